package com.raltetix.sec_diagnosis_report.type

import unnamed.ProximityLightStatusChecker
import unnamed.BarometerProbe

/**
 * CCK proximity/light sensor: each call builds a new ProximityLightStatusChecker, so no state carries between runs.
 */
object DiagnosisItemFactory3 : () -> BarometerProbe {
    fun create(): BarometerProbe = ProximityLightStatusChecker()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
