package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.faulty_operation.Thermistors
import unnamed.BarometerProbe

/**
 * CE1 thermistors: each call builds a new Thermistors, so no state carries between runs.
 */
object ThermistorsFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = Thermistors()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
