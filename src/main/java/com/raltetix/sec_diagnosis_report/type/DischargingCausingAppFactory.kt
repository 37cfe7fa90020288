package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.power.DischargingCausingApp
import unnamed.BarometerProbe

/**
 * CC8 discharging-causing apps: each call builds a new DischargingCausingApp, so no state carries between runs.
 */
object DischargingCausingAppFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = DischargingCausingApp()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
