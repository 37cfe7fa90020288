package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.communication.UsimStatus
import unnamed.BarometerProbe

/**
 * AG3 USIM status: each call builds a new UsimStatus, so no state carries between runs.
 */
object UsimStatusProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = UsimStatus()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
