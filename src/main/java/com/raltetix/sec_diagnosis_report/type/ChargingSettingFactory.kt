package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.charging.ChargingSetting
import unnamed.BarometerProbe

/**
 * BN4 charging settings: each call builds a new ChargingSetting, so no state carries between runs.
 */
object ChargingSettingFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = ChargingSetting()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
