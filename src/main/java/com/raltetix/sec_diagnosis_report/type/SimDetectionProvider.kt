package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.communication.SimDetection
import unnamed.BarometerProbe

/**
 * AG6 SIM detection: each call builds a new SimDetection, so no state carries between runs.
 */
object SimDetectionProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = SimDetection()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
