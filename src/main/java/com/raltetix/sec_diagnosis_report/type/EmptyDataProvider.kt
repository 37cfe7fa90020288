package com.raltetix.sec_diagnosis_report.type

import unnamed.BarometerProbe

/**
 * ZL1 (always empty): each call builds a new EmptyData, so no state carries between runs.
 */
object EmptyDataProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = EmptyData()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
