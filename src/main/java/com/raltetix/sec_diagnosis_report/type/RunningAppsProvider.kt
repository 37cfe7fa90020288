package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.memory.RunningApps
import unnamed.BarometerProbe

/**
 * AE3 running apps: each call builds a new RunningApps, so no state carries between runs.
 */
object RunningAppsProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = RunningApps()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
