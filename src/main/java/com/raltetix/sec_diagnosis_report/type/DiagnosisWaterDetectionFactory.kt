package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.charging.DiagnosisWaterDetection
import unnamed.BarometerProbe

/**
 * CC0 water detection: each call builds a new DiagnosisWaterDetection, so no state carries between runs.
 */
object DiagnosisWaterDetectionFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = DiagnosisWaterDetection()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
