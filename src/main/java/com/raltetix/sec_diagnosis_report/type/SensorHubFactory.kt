package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.faulty_operation.SensorHub
import unnamed.BarometerProbe

/**
 * CE0 sensor hub: each call builds a new SensorHub, so no state carries between runs.
 */
object SensorHubFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = SensorHub()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
