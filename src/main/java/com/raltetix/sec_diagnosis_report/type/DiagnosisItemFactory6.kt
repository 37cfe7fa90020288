package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.battery.BatteryLife
import unnamed.BarometerProbe

/**
 * BN2 battery life: each call builds a new BatteryLife, so no state carries between runs.
 */
object DiagnosisItemFactory6 : () -> BarometerProbe {
    fun create(): BarometerProbe = BatteryLife()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
