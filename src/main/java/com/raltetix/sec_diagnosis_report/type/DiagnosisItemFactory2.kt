package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.faulty_operation.AccelerometerCheck
import unnamed.BarometerProbe

/**
 * CCJ accelerometer: each call builds a new AccelerometerCheck, so no state carries between runs.
 */
object DiagnosisItemFactory2 : () -> BarometerProbe {
    fun create(): BarometerProbe = AccelerometerCheck()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
