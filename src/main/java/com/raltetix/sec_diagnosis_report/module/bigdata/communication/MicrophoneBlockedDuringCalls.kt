/*
 * Rates how often the microphone was muted during calls, using communication log lines from
 * MainReportDatabaseManager. probe calls scanMicLogs, which sends the leading token of each line
 * containing both "MUTE" and "SMBU" to addDateIfRecent. That method keeps the token and increments
 * count when its date is no older than one month. count and micHoldDates are instance fields that
 * these methods only add to, so entries build up over repeated scans on the same instance.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.communication

import android.content.Context
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import java.util.Calendar
import java.util.Locale
import unnamed.DataValue
import unnamed.DiagnosisLogger
import unnamed.BarometerProbe
import com.google.gson.annotations.SerializedName

/**
 * 통화 중 마이크 차단 정보
 */
class MicrophoneBlockedDuringCalls : BarometerProbe {
    var count = 0
    var micHoldDates = ArrayList<MicHoldDate>()
    @Keep
    data class ResultMicrophoneBlockedDuringCalls(
        @SerializedName("result")
        var result: String,
        @SerializedName("dates")
        var dates: ArrayList<MicHoldDate>
    ) : DataValue

    @Keep
    data class MicHoldDate(
        val date: String
    )

    override suspend fun probe(context: Context, canDoRoot: Boolean): DataValue {
        val scanResult = scanMicLogs()

        /**
         * scanResult is false when DQA is unavailable, when the list is null or when an exception
         * is thrown, and all of these map to "N/A".
         */
        val result = when {
            scanResult && count > 0 -> "Check2"
            scanResult && count == 0 -> {
                DiagnosisLogger.d("[total count] pass")
                "Pass"
            }
            else -> {
                DiagnosisLogger.d("not support")
                "N/A"
            }
        }

        /**
         * The result holds the live micHoldDates list, not a copy.
         */
        return ResultMicrophoneBlockedDuringCalls(result, micHoldDates)
    }

    /**
     * 마이크 차단 로그 검사 가능 여부 반환
     * @return true if the logs could be scanned
     */
    fun isMicBlocked(): Boolean {
        return scanMicLogs()
    }

    /**
     * The cutoff is today minus one calendar month, as yyyyMMdd. For example, on 15 March 2024 the
     * cutoff is 20240215, and the token "24-02-20_10:00" becomes "2024-02-20_10:00", then
     * "20240220 10:00", then "20240220", which passes.
     */
    fun addDateIfRecent(line: String) {
        try {
            val currentCalendar = Calendar.getInstance()
            currentCalendar.add(Calendar.MONTH, -1)
            val year = currentCalendar[Calendar.YEAR]
            val month = currentCalendar[Calendar.MONTH] + 1
            val day = currentCalendar[Calendar.DAY_OF_MONTH]
            val mDate = String.format(Locale.US, "%04d%02d%02d", year, month, day)
            
            DiagnosisLogger.d("m_Date: $mDate")
            
            // 로그 날짜 파싱
            val timestamp = line.substring(0, 2)
            val logDate: String
            
            // A leading pair containing "20" is read as a four-digit year, and any other pair as a
            // two-digit year.
            if (timestamp.contains("20")) {
                logDate = line
                DiagnosisLogger.d("timestamp1 : $line")
            } else {
                DiagnosisLogger.d("timestamp2 : $line")
                logDate = "20$line"
            }
            
            val dateStr = logDate.replace("_", " ").replace("-", "")
            val logDateStr = dateStr.substring(0, 8)
            
            DiagnosisLogger.d("LogDate: $logDateStr")

            // The raw token is stored, not the normalized date. A token that is too short or not
            // numeric throws, is logged, and is skipped.
            if (logDateStr.toInt() >= mDate.toInt()) {
                micHoldDates.add(MicHoldDate(line))
                count++
            }
        } catch (e: Exception) {
            DiagnosisLogger.logException(e)
        }
    }

    fun scanMicLogs(): Boolean {
        try {
            if (!MainReportDatabaseManager.isDqaAvailable()) {
                return false
            }
            
            val swCheck3List = MainReportDatabaseManager.getCommunicationList() ?: return false
            for (swLine in swCheck3List) {
                val dateField = swLine.split(" ")
                if (swLine.contains("MUTE")) {
                    val line = dateField[0]
                    if (swLine.contains("SMBU")) {
                        addDateIfRecent(line)
                    }
                }
            }
            // True means the list was read, whether or not anything matched.
            return true
        } catch (e: Exception) {
            return false
        }
    }
}
