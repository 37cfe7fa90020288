/*
 * Counts no-SIM detection events from SIMD entries in the main report database and turns them into
 * a Pass, Check2 or N/A result plus per-date counts. check resets the per-run state and calls
 * loadNoSimInfo. That runs readNoSimLogs, which parses log lines into NoSimLogEntry objects, and
 * then countNoSimLogs. countNoSimLogs keeps entries dated on or after a cutoff one month back and
 * passes each to checkNoSimLine. checkNoSimLine holds running SIM1, NOS1 and RCR1 baselines across
 * calls and decides whether an entry counts. Counted entries raise totalCount and the per-date
 * value in countMap. All steps share instance fields, so reading must come before counting.
 */
package com.raltetix.sec_dianosis_report.module.bigdata.communication

import android.content.Context

import androidx.annotation.Keep

import com.raltetix.sec_dianosis_report.database_manager.MainReportDatabaseManager

import java.util.Calendar
import java.util.Locale

import kotlin.Pair

import unnamed.DeviceInfo
import unnamed.DiagnosisModule
import unnamed.DiagnosisResult
import unnamed.Logger
import unnamed.y82

/**
 * SIM Detection 항목
 * fileName: csdiag_simdetetct_count.dat
 */
class SimDetection : DiagnosisModule {

  // ---------------------------------------------------------------------------
  // 1) 결과 타입
  @Keep
  data class ResultSimDetection(
    @y82("result")
    var result: String,
    @y82("list")
    var list: List<Pair<String, String>>
  ) : DiagnosisResult

  /**
   * One parsed SIMD line. Counts stay as strings until checkNoSimLine converts them. getDate
   * becomes 1 when the line carries TR1D, which selects the first branch of checkNoSimLine.
   */
  class NoSimLogEntry {
    var date: String = ""
    var sim1Count: String = ""
    var tr1d: String = ""
    var nos1Count: String = ""
    var rcr1Count: String = ""
    var mode: String = ""
    var detail: String = ""
    var getDate: Int = 0       // NewType 역할
  }

  /**
   * Holds the differences of the last entry that counted. The shown code writes only the three
   * diffs and note, and this object is not part of the returned result.
   */
  class NoSimCounts {
    var summary: String? = null
    var detail: String? = null
    var label: String? = null
    var sim1Diff: Int = 0
    var nos1Diff: Int = 0
    var rcr1Diff: Int = 0
    var note: String? = null
  }



  // ---------------------------------------------------------------------------
  // 2) 상수/멤버 변수
  private val logTag = "MobileDoctor_Auto_NoSimDetect"
  private val logDir = "/data/log/err"
  private val countFileName = "csdiag_simdetetct_count.dat"
  /**
   * check builds paths with the .old backup of this file first and this file second.
   */
  private val countFileSavePath = "$logDir/$countFileName"
  private val countFilePath = "$logDir/$countFileName"
  private val backupSuffix = ".old"

  private val typeOne = 1
  private val typeTwo = 2
  private val typeThree = 3
  private val typeFour = 4

  /**
   * Set by check or setPaths. infoPaths is set only through setInfoPaths, so getInfoPaths throws
   * UninitializedPropertyAccessException before that call.
   */
  private lateinit var paths: Array<String>
  private lateinit var infoPaths: Array<String>
  /**
   * Survives across check calls. It is set to Pass when nothing counted, or through setLastResult.
   * If it contains Fail or Check, a nonzero count gives Check2 instead of Pass.
   */
  private var lastResult: String = ""

  /**
   * This map is cleared at the start of each check call, so counts do not build up across
   * check calls on one instance.
   */
  private var countMap = HashMap<String, String>()
  /**
   * Number of entries counted by the latest countNoSimLogs. validLineCount is the number of SIMD
   * lines kept by readNoSimLogs.
   */
  private var totalCount: Int = 0
  private var typeTotalCount: Int = 0
  private var validLineCount: Int = 0

  /**
   * Cutoff date as yyyyMMdd, one month before now; older entries are ignored.
   */
  private var currentDate: String? = null   // m_Date
  /**
   * Baseline counters that checkNoSimLine subtracts from each entry's counts.
   */
  private var initSim1Count = 0             // InitSIM1_Cnt
  private var initNos1Count = 0             // InitNOS1_Cnt
  private var initRcr1Count = 0             // InitRCR1_Cnt
  /**
   * NOS1 value seen at the first entry of the last new date in the non-TR1D path. check resets it
   * to 0, so the first new date with NOS1 at 1 or more counts.
   */
  private var lastNos1Count = 0
  /**
   * Ensures that only one same-date entry in the non-TR1D path is counted per date.
   */
  private var reported = false

  /**
   * Date of the entry handled last. countNoSimLogs replaces it with "19990721", which makes the
   * first TR1D entry seed the baselines through InitVal.
   */
  private var lastDate = "19990101"         // previous date

  private val countResult = NoSimCounts()
  private var stubCount = 0

  private val logLines = ArrayList<NoSimLogEntry>()

  private val maxCount = 100

  // ---------------------------------------------------------------------------
  // 3) 메인 진입점 (public)
  override suspend fun check(context: Context, extraOption: Boolean): DiagnosisResult {
    // 진단 시작 시 초기화
    initNos1Count = 0
    lastNos1Count = 0
    initRcr1Count = 0
    reported = false

    // paths 초기화
    paths = arrayOf(
      countFileSavePath + backupSuffix,
      countFileSavePath
    )

    // The counters are reset on every run, but lastResult is not.
    totalCount = 0
    countMap.clear()
    initNos1Count = 0
    lastNos1Count = 0
    initRcr1Count = 0

    // Stays N/A for Wi-Fi-only devices or when reading or counting fails.
    var result = "N/A"

    // 1) 지원 단말 체크
    if (!DeviceInfo.isWifiOnly) {

      // 2) 로그 로드 및 카운트
      val filesLoaded: Boolean = loadNoSimInfo()
      // For example, three counted entries with lastResult "Pass" give Pass, while with lastResult
      // "Check1" they give Check2.
      if (filesLoaded && totalCount > 0) {
        if (lastResult.contains("Fail") || lastResult.contains("Check")) {
          Logger.debug("[total count] check")
          result = "Check2"
        } else {
          Logger.debug("[total count] PASS mTotalmNoSimDetectCnt > 0")
          result = "Pass"
        }
      } else if (filesLoaded && totalCount == 0) {
        lastResult = "Pass"
        result = "Pass"
        Logger.debug("[total count] pass")
      } else {
        Logger.debug("not support mTotalmNoSimDetectCnt ")
        Logger.debug("[total count] na")
      }
    } else {
      // 1)이 true인 경우
      Logger.debug("not support")
      Logger.debug("[total count] na isExceptedTest(getDiagCode()) == false && !DeviceInfoManager.mWifiOnly")
    }

    // 3) 카운트 맵을 리스트로 전달
    return ResultSimDetection(
      result = result,
      list = countMap.toPairList()
    )
  }

  // ---------------------------------------------------------------------------

  fun getInfoPaths(): Array<String> = this.infoPaths

  fun setInfoPaths(infoPaths: Array<String>) {
    this.infoPaths = infoPaths
  }

  fun getPaths(): Array<String> = this.paths

  fun setPaths(paths: Array<String>) {
    this.paths = paths
  }

  fun getCountMap(): HashMap<String, String> = this.countMap

  fun setCountMap(countMap: HashMap<String, String>) {
    this.countMap = countMap
  }

  /**
   * Values are decimal strings, so "2" becomes "3". A stored value that is not a number makes
   * toInt throw NumberFormatException.
   */
  fun incrementCount(str: String) {
    if (countMap.containsKey(str)) {
      val value = countMap[str]!!
      countMap[str] = (value.toInt() + 1).toString()
    } else {
      countMap.put(str, "1")
    }
  }

  fun getLastResult(): String = this.lastResult

  fun setLastResult(lastResult: String) {
    this.lastResult = lastResult
  }

  fun getTotalCount(): Int = this.totalCount

  fun setTotalCount(totalCount: Int) {
    this.totalCount = totalCount
  }

  fun getBackupSuffix(): String = this.backupSuffix



  /**
   * Decides whether one entry counts, comparing its counts with the baselines kept from earlier
   * calls. The baselines move as a side effect. A missing or non-numeric count makes toInt throw,
   * and the catch returns false, keeping whatever state was already changed.
   */
  fun checkNoSimLine(str1: String, tempList: NoSimLogEntry): Boolean {
    try {
      // TR1D entries are judged only on the first entry of each date; later same-date TR1D entries
      // fall through and return false.
      if (tempList.getDate == 1) {
        if (lastDate != str1) {
          if (lastDate.contentEquals("19990721")) {
            Logger.debug("Init Value Set")
            InitVal(tempList)
          } else {
            Logger.debug("previous date : $lastDate")
          }

          Logger.debug("LogDate : $str1 getNoSIMResult TempList.mSIM1 = ${tempList.sim1Count} " +
              " TempList.mNOS1 = ${tempList.nos1Count} TempList.mRCR1 = ${tempList.rcr1Count}")
          Logger.debug("Previous Date : $lastDate 1 getNoSIMResult " +
              "InitSIM1_Cnt = $initSim1Count  InitNOS1_Cnt = $initNos1Count InitRCR1_Cnt = $initRcr1Count")
          lastDate = str1

          val sim1Count = tempList.sim1Count.toInt() - initSim1Count
          val nos1Count = tempList.nos1Count.toInt() - initNos1Count
          val rcr1Count = tempList.rcr1Count.toInt() - initRcr1Count

          // Example: baselines SIM1 5, NOS1 2, RCR1 50 and an entry with 8, 2, 120 give diffs of
          // 3, 0 and 70. All are under the thresholds, so the entry returns false and becomes the
          // new baseline. With RCR1 at 160 the diff is 110, so the entry counts.
          if (sim1Count < 10 && nos1Count < 1 && rcr1Count < 100) {
            // 임계값 미만이면 Init만 갱신하고 false
            initSim1Count = tempList.sim1Count.toInt()
            initNos1Count = tempList.nos1Count.toInt()
            initRcr1Count = tempList.rcr1Count.toInt()
            Logger.debug("getNoSIMResult TempList.mNewType == 1 No Count")
            return false
          }

          // 임계값 이상이면 diff 세팅 & Init 갱신 & true
          countResult.sim1Diff = sim1Count
          countResult.nos1Diff = nos1Count
          countResult.rcr1Diff = rcr1Count
          countResult.note = ""

          initSim1Count = tempList.sim1Count.toInt()
          initNos1Count = tempList.nos1Count.toInt()
          initRcr1Count = tempList.rcr1Count.toInt()

          Logger.debug("getNoSIMResult TempList.mNewType == 1 : " +
              "SIM1_Cnt : $sim1Count NOS1_Cnt : $nos1Count RCR1_Cnt : $rcr1Count")
          Logger.debug("2 getNoSIMResult InitSIM1_Cnt = $initSim1Count  " +
              "InitNOS1_Cnt = $initNos1Count InitRCR1_Cnt = $initRcr1Count")

          return true
        }
      } else {
        // tempList.getDate != 1
        if (lastDate != str1) {
          lastDate = str1
          reported = false
          initSim1Count = tempList.sim1Count.toInt()
          initNos1Count = tempList.nos1Count.toInt()

          // The first entry of a new date counts when NOS1 exceeds lastNos1Count by 1 or more.
          // The RCR1 baseline is set for the new date before returning.
          if (lastNos1Count != initNos1Count && (initNos1Count - lastNos1Count) >= 1) {
            lastNos1Count = initNos1Count
            initRcr1Count = tempList.rcr1Count.toInt()
            return true
          }
          lastNos1Count = initNos1Count

          initRcr1Count = tempList.rcr1Count.toInt()
          countResult.note = ""
          Logger.debug("getNoSIMResult : InitSIM1_Cnt : $initSim1Count " +
              "InitNOS1_Cnt : ${initNos1Count}InitRCR1_Cnt : $initRcr1Count")
        } else {
          val sim1Count = tempList.sim1Count.toInt() - initSim1Count
          val nos1Count = tempList.nos1Count.toInt() - initNos1Count
          val rcr1Count = tempList.rcr1Count.toInt() - initRcr1Count

          Logger.debug("getNoSIMResult else : SIM1_Cnt : $nos1Count NOS1_Cnt : $sim1Count RCR1_Cnt : $rcr1Count")
          Logger.debug("getNoSIMResult : InitSIM1_Cnt : ${initSim1Count}" +
              "InitNOS1_Cnt : ${initNos1Count}InitRCR1_Cnt : $initRcr1Count")

          // Example: NOS1 baseline 2 and an entry with NOS1 3 give a diff of 1, which is enough on
          // its own.
          val blackListException =
            (sim1Count >= 10) || (nos1Count >= 1) || (rcr1Count >= 100)

          if (blackListException) {
            // 같은 날짜에서는 처음 한 번만 카운트
            if (!reported) {
              countResult.sim1Diff = sim1Count
              countResult.nos1Diff = nos1Count
              countResult.rcr1Diff = rcr1Count
              countResult.note = ""

              Logger.debug("getNoSIMResult if : SIM1_Cnt : $nos1Count " +
                  "NOS1_Cnt : $sim1Count RCR1_Cnt : $rcr1Count")
              reported = true
              return true
            }
          }
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }

    return false
  }

  /**
   * Returns false when reading fails; otherwise returns the counting result.
   */
  fun loadNoSimInfo(): Boolean {
    val readNoSim = readNoSimLogs()
    if (!readNoSim) {
      Logger.debug("getNoSimDetectInfo() 2")
      return false
    }
    val isSuccess = countNoSimLogs()
    Logger.debug("getNoSimDetectInfo() " + (if (isSuccess) "3" else "4"))

    return isSuccess
  }

  /**
   * MainReportDatabaseManager에서 로그를 읽어 SIMD 항목을 파싱한다.
   * - 로그 형식: "{date}\t{logName}\t{jsonBody}" (한 줄)
   */
  fun readNoSimLogs(): Boolean {
    var result = false

    try {
      Logger.debug("readNoSimDetectLogFile()")
      logLines.clear()
      validLineCount = 0

      // Returns false when the database is not ready or getAllLogs yields null.
      if (MainReportDatabaseManager.isReady()) {
        // MainReportDatabase에서 모든 로그 라인을 읽어옴
        val allLogs = MainReportDatabaseManager.getAllLogs() ?: return false

        var logDate = ""
        var logEntry = ""

        for (line in allLogs) {
          // 탭 기준으로 날짜와 로그 이름 파싱
          val datePart = line.split("\t")
          // A line with fewer than three tab-separated parts keeps the date and log name of the
          // line before it.
          if (datePart.size >= 3) {
            logDate = datePart[0]
            logEntry = datePart[1]
          }

          // "SIMD" 포함된 로그만 처리
          if (!logEntry.contains("SIMD")) continue

          val tempEntry = NoSimLogEntry().apply { date = logDate }

          // JSON 존재 확인
          if (!MainReportDatabaseManager.hasJson(line)) continue

          // 불필요 문자 제거 후 필드 분해
          val cleaned = line.split("\\{|\\}|\"".toRegex()).joinToString("")
          val fields = cleaned.split(",".toRegex()).toTypedArray()

          for (field in fields) {
            if (field.contains(":")) {
              // The limit of 2 splits only at the first colon, so a value that contains colons
              // stays whole.
              val kv = field.split(":".toRegex(), 2).toTypedArray()
              when (kv[0]) {
                "SIM1" -> tempEntry.sim1Count = kv[1]
                "TR1D" -> {
                  tempEntry.tr1d = kv[1]
                  tempEntry.getDate = 1
                }
                "NOS1" -> tempEntry.nos1Count = kv[1]
                "RCR1" -> tempEntry.rcr1Count = kv[1]
              }
            }
          }

          // Every SIMD line with JSON is added, even if no count key matched. Its empty counts
          // later make checkNoSimLine return false.
          logLines.add(tempEntry)
          validLineCount++
        }

        result = true
      }
    } catch (e: Exception) {
      Logger.error("Read Exception: ${e.message}")
    }

    return result
  }

  fun countNoSimLogs(): Boolean {
    var result = false
    try {
      // 초기화
      lastDate = "19990721"
      Logger.debug("makeNoSimDetectLogText")

      totalCount = 0

      // 지난달 날짜 계산
      val prevMonthCal = Calendar.getInstance()
      prevMonthCal.add(Calendar.MONTH, -1)

      val year = prevMonthCal.get(Calendar.YEAR)
      val month = prevMonthCal.get(Calendar.MONTH) + 1   // 0-base + 1
      val day = prevMonthCal.get(Calendar.DAY_OF_MONTH)
      currentDate = String.format(
        Locale.US,
        "%04d%02d%02d",
        year, month, day
      )
      Logger.debug("m_Date: $currentDate")

      // Whenever counting runs, countMap gets the cutoff date with the value 3 and one fixed key,
      // before any per-date counts.
      incrementCount(currentDate!!)
      incrementCount(currentDate!!)
      incrementCount(currentDate!!)
      incrementCount("20211124")

      // 초기 상태
      typeTotalCount = 0
      initSim1Count = 0
      initNos1Count = 0
      initRcr1Count = 0

      if (validLineCount > 0) {
        // 모든 로그 엔트리 순회
        for (i in logLines.indices) {

          var rawDate = logLines[i].date

          // 앞 두 자리에 "20"이 없으면 붙인 뒤 "yyyyMMdd" 만 남기도록 파싱
          val yy = rawDate.substring(0, 2)
          if (!yy.contains("20")) {
            rawDate = "20$rawDate"
          }

          // "_" -> " " 치환, "-" 제거 후 substring(0, 8)
          val formattedDate = rawDate.replace("_", " ").replace("-", "")
          val intTempDate = formattedDate.substring(0, 8).toInt()
          val intCurDate = currentDate!!.toInt()

          // 최근 로그만 본다
          if (intTempDate >= intCurDate) {
            try {
              if (checkNoSimLine(formattedDate.substring(0, 8), logLines[i])) {
                totalCount++
                Logger.debug("mTotalmNoSimDetectCnt = $totalCount")

                // 카운트
                val dateStr = formattedDate.substring(0, 8)
                incrementCount(dateStr)
              }
            } catch (e: Exception) {
              Logger.error("Exception: ${e.message}")
              // An exception from one entry skips only that entry.
              continue
            }
            Logger.debug("View No Sim logs")
          }
        }
      } else {
        Logger.debug("No Sim information...")
      }

      // True even when no entry counted; check then treats a zero totalCount as Pass.
      result = true
    } catch (e: Exception) {
      Logger.error("Read Exception: ${e.message}")
    }

    return result
  }

  // ---------------------------------------------------------------------------
  // 유틸

  /**
   * init count from first entry when date == "19990721"
   */
  fun InitVal(tempList: NoSimLogEntry) {
    // Takes all three baselines directly from the entry, without any threshold test.
    initRcr1Count = tempList.rcr1Count.toInt()
    initNos1Count = tempList.nos1Count.toInt()
    initSim1Count = tempList.sim1Count.toInt()
    Logger.debug("0 iniTCnt TempList.mNewType == 1: InitSIM1_Cnt : $initSim1Count " +
        "InitNOS1_Cnt : $initNos1Count" + "InitRCR1_Cnt : $initRcr1Count")
  }
  /**
   * The pairs follow HashMap iteration order, which is not sorted by date.
   */
  fun HashMap<String, String>.toPairList(): List<Pair<String, String>> =
    this.toList()
}
