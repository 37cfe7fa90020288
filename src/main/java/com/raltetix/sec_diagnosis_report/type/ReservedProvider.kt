package com.raltetix.sec_diagnosis_report.type

import unnamed.MagneticCheck
import unnamed.BarometerProbe

/**
 * AZ0 magnetic sensor: each call builds a new MagneticCheck, so no state carries between runs.
 */
object ReservedProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = MagneticCheck()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
