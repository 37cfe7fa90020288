package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.faulty_operation.AnalyzeAppDefect
import unnamed.BarometerProbe

/**
 * AC1 app defects: each call builds a new AnalyzeAppDefect, so no state carries between runs.
 */
object AnalyzeAppDefectProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = AnalyzeAppDefect()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
