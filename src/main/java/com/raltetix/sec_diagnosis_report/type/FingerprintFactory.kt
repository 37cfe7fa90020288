package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.faulty_operation.Fingerprint
import unnamed.BarometerProbe

/**
 * AS1 fingerprint: each call builds a new Fingerprint, so no state carries between runs.
 */
object FingerprintFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = Fingerprint()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
