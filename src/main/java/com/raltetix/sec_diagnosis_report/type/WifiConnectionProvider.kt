package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.connectivity.WiFiConnection
import unnamed.BarometerProbe

/**
 * AK1 Wi-Fi connection: each call builds a new WiFiConnection, so no state carries between runs.
 */
object WifiConnectionProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = WiFiConnection()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
