/*
 * Reports the baseband version from gsm.version.baseband. The result is "N/A" on Wi-Fi-only
 * devices, "Check1" when the value is blank or "unknown", and "Pass" otherwise, and the raw value
 * is returned as version in every case.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.communication

import android.content.Context
import androidx.annotation.Keep
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.BarometerProbe
import unnamed.WifiOnlySetting
import com.google.gson.annotations.SerializedName

/**
 * 모뎀 정보
 */
class ModemRecognition: BarometerProbe {
    @Keep
    data class ResultModemRecognition(
        @SerializedName("result")
        var result: String,
        @SerializedName("version")
        var version: String
    ): DataValue

    override suspend fun probe(context: Context, canDoRoot: Boolean): DataValue {
        val modem = DeviceUtils.getSystemProperty("gsm.version.baseband")
        val result = when {
            // Checked first, so a Wi-Fi-only device with no baseband never yields "Check1".
            WifiOnlySetting.isWifiOnly -> "N/A"
            modem.isBlank() || modem == "unknown" -> "Check1"
            else -> "Pass"
        }

        return ResultModemRecognition(result, modem)
    }
}
