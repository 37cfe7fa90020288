package com.raltetix.sec_diagnosis_report.type

import unnamed.BarometerCheck
import unnamed.BarometerProbe

/**
 * BI0 barometer: each call builds a new BarometerCheck, so no state carries between runs.
 */
object AlternateProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = BarometerCheck()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
