package com.raltetix.sec_diagnosis_report.type

import unnamed.BarometerProbe

/**
 * ZL5 (always empty): each call builds a new EmptyData, so no state carries between runs.
 */
object EmptyDataSecondaryProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = EmptyData()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
