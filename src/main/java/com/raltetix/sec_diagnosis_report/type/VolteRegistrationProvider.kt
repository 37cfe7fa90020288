package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.communication.VolteRegistration
import unnamed.BarometerProbe

/**
 * AGQ VoLTE registration: each call builds a new VolteRegistration, so no state carries between runs.
 */
object VolteRegistrationProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = VolteRegistration()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
