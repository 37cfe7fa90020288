/*
 * Decides whether the modem has crashed too often within the last month, returning "Pass",
 * "Check1" or "N/A". probe sets the crash file paths, then readAndParse runs loadCrashLines and,
 * only if that succeeds, parseCrashInfo. loadCrashLines fills the shared lines and lineCount,
 * either from CRSH entries in the DQA communication list or from the backup and main crash files.
 * parseCrashInfo then counts entries dated on or after one month ago and sets result, and probe
 * logs an outcome and wraps result.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.communication

import android.content.Context
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

/**
 * 모뎀 크래시 기록을 읽어 최근 한 달간의 발생 횟수를 검사함
 */
class ModemReset : BarometerProbe {
    /* loadCrashLines에서 참조 */
    lateinit var crashInfoPaths: List<String>
    /** 최근 한 달 이내 크래시 정보 수 */
    var matchCount = 0
    /** 크래시 정보 중 발생 시각 항목의 위치 */
    var timestampIndex = 0
    /**
     * Number of entries loaded into lines; parseCrashInfo returns early with "Pass" when it is
     * zero or less.
     */
    var lineCount = 0
    private val logDirectory = "/data/log/err"
    var FILE_NAME = "csdiag_crash_info.dat"
    /**
     * Built once when the object is constructed, so a later change to FILE_NAME does not change
     * this path.
     */
    var FILE_MAIN_PATH = "$logDirectory/$FILE_NAME"
    // 크래시 정보 내용
    var lines = ArrayList<String>()
    var result = ""
    var currentDate = ""
    /** Crash Info */
    var CPCRASH_LOG_CRASHINFO = 1

    /**
     * Appended to FILE_MAIN_PATH to form the backup crash file path.
     */
    var BACKUP_SUFFIX = ".old"

    override suspend fun probe(context: Context, includeDummy: Boolean): DataValue {
        // Must be assigned before readAndParse because loadCrashLines reads it. The backup comes
        // first, so its lines are placed before the main file's lines.
        crashInfoPaths = listOf(
            FILE_MAIN_PATH.plus(BACKUP_SUFFIX),
            FILE_MAIN_PATH
        )
        val status = readAndParse()
        if(status) {
            // Check1 is only reported when at least one entry fell inside the one-month window.
            if(matchCount > 0 && result.contains("Check1")) {
                DiagnosisLogger.d("[total count] fail")
            } else {
                DiagnosisLogger.d("Pass")
            }
        } else {
            // Loading or parsing failed, so no verdict can be given.
            result = "N/A"
            DiagnosisLogger.d("not support")
        }
        return ResultModemReset(result)
    }

    class CrashRecord {
        var count: Int = 0
        lateinit var occurTime: String
        lateinit var crashInfo: String
        lateinit var isFail: String
    }

    @Keep
    data class ResultModemReset(
        @SerializedName("result") var result: String
    ): DataValue

    private suspend fun readAndParse() : Boolean {
        // Parsing is skipped when no crash data could be loaded.
        return if(loadCrashLines()) parseCrashInfo() else false
    }

    /**
     * DQA 사용 가능 시 통신 로그 중 CRSH 항목을 읽고,
     * 아니면 /data/log/err/ 의 크래시 정보 파일을 읽음
     * 백업 파일 지원 (.old 파일)
     */
    private fun loadCrashLines() : Boolean {
        var status = false
        var bufReader: BufferedReader? = null
        var fileReader: FileReader? = null
        try {
            lineCount = 0
            lines.clear()
            // With DQA, entries come from the communication list and the crash files are not read.
            if(MainReportDatabaseManager.isDqaAvailable()) {
                val list = MainReportDatabaseManager.getCommunicationList() ?: return false
                // 항목이 부족한 줄은 직전 줄의 ID와 로그 종류를 그대로 사용함
                var logId = ""
                var logInfo = ""
                for (item in list) {
                    val items = item.split("\t")
                    val logData: String
                    // A line with at least three tab-separated fields is ID, log type and JSON
                    // data; a shorter line keeps the previous ID and type and has empty data.
                    if(items.size >= 3) {
                        logId = items[0]
                        logInfo = items[1]
                        logData = items[2]
                    } else {
                        logData = ""
                    }
                    if (!logInfo.contains("CRSH")) {
                        continue
                    }
                    // Each built line starts with the first space-separated token of the log ID.
                    var lineTmp = logId.split(" ")[0]
                    if (MainReportDatabaseManager.isValidJson(logData)) {
                        // Removes braces and double quotes and splits on commas, so a data value
                        // such as {"File":"a","InCa":"b"} yields the pairs File:a and InCa:b, and
                        // the line becomes "<id> a b". Values that contain commas or colons are
                        // cut short.
                        val info = logData.replace("\\{|\\}|\"".toRegex(), "").split(",")
                        for (infoItem in info) {
                            if (infoItem.contains(":")) {
                                val key = infoItem.split(":")
                                if (key[0] == "File")
                                    lineTmp += " " + key[1]
                                if (key[0] == "InCa")
                                    lineTmp += " " + key[1]
                            }
                        }
                        // Only CRSH entries whose data passes isValidJson are added.
                        lines.add(lineTmp)
                        DiagnosisLogger.d("info_bigdata 2 : $lineTmp")
                        lineCount++
                    }
                }
                // Returns true even when no CRSH entry was found, which leads to "Pass".
                return true
            } else {
                /* Backup, Main 순으로 정보를 읽음 */
                for (index in 0 until 2) {
                    // Both files are read into the same lines list, and a missing file is skipped.
                    val item = crashInfoPaths[index]
                    if (File(item).exists()) {
                        fileReader = FileReader(item)
                        bufReader = BufferedReader(fileReader)
                        var line: String?
                        while ((bufReader.readLine().also { line = it }) != null) {
                            lines.add(line!!)
                            lineCount++
                        }
                        bufReader.close()
                        // Becomes true when at least one of the two files existed and was read to
                        // the end.
                        status = true
                    }
                }
            }
        } catch (e: FileNotFoundException) {
            DiagnosisLogger.error("Read FileNotFoundException: " + e.message)
            status = false
        } catch (e: IOException) {
            DiagnosisLogger.error("Read IOException: " + e.message)
            status = false
        } catch (e: Exception) {
            e.printStackTrace()
            DiagnosisLogger.error("Read Exception: " + e.message)
            return false
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close()
                }
            } catch (e: IOException) {
                DiagnosisLogger.error("Read fileReader Close IOException: " + e.message)
                status = false
            } catch (e: Exception) {
                e.printStackTrace()
                DiagnosisLogger.error("Read Exception: " + e.message)
                return false
            }
            try {
                if (bufReader != null) {
                    bufReader.close()
                }
            } catch (e: IOException) {
                DiagnosisLogger.error("Read bufReader Close IOException: " + e.message)
            } catch (e: Exception) {
                e.printStackTrace()
                DiagnosisLogger.error("Read Exception: " + e.message)
                return false
            }
        }
        return status
    }

    /**
     * 한 달 전 날짜 이후의 크래시 정보를 세며, 발생 날짜가 바뀌면 횟수를 다시 셈
     * check1 : 같은 날짜에 발생 횟수가 76회 이상인 경우
     */
    private fun parseCrashInfo() : Boolean {
        try {
            // Starts as "Pass"; only the 76-per-day rule below changes it.
            result = "Pass"
            val calendar = Calendar.getInstance()
            // Moves the calendar back one month. Calendar.MONTH is zero-based, hence the +1 below.
            calendar.add(Calendar.MONTH, -1)
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] + 1
            val date = calendar[Calendar.DATE]
            // A yyyyMMdd string, so comparing it as an integer matches date order.
            currentDate = String.format(Locale.US, "%04d%02d%02d", year, month, date)
            DiagnosisLogger.d("m_Date: $currentDate")
            if(lineCount <= 0) return true
            var rowCountFail = 0
            var lastOccuredDate = ""
            val model = CrashRecord()
            for (index in lines.indices) {
                val logInfo = lines[index].split(" | ")
                val logInfoSize = logInfo.size
                DiagnosisLogger.d("CPCrash_info_Lines logInfoSize: $logInfoSize")
                if (logInfoSize > 0) {
                    // With timestampIndex 0, the first " | " field is taken as the occurrence
                    // time.
                    val temp = logInfo[timestampIndex]
                    var occurrenceDate = ""
                    // A stamp whose first two characters are "20" is treated as a four-digit year;
                    // otherwise "20" is prefixed to a two-digit year.
                    if (temp.substring(0, 2).contains("20")) {
                        occurrenceDate = temp
                        DiagnosisLogger.d("timestamp1 : $occurrenceDate")
                    } else {
                        occurrenceDate = "20$temp"
                        DiagnosisLogger.d("timestamp2 : $temp")
                    }
                    // A stamp of the form YY-MM-DD_hh gets the "20" prefix, has its dashes removed
                    // and is cut to the first 8 characters, leaving YYYYMMDD. A stamp that is too
                    // short or not numeric throws and is handled by the catch below.
                    occurrenceDate = occurrenceDate.replace("_", " ").replace("-", "").substring(0, 8)
                    DiagnosisLogger.d("LogDate: $occurrenceDate")
                    /** 크래시 정보 Date가 현재 시간 범위 조건에 만족하는가? */
                    if (occurrenceDate.toInt() >= currentDate.toInt()) {
                        // Both strings are 8 characters, so this acts as an equality test. The
                        // per-day counter restarts whenever the date differs from the previous
                        // in-window entry.
                        if(!lastOccuredDate.contains(occurrenceDate)) {
                            rowCountFail = 0
                            lastOccuredDate = occurrenceDate
                            DiagnosisLogger.d("OccurrDate: $lastOccuredDate")
                        }
                        // Only entries that have a crash info field after the timestamp count
                        // toward the per-day total.
                        if(CPCRASH_LOG_CRASHINFO < logInfoSize) {
                            DiagnosisLogger.d("logInfo[CPCRASH_LOG_CRASHINFO]: " + logInfo[CPCRASH_LOG_CRASHINFO])
                            model.crashInfo = logInfo[CPCRASH_LOG_CRASHINFO]
                            rowCountFail++
                            DiagnosisLogger.d("CrashCount: $rowCountFail")
                            /** 크래시 발생 횟수가 76회 이상인 경우  */
                            if (rowCountFail == 76) {
                                // The 76th counted crash on one date ends the scan. That entry is
                                // not added to matchCount.
                                result = "Check1"
                                break
                            }
                        }
                        else {
                            model.crashInfo = ""
                        }
                        DiagnosisLogger.d("model.CrashInfo : " + model.crashInfo)
                        // Counts every in-window entry, including those without a crash info
                        // field. It is not reset here, so the count carries over from earlier
                        // calls.
                        matchCount++
                    }
                }
            }
            return true
        } catch (e: Exception) {
            // Any substring or number-format failure ends parsing with false, and probe then
            // reports "N/A".
            DiagnosisLogger.error("Read Exception: " + e.message)
            return false
        }
    }


}
