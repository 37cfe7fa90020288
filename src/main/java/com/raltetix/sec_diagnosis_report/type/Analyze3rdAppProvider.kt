package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.faulty_operation.Analyze3rdApp
import unnamed.BarometerProbe

/**
 * AC2 3rd-party apps: each call builds a new Analyze3rdApp, so no state carries between runs.
 */
object Analyze3rdAppProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = Analyze3rdApp()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
