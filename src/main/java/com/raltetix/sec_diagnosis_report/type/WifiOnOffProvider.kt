package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.connectivity.WifiOnOff
import unnamed.BarometerProbe

/**
 * AK4 Wi-Fi on/off: each call builds a new WifiOnOff, so no state carries between runs.
 */
object WifiOnOffProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = WifiOnOff()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
