package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.connectivity.WifiEvent
import unnamed.BarometerProbe

/**
 * AK5 Wi-Fi events: each call builds a new WifiEvent, so no state carries between runs.
 */
object WifiEventProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = WifiEvent()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
