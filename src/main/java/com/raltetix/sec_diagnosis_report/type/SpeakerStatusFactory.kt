package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.sound.SpeakerStatus
import unnamed.BarometerProbe

/**
 * CC6 speaker status: each call builds a new SpeakerStatus, so no state carries between runs.
 */
object SpeakerStatusFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = SpeakerStatus()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
