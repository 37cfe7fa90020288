package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.connectivity.WifiUsage
import unnamed.BarometerProbe

/**
 * AK3 Wi-Fi usage: each call builds a new WifiUsage, so no state carries between runs.
 */
object WifiUsageProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = WifiUsage()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
