package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.faulty_operation.UFSLifeCheck
import unnamed.BarometerProbe

/**
 * CCP UFS life: each call builds a new UFSLifeCheck, so no state carries between runs.
 */
object DiagnosisItemFactory4 : () -> BarometerProbe {
    fun create(): BarometerProbe = UFSLifeCheck()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
