package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.hearable.HearableTemperature
import unnamed.BarometerProbe

/**
 * RA9 hearable temperature: each call builds a new HearableTemperature, so no state carries between runs.
 */
object HearableTemperatureFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = HearableTemperature()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
