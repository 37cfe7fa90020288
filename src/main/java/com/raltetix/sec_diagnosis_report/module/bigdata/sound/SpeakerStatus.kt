/*
 * Summarizes the speaker's operating-state history by mapping the stored AUDI+SPKTEMPCNT value to
 * "N/A", "Pass" or "Check1" in a ResultSpeakerStatus, using the same branch rules as
 * SpeakerConnection with a different key.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.sound

import android.content.Context

import androidx.annotation.Keep

import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager

import unnamed.BarometerProbe
import unnamed.DataValue
import com.google.gson.annotations.SerializedName

/**
 * 스피커 동작 상태 (Speaker Status)
 *
 * 스마트폰 스피커의 동작 상태 이력을 확인 합니다.
 *
 */
class SpeakerStatus : BarometerProbe {

    @Keep
    data class ResultSpeakerStatus (
        @SerializedName("result")
        var result: String
    ) : DataValue

    override suspend fun probe(context: Context, checkFlag: Boolean): DataValue {

        val strTempOverCnt = MainReportDatabaseManager.getDataValue("AUDI+SPKTEMPCNT")
        val strTempOverCntFail = MainReportDatabaseManager.getDataValue("AUDI+SPKTEMPCNT_F")

        // Branches run in order and check whether the literal contains the count, so "support"
        // gives N/A, "exist yet" gives Pass, and a number such as "3" gives Check1.
        return ResultSpeakerStatus(
            result = when {
                "not support".contains(strTempOverCnt) -> {
                    "N/A"
                }
                "not exist yet".contains(strTempOverCnt) -> {
                    "Pass"
                }
                else -> {
                    "Check1"
                }
            }
        )
    }

}
