/*
 * Reports whether the mute button caused transmit problems by searching the DQA communication list
 * for entries that contain both MUTE and TXSF. readMuteLog resets and fills txsfCount and dates,
 * and probe maps the outcome to "Check2", "Pass" or "N/A" and returns it with the dates found.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.communication

import android.content.Context
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

/**
 * check2 : TXSF Cause 발생, Mute 버튼으로 인한 문제 발생
 */
class MuteButtonTapped : BarometerProbe {
    /**
     * "Check2" needs at least one matching entry. "N/A" covers an unavailable DQA, a null list or
     * an exception.
     */
    override suspend fun probe(context: Context, includeDummy: Boolean): DataValue {
        val result = readMuteLog()
        if (result && txsfCount > 0)
            this.result = "Check2"
        else if (result && txsfCount == 0)
            this.result = "Pass"
        else
            this.result = "N/A"
        DiagnosisLogger.d("[total count : $txsfCount] ${this.result}")
        return ResultMuteButtonTapped(this@MuteButtonTapped.result, dates)
    }

    /**
     * 통신 로그 중 MUTE 와 TXSF 를 모두 포함하는 항목의 날짜(첫 항목)를 dates 에 추가하고 개수를 셈
     */
    private fun readMuteLog() : Boolean {
        try {
            txsfCount = 0
            // A fresh list on each call means a previously returned result keeps its own dates.
            dates = ArrayList()
            if (MainReportDatabaseManager.isDqaAvailable()) {
                val list = MainReportDatabaseManager.getCommunicationList() ?: return false
                for (item in list) {
                    if(item.contains("MUTE")) {
                        // The first space-separated token of the entry is recorded as its date.
                        val date = item.split(" ")[0]
                        if(item.contains("TXSF")) {
                            dates.add(MuteButtonTappedDate(date))
                            txsfCount++
                        }
                    }
                }
            } else {
                return false
            }
        } catch (e: Exception) {
            DiagnosisLogger.error("Read Exception: " + e.message)
            return false
        }
        return true
    }

    private var txsfCount = 0
    private var dates = ArrayList<MuteButtonTappedDate>()
    private var result = ""

    @Keep
    data class ResultMuteButtonTapped(
        @SerializedName("result") var result: String,
        @SerializedName("dates") var dates: ArrayList<MuteButtonTappedDate>
    ): DataValue

    @Keep
    data class MuteButtonTappedDate(val date: String)
}
