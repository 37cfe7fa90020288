package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.battery.BatteryInfo
import unnamed.BarometerProbe

/**
 * BN0 battery info: each call builds a new BatteryInfo, so no state carries between runs.
 */
object BatteryInfoFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = BatteryInfo()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
