package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.power.BackgroundDataUsage
import unnamed.BarometerProbe

/**
 * AE6 background data usage: each call builds a new BackgroundDataUsage, so no state carries between runs.
 */
object BackgroundDataUsageFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = BackgroundDataUsage()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
