package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.charging.SlowChargingCharger
import unnamed.BarometerProbe

/**
 * CCL slow charging (charger/cable): each call builds a new SlowChargingCharger, so no state carries between runs.
 */
object SlowChargingChargerFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = SlowChargingCharger()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
