package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.communication.SignalStrength
import unnamed.BarometerProbe

/**
 * AG0 signal strength: each call builds a new SignalStrength, so no state carries between runs.
 */
object SignalStrengthFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = SignalStrength()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
