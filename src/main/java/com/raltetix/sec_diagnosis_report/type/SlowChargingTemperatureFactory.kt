package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.charging.SlowChargingTemperature
import unnamed.BarometerProbe

/**
 * CCM slow charging (temperature): each call builds a new SlowChargingTemperature, so no state carries between runs.
 */
object SlowChargingTemperatureFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = SlowChargingTemperature()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
