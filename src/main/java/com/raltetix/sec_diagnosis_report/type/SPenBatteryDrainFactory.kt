package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.input.SPenBatteryDrain
import unnamed.BarometerProbe

/**
 * CCN S Pen battery drain: each call builds a new SPenBatteryDrain, so no state carries between runs.
 */
object SPenBatteryDrainFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = SPenBatteryDrain()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
