package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.communication.MicrophoneBlockedDuringCalls
import unnamed.BarometerProbe

/**
 * AGF microphone blocked during calls: each call builds a new MicrophoneBlockedDuringCalls, so no state carries between runs.
 */
object MicrophoneBlockedDuringCallsProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = MicrophoneBlockedDuringCalls()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
