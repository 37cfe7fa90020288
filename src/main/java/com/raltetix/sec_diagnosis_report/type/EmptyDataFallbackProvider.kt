package com.raltetix.sec_diagnosis_report.type

import unnamed.BarometerProbe

/**
 * ZL3 (always empty): each call builds a new EmptyData, so no state carries between runs.
 */
object EmptyDataFallbackProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = EmptyData()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
