package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.power.RootingStatus
import unnamed.BarometerProbe

/**
 * BF0 rooting status: each call builds a new RootingStatus, so no state carries between runs.
 */
object RootingStatusProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = RootingStatus()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
