package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.charging.ChargingOperation
import unnamed.BarometerProbe

/**
 * CCA charging operation: each call builds a new ChargingOperation, so no state carries between runs.
 */
object ChargingOperationFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = ChargingOperation()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
