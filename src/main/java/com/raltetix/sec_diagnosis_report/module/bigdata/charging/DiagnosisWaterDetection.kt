/*
 * Parses the wet-detection log into a charging verdict and a list of session lengths. Each line
 * carries a timestamp and an event token. WD arms tracking and DD disarms it. While tracking is
 * armed, CD starts a session and each CR ends the session from the latest CD, adding its minutes
 * to a running total. More than 5 total minutes or more than 5 sessions gives Check2, otherwise
 * Pass. A read failure gives N/A, and a missing file leaves Pass with an empty list.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.charging

import android.content.Context
import androidx.annotation.Keep
import java.io.BufferedReader
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.StringTokenizer
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

class DiagnosisWaterDetection : BarometerProbe {

    /**
     * One wet charging session: date is the log's date token with slashes turned into dashes, and
     * time is the session length in minutes, stored as text.
     */
    @Keep
    data class WetChargingTime(
        var date: String,
        var time: String
    )

    /**
     * Probe output: result is Pass, Check2 or N/A, and list holds one entry per CR seen while
     * armed, in log order.
     */
    @Keep
    data class ResultConnectorWaterDetection(
        @SerializedName("result")
        var result: String,
        var list: ArrayList<WetChargingTime>
    ) : DataValue

    override suspend fun probe(context: Context, isRequiredPermission: Boolean): DataValue {
        val file = File("/data/log/wet_detect.log")
        var resultWaterDetection = "Pass"
        val wetChargingTimeList: ArrayList<WetChargingTime> = ArrayList()

        if (file.exists()) {
            DiagnosisLogger.d("wet_log_file.exists() ")
            var mTotalWetCnt = 0
            var mTotalWetCharginTime = 0
            var nPrevData = 0
            var mStartTime = 0
            var fstream: FileInputStream? = null
            var `in`: DataInputStream? = null
            var br: BufferedReader? = null
            try {
                var prev_date = ""
                fstream = FileInputStream("/data/log/wet_detect.log")
                `in` = DataInputStream(fstream)
                br = BufferedReader(InputStreamReader(`in`))
                while (true) {
                    val s = br.readLine() ?: break
                    // blank lines are skipped
                    if (s.trim { it <= ' ' }.isEmpty()) continue
                    // Each non-blank line needs a timestamp token that still has at least 12
                    // characters after stripping, followed by an event token; otherwise substring,
                    // toInt or nextToken throws, and only IOException is caught below.
                    val str = StringTokenizer(s, " ")
                    if (!str.hasMoreTokens()) break
                    val logDate = str.nextToken()
                    val sDate = logDate.replace("/", "-")
                    DiagnosisLogger.d("Data: $logDate")
                    // Stripping slashes and colons leaves the characters the offsets read. For
                    // example, 031405 at offsets 6 to 12 gives 5 + 14*60 + 3*1440 = 5165 minutes.
                    logDate.replace("/", "").replace(":", "")
                        .trim { it <= ' ' }.apply {
                            // minutes from the day (6..8), hour (8..10) and minute (10..12) digits
                            val nCurrentData = substring(10, 12).toInt() + substring(8, 10)
                                .toInt() * 60 + substring(6, 8).toInt() * 1440
                            val sLogType = str.nextToken()
                            DiagnosisLogger.d("LogType: $sLogType")
                            // Regex.matches needs the whole token to equal the pattern, so only an
                            // exact WD token arms tracking.
                            if (Regex("WD").matches(sLogType) && nPrevData == 0) nPrevData =
                                1
                            if (Regex("CD").matches(sLogType) && nPrevData != 0) {
                                mTotalWetCnt++
                                mStartTime = nCurrentData
                                prev_date = sDate
                            }
                            if (Regex("CR").matches(sLogType) && nPrevData != 0) {
                                // For example, a CD at 5165 and a CR at 5172 give 7, stored as
                                // "7". A CR with no CD before it measures from mStartTime 0.
                                val nCharginTime = nCurrentData - mStartTime
                                mTotalWetCharginTime += nCharginTime
                                wetChargingTimeList.add(
                                    WetChargingTime(
                                        prev_date,
                                        nCharginTime.toString()
                                    )
                                )
                            }
                            if (Regex("DD").matches(sLogType) && nPrevData != 0) nPrevData =
                                0
                        }
                }
                DiagnosisLogger.info("charging_time : $mTotalWetCharginTime")
                DiagnosisLogger.info("charging_cnt : $mTotalWetCnt")
                // Either limit alone trips the check: six zero-minute sessions, or a single
                // 6-minute session, both give Check2.
                if (mTotalWetCharginTime > 5 || mTotalWetCnt > 5) {
                    resultWaterDetection = "Check2"
                } else {
                    resultWaterDetection = "Pass"
                }
            } catch (e: IOException) {
                resultWaterDetection = "N/A"
                e.printStackTrace()
                DiagnosisLogger.info("wet_log_file OPEN FAIL() ")
            } finally {
                try {
                    // Closing br closes the wrapped reader and streams too, so the next two calls
                    // close streams that are already closed.
                    br?.close()
                    `in`?.close()
                    fstream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } else {
            DiagnosisLogger.d("wet_log_file not exist ")
        }

        return ResultConnectorWaterDetection(resultWaterDetection, wetChargingTimeList)
    }
}
