package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.communication.NetworkRegistration
import unnamed.BarometerProbe

/**
 * AG1 network registration: each call builds a new NetworkRegistration, so no state carries between runs.
 */
object NetworkRegistrationFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = NetworkRegistration()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
