package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.connectivity.AppsControllingWifi
import unnamed.BarometerProbe

/**
 * AK2 apps controlling Wi-Fi: each call builds a new AppsControllingWifi, so no state carries between runs.
 */
object AppsControllingWifiProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = AppsControllingWifi()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
