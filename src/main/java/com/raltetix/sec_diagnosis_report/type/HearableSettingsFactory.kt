package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.hearable.HearableSettings
import unnamed.BarometerProbe

/**
 * RAE hearable settings: each call builds a new HearableSettings, so no state carries between runs.
 */
object HearableSettingsFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = HearableSettings()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
