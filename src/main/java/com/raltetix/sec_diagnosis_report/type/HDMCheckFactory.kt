package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.power.HDMCheck
import unnamed.BarometerProbe

/**
 * BF1 HDM status: each call builds a new HDMCheck, so no state carries between runs.
 */
object HDMCheckFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = HDMCheck()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
