package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.communication.ModemReset
import unnamed.BarometerProbe

/**
 * AG9 modem reset: each call builds a new ModemReset, so no state carries between runs.
 */
object ModemResetProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = ModemReset()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
