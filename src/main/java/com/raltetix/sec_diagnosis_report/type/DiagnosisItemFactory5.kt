package com.raltetix.sec_diagnosis_report.type

import unnamed.DiagnosisSetting
import unnamed.BarometerProbe

/**
 * CD0 settings: each call builds a new DiagnosisSetting, so no state carries between runs.
 */
object DiagnosisItemFactory5 : () -> BarometerProbe {
    fun create(): BarometerProbe = DiagnosisSetting()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
