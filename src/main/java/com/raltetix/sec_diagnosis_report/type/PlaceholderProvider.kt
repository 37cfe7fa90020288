package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.power.HeatingCausingApp
import unnamed.BarometerProbe

/**
 * CC7 heating-causing apps: each call builds a new HeatingCausingApp, so no state carries between runs.
 */
object PlaceholderProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = HeatingCausingApp()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
