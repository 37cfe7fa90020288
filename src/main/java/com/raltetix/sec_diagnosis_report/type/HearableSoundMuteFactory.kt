package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.hearable.HearableSoundMute
import unnamed.BarometerProbe

/**
 * RAD hearable sound mute history: each call builds a new HearableSoundMute, so no state carries between runs.
 */
object HearableSoundMuteFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = HearableSoundMute()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
