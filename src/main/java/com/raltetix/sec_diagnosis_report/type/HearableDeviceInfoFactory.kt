package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.hearable.HearableDeviceInfo
import unnamed.BarometerProbe

/**
 * HSD hearable device info: each call builds a new HearableDeviceInfo, so no state carries between runs.
 */
object HearableDeviceInfoFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = HearableDeviceInfo()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
