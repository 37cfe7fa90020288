package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.faulty_operation.FingerprintSuccessRate
import unnamed.BarometerProbe

/**
 * AS0 fingerprint success rate: each call builds a new FingerprintSuccessRate, so no state carries between runs.
 */
object FingerprintSuccessRateFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = FingerprintSuccessRate()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
