package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.faulty_operation.SDcardCheck
import unnamed.BarometerProbe

/**
 * CC2 SD card: each call builds a new SDcardCheck, so no state carries between runs.
 */
object DiagnosisItemFactory1 : () -> BarometerProbe {
    fun create(): BarometerProbe = SDcardCheck()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
