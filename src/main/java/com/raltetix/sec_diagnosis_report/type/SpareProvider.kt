package com.raltetix.sec_diagnosis_report.type

import unnamed.GyroscopeChecker
import unnamed.BarometerProbe

/**
 * AU0 gyroscope: each call builds a new GyroscopeChecker, so no state carries between runs.
 */
object SpareProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = GyroscopeChecker()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
