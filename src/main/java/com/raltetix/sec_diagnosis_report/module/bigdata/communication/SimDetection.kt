/*
 * Counts SIM-related incidents in the last month of communication log entries and turns the total
 * into a Pass, Check2 or N/A verdict with per-date counts. probe resets the shared counters and,
 * unless the device is Wi-Fi only, calls getNoSimDetectInfo. That method first runs
 * readNoSimDetectLogFile to parse SIMD entries into noSimLines, then makeNoSimDetectLogText to
 * walk them in order. For each recent line, evaluateLine compares the SIM1, NOS1 and RCR1 counters
 * against baselines held in fields across calls, so lines must arrive in log order and baselines
 * must be reset before each walk. Each accepted line raises totalNoSimDetectCount and its date's
 * entry in dateCounts.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.communication

import android.content.Context
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import java.util.Calendar
import java.util.Locale
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName
import unnamed.WifiOnlySetting

/**
 * All parsing and counting state sits in instance fields shared by the private methods, so
 * overlapping probe calls on one instance would mix their counters.
 */
class SimDetection : BarometerProbe {
    lateinit var noSimDetectInfoPaths: Array<String>
    lateinit var noSimDetectPaths: Array<String>

    private var sim2Count = 0
    private var nos2Count = 0
    private var rcr2Count = 0
    private var pendingCount = 0
    private var recordCount = 0
    /**
     * Number of lines evaluateLine accepted in the latest walk; zero versus non-zero picks the
     * verdict in probe.
     */
    var totalNoSimDetectCount = 0
    private var mDate: String? = null

    /**
     * Baselines for SIM1, NOS1 and RCR1 that each line's values are diffed against; they move to
     * the line's own values when a new date starts.
     */
    private var initSim1Count = 0
    private var initNos1Count = 0
    /**
     * NOS1 at the start of the previous date for lines without TR1D; probe resets it to zero, so
     * the first such date counts whenever its NOS1 is 1 or more.
     */
    private var lastNos1Count = 0
    private var initRcr1Count = 0
    /**
     * Limits lines without TR1D to one count per date; cleared whenever such a line begins a new
     * date.
     */
    private var countLogged = false
    private val testName = "MobileDoctor_Auto_NoSimDetect"
    private val logDirectory = "/data/log/err"
    private val countFileName = "csdiag_simdetetct_count.dat"
    private val countFilePath = "$logDirectory/$countFileName"
    private val countFileFullPath = "$logDirectory/$countFileName"
    /**
     * A rise of this much in RCR1 counts a line; SIM1 needs a rise of 10 and NOS1 a rise of 1,
     * both written inline in evaluateLine.
     */
    private val rcrThreshold = 100
    private val typeOne = 1
    private val typeTwo = 2
    private val typeThree = 3
    private val typeFour = 4

    /**
     * Parsed entries in log order, cleared and refilled by each readNoSimDetectLogFile call.
     */
    private var noSimLines = ArrayList<NoSimLogLine>()
    /**
     * Receives the differences of the latest line that crossed a threshold.
     */
    private val noSimResult = NoSimResult()
    var resultStatus = ""
    val backupSuffix = ".old"
    /**
     * Date of the previous evaluated line; makeNoSimDetectLogText replaces it with a sentinel
     * before each walk so the first TR1D line seeds the baselines instead of being diffed against
     * zeros.
     */
    private var lastLogDate = "19990101"
    /**
     * Maps a yyyyMMdd date to the number of accepted lines on that date, stored as decimal text.
     */
    var dateCounts = HashMap<String, String>()

    override suspend fun probe(context: Context, autoDiag: Boolean): ResultSimDetection {
        initNos1Count = 0
        lastNos1Count = 0
        initRcr1Count = 0
        countLogged = false

        noSimDetectPaths = arrayOf<String>()
        noSimDetectPaths += "$countFileFullPath$backupSuffix"
        noSimDetectPaths += countFileFullPath

        totalNoSimDetectCount = 0

        initNos1Count = 0
        lastNos1Count = 0
        initRcr1Count = 0

        /* for no sim detect check */
        val getWifiOnly = WifiOnlySetting.isWifiOnly

        // A read or walk failure gives N/A, the same as a Wi-Fi-only device.
        val result = if (getWifiOnly) {
            DiagnosisLogger.info("not support")
            DiagnosisLogger.info("[total count] na isExceptedTest(getDiagCode()) == false && !DeviceInfoManager.mWifiOnly")
            "N/A"
        } else {
            val hasInfo = getNoSimDetectInfo()
            when {
                hasInfo && totalNoSimDetectCount > 0 -> {
                    // A non-zero count passes unless resultStatus already holds Fail or Check, in
                    // which case it becomes Check2.
                    if (resultStatus.contains("Fail") || resultStatus.contains("Check")) {
                        DiagnosisLogger.info("[total count] check")
                        "Check2"
                    } else {
                        DiagnosisLogger.info("[total count] PASS mTotalmNoSimDetectCnt > 0")
                        "Pass"
                    }
                }
                hasInfo && totalNoSimDetectCount == 0 -> {
                    resultStatus = "Pass"
                    DiagnosisLogger.info("[total count] pass")
                    "Pass"
                }
                else -> {
                    DiagnosisLogger.info("not support mTotalmNoSimDetectCnt ")
                    DiagnosisLogger.info("[total count] na")
                    "N/A"
                }
            }
        }

        return ResultSimDetection(result, toPairList(dateCounts))
    }

    /**
     * Counts are kept as text, so an existing "2" is parsed, incremented and stored back as "3".
     */
    private fun incrementDateCount(date: String) {
        if (dateCounts.containsKey(date)) {
            dateCounts[date] = (dateCounts[date]!!.toInt() + 1).toString()
        } else {
            dateCounts[date] = "1"
        }
    }

    /**
     * Returns true when the line should be counted, updating the baselines and lastLogDate as a
     * side effect. Lines with TR1D and lines without it follow separate rules.
     */
    private fun evaluateLine(logDate: String, tempLine: NoSimLogLine): Boolean {
        try {
            if (tempLine.newType == typeOne) {
                // Only the first TR1D line of each date is evaluated; later ones on the same date
                // fall through and return false.
                if (lastLogDate != logDate) {
                    // The sentinel means this is the first TR1D line of the walk, so baselines
                    // equal this line and all differences come out zero.
                    if (lastLogDate.contentEquals("19990721")) {
                        DiagnosisLogger.info("Init Value Set")
                        initCounts(tempLine)
                    } else {
                        DiagnosisLogger.info("previous date : $lastLogDate")
                    }
                    DiagnosisLogger.info("LogDate : $logDate getNoSIMResult TempList.mSIM1 = ${tempLine.sim1}  TempList.mNOS1 = ${tempLine.nos1} TempList.mRCR1 = ${tempLine.rcr1}")
                    DiagnosisLogger.info("Previous Date : $lastLogDate 1 getNoSIMResult InitSIM1_Cnt = $initSim1Count  InitNOS1_Cnt = $initNos1Count InitRCR1_Cnt = $initRcr1Count")

                    lastLogDate = logDate

                    // Example: baselines 5, 2, 40 and a line with 8, 2, 150 give differences 3, 0
                    // and 110; RCR1 reaches the threshold, so the line counts and the baselines
                    // become 8, 2, 150.
                    val sim1Cnt = tempLine.sim1.toInt() - initSim1Count
                    val nos1Cnt = tempLine.nos1.toInt() - initNos1Count
                    val rcr1Cnt = tempLine.rcr1.toInt() - initRcr1Count

                    // Below every threshold the baselines still advance, so a slow rise is
                    // measured from the latest date only and never accumulates.
                    if (sim1Cnt < 10 && nos1Cnt < 1 && rcr1Cnt < rcrThreshold) {
                        initSim1Count = tempLine.sim1.toInt()
                        initNos1Count = tempLine.nos1.toInt()
                        initRcr1Count = tempLine.rcr1.toInt()
                        DiagnosisLogger.info("getNoSIMResult TempList.mNewType == 1 No Count")
                    } else {
                        noSimResult.sim1Diff = sim1Cnt
                        noSimResult.nos1Diff = nos1Cnt
                        noSimResult.rcr1Diff = rcr1Cnt
                        noSimResult.comment = ""
                        initSim1Count = tempLine.sim1.toInt()
                        initNos1Count = tempLine.nos1.toInt()
                        initRcr1Count = tempLine.rcr1.toInt()
                        DiagnosisLogger.info("getNoSIMResult TempList.mNewType == 1 : SIM1_Cnt : $sim1Cnt NOS1_Cnt : $nos1Cnt RCR1_Cnt : $rcr1Cnt")
                        DiagnosisLogger.info("2 getNoSIMResult InitSIM1_Cnt = $initSim1Count  InitNOS1_Cnt = $initNos1Count InitRCR1_Cnt = $initRcr1Count")
                        return true
                    }
                }
            } else {
                // The first line without TR1D on a new date resets the per-date flag and
                // rebaselines SIM1 and NOS1 from itself.
                if (lastLogDate != logDate) {
                    lastLogDate = logDate
                    countLogged = false
                    initSim1Count = tempLine.sim1.toInt()
                    initNos1Count = tempLine.nos1.toInt()

                    // The first entry of a new date counts when NOS1 rose by 1 or more since the
                    // last date. The RCR1 baseline is set for the new date before returning.
                    if (lastNos1Count != initNos1Count && initNos1Count - lastNos1Count >= 1) {
                        lastNos1Count = initNos1Count
                        initRcr1Count = tempLine.rcr1.toInt()
                        return true
                    }
                    lastNos1Count = initNos1Count
                    initRcr1Count = tempLine.rcr1.toInt()
                    noSimResult.comment = ""
                    DiagnosisLogger.info("getNoSIMResult : InitSIM1_Cnt : $initSim1Count InitNOS1_Cnt : $initNos1Count" + "InitRCR1_Cnt : $initRcr1Count")
                } else {
                    // Later lines on the same date are diffed against the baselines taken at the
                    // start of that date, which stay fixed here.
                    val sim1Cnt = tempLine.sim1.toInt() - initSim1Count
                    val nos1Cnt = tempLine.nos1.toInt() - initNos1Count
                    val rcr1Cnt = tempLine.rcr1.toInt() - initRcr1Count
                    DiagnosisLogger.info("getNoSIMResult else : SIM1_Cnt : $nos1Cnt NOS1_Cnt : $sim1Cnt RCR1_Cnt : $rcr1Cnt")
                    DiagnosisLogger.info("getNoSIMResult : InitSIM1_Cnt : $initSim1Count" + "InitNOS1_Cnt : $initNos1Count" + "InitRCR1_Cnt : $initRcr1Count")
                    // Example: a date starting at NOS1 4 counts its next line showing NOS1 5; a
                    // third line at 7 is skipped because countLogged is set.
                    if ((sim1Cnt >= 10 || nos1Cnt >= 1 || rcr1Cnt >= rcrThreshold) && !countLogged) {
                        noSimResult.sim1Diff = sim1Cnt
                        noSimResult.nos1Diff = nos1Cnt
                        noSimResult.rcr1Diff = rcr1Cnt
                        noSimResult.comment = ""
                        DiagnosisLogger.info("getNoSIMResult if : SIM1_Cnt : $nos1Cnt NOS1_Cnt : $sim1Cnt RCR1_Cnt : $rcr1Cnt")
                        countLogged = true
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            // A counter that is empty or not a number fails toInt and lands here, so the line is
            // not counted; field changes made before the failing conversion stay in place.
            e.printStackTrace()
        }
        return false
    }

    /**
     * Copies the line's counters into the baselines without counting anything.
     */
    private fun initCounts(tempLine: NoSimLogLine) {
        initRcr1Count = tempLine.rcr1.toInt()
        initNos1Count = tempLine.nos1.toInt()
        initSim1Count = tempLine.sim1.toInt()
        DiagnosisLogger.info("0 iniTCnt TempList.mNewType == 1: InitSIM1_Cnt : $initSim1Count InitNOS1_Cnt : $initNos1Count" + "InitRCR1_Cnt : $initRcr1Count")
    }

    /**
     * Counters are kept as text and converted only in evaluateLine. newType becomes 1 when the
     * entry carries a TR1D field, which selects the per-date comparison rule.
     */
    class NoSimLogLine {
        var newType: Int = 0
        var timestamp: String = ""
        var sim1: String = ""
        var tr1d: String = ""
        var nos1: String = ""
        var extra1: String = ""
        var extra2: String = ""
        var rcr1: String = ""
    }

    class NoSimResult {
        var date: String? = null
        var sim1Diff: Int = 0
        var nos1Diff: Int = 0
        var rcr1Diff: Int = 0
        var comment: String? = null
        var detailFirst: String? = null
        var detailSecond: String? = null
    }

    /**
     * True only when reading and walking both succeed; probe treats false as N/A.
     */
    private fun getNoSimDetectInfo(): Boolean {
        val getResult = readNoSimDetectLogFile()
        return if (getResult) {
            if (makeNoSimDetectLogText()) {
                DiagnosisLogger.info("getNoSimDetectInfo() 3")
                true
            } else {
                DiagnosisLogger.info("getNoSimDetectInfo() 4")
                false
            }
        } else {
            DiagnosisLogger.info("getNoSimDetectInfo() 2")
            false
        }
    }

    private fun makeNoSimDetectLogText() : Boolean {
        var result = false
        try {
            // Sentinel value checked in evaluateLine to seed the baselines from the first TR1D
            // line.
            lastLogDate = "19990721"
            DiagnosisLogger.info("makeNoSimDetectLogText")
            totalNoSimDetectCount = 0

            // The window starts one calendar month before now, written as yyyyMMdd so it can be
            // compared as an integer against each line's date.
            val mCalendar: Calendar = Calendar.getInstance()
            mCalendar.add(Calendar.MONTH, -1)
            val yyyy: Int = mCalendar.get(Calendar.YEAR)
            val month: Int = mCalendar.get(Calendar.MONTH) + 1
            val dayOfMonth: Int = mCalendar.get(Calendar.DAY_OF_MONTH)
            mDate = String.format(Locale.US, "%04d%02d%02d", yyyy, month, dayOfMonth)
            DiagnosisLogger.info("m_Date: $mDate")

            // Baselines start at zero for each walk; lastNos1Count is reset in probe, not here.
            sim2Count = 0
            nos2Count = 0
            rcr2Count = 0
            initSim1Count = 0
            initNos1Count = 0
            initRcr1Count = 0

            if (recordCount > 0) {
                for (i in noSimLines.indices) {
                    var logDate = noSimLines[i].timestamp
                    // A stamp whose first two characters are not "20" gets a "20" prefix. Dashes
                    // are then removed and the first eight characters kept, giving yyyyMMdd from a
                    // two-digit-year stamp. A stamp too short to slice throws outside the per-line
                    // try, which ends the walk and makes the method return false.
                    val textyear: String = logDate.substring(0, 2)
                    logDate = if(!textyear.startsWith("20")) {
                        "20$logDate"
                    } else {
                        logDate
                    }
                    logDate = logDate.replace("_", " ").replace("-", "").substring(0, 8)
                    // Lines older than the window are skipped without touching the baselines.
                    if (logDate.toInt() >= mDate!!.toInt()) {
                        // A failure on one line skips it and the walk continues.
                        try {
                            if (evaluateLine(logDate, noSimLines[i])) {
                                totalNoSimDetectCount++
                                DiagnosisLogger.info("mTotalmNoSimDetectCnt = $totalNoSimDetectCount")
                                incrementDateCount(logDate)
                            }
                        } catch (e: Exception) {
                            DiagnosisLogger.error("Exception: " + e.message)
                            continue
                        }
                        DiagnosisLogger.info("View No Sim logs")
                    }
                }
            } else {
                DiagnosisLogger.info("No Sim information...")
            }
            // Reached even when there are no records, so an empty log still counts as information
            // and gives Pass.
            result = true
        } catch (e: Exception) {
            DiagnosisLogger.error("Read Exception: " + e.message)
        }
        return result
    }

    /**
     * Returns false when the DQA source is unavailable, the list is null or parsing throws;
     * otherwise fills noSimLines with every SIMD entry whose JSON is valid.
     */
    private fun readNoSimDetectLogFile(): Boolean {
        try {
            DiagnosisLogger.info("readNoSimDetectLogFile()")
            noSimLines.clear()
            recordCount = 0
            if (MainReportDatabaseManager.isDqaAvailable()) {
                var tmp = mutableListOf<String>()
                var time= ""
                var category = ""
                val communicationLog = MainReportDatabaseManager.getCommunicationList() ?: return false
                communicationLog.forEach { log ->
                    tmp = log.split("\t").toMutableList()
                    // Entries are tab-separated as time, category and JSON. An entry with fewer
                    // than three fields keeps the time and category of the previous entry, because
                    // both variables live outside the loop.
                    if (tmp.count() >= 3) {
                        time = tmp[0]
                        category = tmp[1]
                    }
                    if (category.contains("SIMD")) {
                        var tempLine = NoSimLogLine()
                        tempLine.timestamp = time
                        // The JSON is the third tab field; a shorter entry is taken whole.
                        val json = if (tmp.count() >= 3) tmp[2] else log
                        if (MainReportDatabaseManager.isValidJson(json)) {
                            // Quotes and braces are stripped, then the text is split on commas, so
                            // {"SIM1":"12","NOS1":"3"} yields SIM1:12 and NOS1:3. A value that
                            // itself contains a comma would be cut short.
                            val cleaned = json.replace("\\{|\\}|\"".toRegex(), "")
                            cleaned.split(",").forEach { ct ->
                                if (ct.contains(":")) {
                                    // Splitting at the first colon only keeps any colons inside
                                    // the value.
                                    val valueSplit = ct.split(":", limit = 2).toTypedArray()
                                    if (valueSplit[0].contentEquals("SIM1")) {
                                        tempLine.sim1 = valueSplit[1]
                                    }
                                    if (valueSplit[0].contentEquals("TR1D")) {
                                        tempLine.tr1d = valueSplit[1]
                                        tempLine.newType = 1
                                    }
                                    if (valueSplit[0].contentEquals("NOS1")) {
                                        tempLine.nos1 = valueSplit[1]
                                    }
                                    if (valueSplit[0].contentEquals("RCR1")) {
                                        tempLine.rcr1 = valueSplit[1]
                                    }
                                }
                            }
                            // Keys that match none of the four names are ignored, leaving those
                            // fields empty.
                            noSimLines.add(tempLine)
                            recordCount++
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

    /**
     * HashMap order is unspecified, so the pairs are not sorted by date.
     */
    fun toPairList(map: HashMap<String, String>): List<Pair<String, String>> {
        return map.toList()
    }

    @Keep
    data class ResultSimDetection(
            @SerializedName("result") var result: String,
            @SerializedName("list") var list: List<Pair<String, String>>
    ) : DataValue
}
