package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.memory.MemoryUsage
import unnamed.BarometerProbe

/**
 * AE1 memory usage: each call builds a new MemoryUsage, so no state carries between runs.
 */
object MemoryUsageFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = MemoryUsage()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
