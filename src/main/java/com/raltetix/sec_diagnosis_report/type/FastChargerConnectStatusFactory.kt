package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.charging.FastChargerConnectStatus
import unnamed.BarometerProbe

/**
 * CCD fast charger connect status: each call builds a new FastChargerConnectStatus, so no state carries between runs.
 */
object FastChargerConnectStatusFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = FastChargerConnectStatus()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
