package com.raltetix.sec_diagnosis_report.type

import unnamed.BarometerProbe

/**
 * ZL4 (always empty): each call builds a new EmptyData, so no state carries between runs.
 */
object EmptyDataAltProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = EmptyData()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
