/*
 * Reports the speaker connection check by reading the stored AUDI+SPKMAXTEMP value from
 * MainReportDatabaseManager and mapping it to "N/A", "Pass" or "Check1" inside a
 * ResultSpeakerConnection.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.sound

import android.content.Context

import androidx.annotation.Keep

import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager

import unnamed.BarometerProbe
import unnamed.DataValue
import com.google.gson.annotations.SerializedName

/**
 * 스피커 연결 상태 check
 *
 */
class SpeakerConnection : BarometerProbe {

    @Keep
    data class ResultSpeakerConnection (
        @SerializedName("result")
        var result: String

    ) : DataValue

    override suspend fun probe(context: Context, checkFlag: Boolean): DataValue {
        val strSpkTempMax = MainReportDatabaseManager.getDataValue("AUDI+SPKMAXTEMP")

        // Each test asks whether the literal contains the stored value, so "not support" or a
        // fragment such as "not" gives N/A, because the first branch wins, while any other value,
        // e.g. "45", gives Check1.
        return ResultSpeakerConnection(
            result = when {
                "not support".contains(strSpkTempMax) -> {
                    "N/A"
                }
                "not exist yet".contains(strSpkTempMax) -> {
                    "Pass"
                }
                else -> {
                    "Check1"
                }
            }
        )
    }

}
