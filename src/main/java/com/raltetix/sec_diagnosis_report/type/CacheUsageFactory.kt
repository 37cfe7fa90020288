package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.memory.CacheUsage
import unnamed.BarometerProbe

/**
 * AE4 cache usage: each call builds a new CacheUsage, so no state carries between runs.
 */
object CacheUsageFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = CacheUsage()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
