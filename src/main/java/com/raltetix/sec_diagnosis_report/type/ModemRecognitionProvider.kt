package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.communication.ModemRecognition
import unnamed.BarometerProbe

/**
 * AG2 modem recognition: each call builds a new ModemRecognition, so no state carries between runs.
 */
object ModemRecognitionProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = ModemRecognition()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
