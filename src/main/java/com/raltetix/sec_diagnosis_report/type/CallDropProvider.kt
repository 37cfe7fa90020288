package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.communication.CallDrop
import unnamed.BarometerProbe

/**
 * AG4 call drop: each call builds a new CallDrop, so no state carries between runs.
 */
object CallDropProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = CallDrop()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
