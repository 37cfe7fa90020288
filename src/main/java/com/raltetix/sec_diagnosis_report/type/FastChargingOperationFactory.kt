package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.charging.FastChargingOperation
import unnamed.BarometerProbe

/**
 * CCC fast charging operation: each call builds a new FastChargingOperation, so no state carries between runs.
 */
object FastChargingOperationFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = FastChargingOperation()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
