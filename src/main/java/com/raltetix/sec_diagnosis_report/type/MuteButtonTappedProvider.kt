package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.communication.MuteButtonTapped
import unnamed.BarometerProbe

/**
 * AGE mute button tapped: each call builds a new MuteButtonTapped, so no state carries between runs.
 */
object MuteButtonTappedProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = MuteButtonTapped()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
