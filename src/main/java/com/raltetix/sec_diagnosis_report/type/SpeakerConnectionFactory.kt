package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.sound.SpeakerConnection
import unnamed.BarometerProbe

/**
 * CC5 speaker connection: each call builds a new SpeakerConnection, so no state carries between runs.
 */
object SpeakerConnectionFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = SpeakerConnection()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
