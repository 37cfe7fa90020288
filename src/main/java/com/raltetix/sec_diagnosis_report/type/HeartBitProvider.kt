package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.faulty_operation.HeartBit
import unnamed.BarometerProbe

/**
 * AX0 heart rate sensor: each call builds a new HeartBit, so no state carries between runs.
 */
object HeartBitProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = HeartBit()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
