/*
 * Builds a recent 5G usage history from stored communication log lines. diagnose calls
 * runDiagnosis, which first checks 5G support through a reflective TelephonyManager call and the
 * Wi-Fi-only state. Only when both allow it does collectStoredHistory read the log, split each
 * line into time, tag and JSON message, and pass ENST entries to parseHistoryEntry.
 * parseHistoryEntry appends events to historyData, which diagnose sorts newest first and copies
 * into resultList. Both lists belong to the instance and are only appended to, so each diagnose
 * call adds to whatever earlier calls left there.
 */
package com.raltetix.sec_dianosis_report.module.bigdata.communication

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import com.google.gson.annotations.SerializedName
import com.raltetix.sec_dianosis_report.database_manager.MainReportDatabaseManager
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.json.JSONException
import org.json.JSONObject
import unnamed.DeviceState
import unnamed.DiagnosisLog
import unnamed.DiagnosisModule
import unnamed.DiagnosisResult

@RequiresApi(Build.VERSION_CODES.O)
class Network5GHistory: DiagnosisModule {
  // region models
  @Keep
  data class ResultNetwork5GHistrory(
    @SerializedName("result") var result: String,
    @SerializedName("list") var list: List<Network5GHistroryResultData>,
  ) : DiagnosisResult
  @Keep
  data class Network5GHistroryData(
    var time: String,
    var event: String,
    var minute: String,
    var longTime: Long,
  ) : DiagnosisResult

  @Keep
  data class Network5GHistroryResultData(
    var time: String,
    var event: String,
    var minute: String,
  ) : DiagnosisResult

  /**
   * Casts both arguments to Network5GHistroryData and swaps their order to sort by descending
   * longTime. For example, with longTime values 100 and 200, compareValues(200, 100) is positive,
   * so 200 sorts first.
   */
  internal class LongTimeDescComparator<T> : Comparator<Any> {
    override fun compare(t1: Any, t2: Any): Int {
      val arg1 = (t1 as Network5GHistroryData).longTime
      val arg2 = (t2 as Network5GHistroryData).longTime
      return compareValues(arg2, arg1)
    }
  }
  // endregion
  // region constants
  var diagnosisResult: String = ""

  @Keep
  companion object {
    /**
     * These are the codes stored in the event field: 1 for STA1 in 1..1440, 2 for STA1 equal to 0,
     * 3 for STA3/STA4, and 4 for STA2.
     */
    const val NETWORK_5G_EVENT_AVAILABLE_AREA = "1"
    const val NETWORK_5G_EVENT_NO_HISTORY = "2"
    const val NETWORK_5G_EVENT_AVAILABLE_AREA_LTE_USED = "3"
    const val NETWORK_5G_EVENT_USAGE_DATA = "4"
  }
  val defaultNetworkProperty = "ro.telephony.default_network"

  /***
   * 발생 이력
   */
  var historyData = ArrayList<Network5GHistroryData>()
  /**
   * 발생 데이터
   */
  var resultList = ArrayList<Network5GHistroryResultData>()

  /***
   * 해당 단말기의 5g 지원 여부
   */
  private var support5G = false
  /**
   * runDiagnosis overwrites the backing value on every call, so a value set here lasts only until
   * the next diagnosis.
   */
  var isSupport5G: Boolean
    get() = support5G
    set(support5G) {
      this.support5G = support5G

    }

  // endregion
  override suspend fun diagnose(context: Context, all: Boolean): DiagnosisResult {
    // This call must come first because it is what fills historyData for the loop below.
    var result = runDiagnosis(context)
    // The sort key longTime is dropped from the result entries, which keep only date, event and
    // minute.
    for (nItem in historyData.sortedWith(LongTimeDescComparator<Any?>())) {
      resultList.add(Network5GHistroryResultData(nItem.time, nItem.event, nItem.minute))

    }
    DiagnosisLog.debug("dd : ${historyData}")
    return ResultNetwork5GHistrory(result, resultList)
  }

  /**
   * 저장된 통신 로그 중 ENST 항목을 읽어 5G 이력을 수집
   */
  fun collectStoredHistory(): String {
    // The result is "N/A" when the database is unavailable or returns null. Otherwise it is "Pass"
    // once every line has been read, even if no ENST entry was found.
    var result = "N/A"
    if (MainReportDatabaseManager.isAvailable()) {
      val data = MainReportDatabaseManager.getCommunicationData()
      if (data == null) {
        DiagnosisLog.info("\"NA\"")
        result = "N/A"
      } else {
        var tag: String = ""
        var time: String = ""
        for (item in data) {
          // As a regex, this is an alternation of two tabs, so each single tab acts as a
          // separator.
          val delim = "\t|\t"
          val myItem = item.split(delim.toRegex()).toTypedArray()
          var message = ""
          // A line with fewer than three fields keeps the time and tag of the previous line, while
          // message stays empty.
          if (myItem.size >= 3) {
            time = myItem[0]
            tag = myItem[1]
            message = myItem[2]
          }
          if (tag.contains("ENST")) {
            if (MainReportDatabaseManager.isValidJson(message)) {
              try {
                val obj = JSONObject(message)
                parseHistoryEntry(time, obj)
              } catch (e: JSONException) {
                DiagnosisLog.info("error occured :$message")
                e.printStackTrace()
              }
            }
          }
        }
        result = "Pass"
      }
    } else {
      DiagnosisLog.info("\"NA\"")
    }
    return result
  }

  /**
   * 최근 7일 이내 로그의 STA 값을 이벤트로 변환
   */
  fun parseHistoryEntry(time: String, data: JSONObject) {
    // A time that does not match this pattern throws DateTimeParseException, which the caller
    // catches only for JSONException.
    val formatterTime = DateTimeFormatter.ofPattern("yy-MM-dd_HH:mm:ss")
    val formatterDate = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    var currentDate: String

    var logTime = LocalDateTime.parse(time, formatterTime)
    var longTime = logTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    // Entries dated before midnight of the day seven days back in the local zone add no events.
    val before30day = LocalDateTime.now().minusDays(7).withHour(0).withMinute(0).withSecond(0).withNano(0)
    if (logTime.isBefore(before30day)) {
      return
    }
    // A missing or unparseable STA1 becomes -1. Like any negative STA1, it returns early and
    // skips STA2 to STA4 for this entry.
    if (data.has("STA1")) {
      var sta1Value = 0
      try {
        val sta1 = data.getString("STA1")
        sta1Value = sta1.toInt()
      } catch (e: Exception) {
        e.printStackTrace()
        sta1Value = -1
      }
      if (sta1Value < 0) {
        return
      }
      // 1441 is the exclusive bound on minutes in a day. An STA1 value above 1440 adds no event.
      if (1 <= sta1Value && sta1Value < 1441) {
        currentDate = logTime.format(formatterDate)
        historyData.add(Network5GHistroryData(currentDate, NETWORK_5G_EVENT_AVAILABLE_AREA,
          sta1Value.toString(), longTime))
      } else if (sta1Value == 0) {
        currentDate = logTime.format(formatterDate)
        historyData.add(Network5GHistroryData(currentDate, NETWORK_5G_EVENT_NO_HISTORY,
          sta1Value.toString(), longTime))
      }
    }

    // A missing or non-numeric STA3 or STA4 stays 0, which counts as out of range.
    var sta3Value = 0
    if (data.has("STA3")) {
      try {
        val sta3 = data.getString("STA3")
        sta3Value = sta3.toInt()
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    var sta4Value = 0
    if (data.has("STA4")) {
      try {
        val sta4 = data.getString("STA4")
        sta4Value = sta4.toInt()
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    // One in-range value is enough to record the event, and minute is the sum of both values. For
    // example, STA3 30 and STA4 2000 record "2030".
    if ((0 >= sta3Value || sta3Value >= 1441) && (0 >= sta4Value || sta4Value >= 1441)) {
    } else {
      currentDate = logTime.format(formatterDate)
      historyData.add(Network5GHistroryData(currentDate, NETWORK_5G_EVENT_AVAILABLE_AREA_LTE_USED,
        (sta3Value + sta4Value).toString(), longTime ))
    }

    if (data.has("STA2")) {
      var sta2Value = 0
      try {
        val sta2 = data.getString("STA2")
        sta2Value = sta2.toInt()
      } catch (e: Exception) {
        e.printStackTrace()
      }

      // A missing or non-numeric STA2 stays 0 and is skipped, just like values above 1440.
      if (0 >= sta2Value || sta2Value >= 1441) {
      } else {
        currentDate = logTime.format(formatterDate)
        historyData.add(Network5GHistroryData(currentDate, NETWORK_5G_EVENT_USAGE_DATA,
          sta2Value.toString(), longTime))
      }
    }
  }

  /**
   * 해당 단말의 프로비져닝제이션에서 5G가 지원하는지 체크
   */
  fun is5GSupported(context: Context): Boolean {
    // Support is reported only when the property parses to a number above 22. For example, "26"
    // gives true and "22" gives false. A missing method, a failed invoke or non-numeric text ends
    // in false through the catch blocks.
    try {
      val tm =
        context!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
      val clazz = tm.javaClass
      val method =
        clazz.getMethod("semGetTelephonyProperty",
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java)
      // The "0" argument is passed as the fallback value, and it leads to false.
      val result = method.invoke(tm, 0, defaultNetworkProperty, "0") as String
      DiagnosisLog.info("getIs5Gsupport = $result")
      if (result!!.toInt() > 22) {
        return true
      }
    } catch (e: Exception) {
      DiagnosisLog.exception(e)
    } catch (err: Error) {
      DiagnosisLog.exception(err)
    }
    return false
  }

  fun runDiagnosis(context: Context): String {
    var strResult = ""

    DiagnosisLog.info("startDiagnosis")

    support5G = is5GSupported(context)

    DiagnosisLog.info("mIsSupport5G = $support5G")

    // When 5G is unsupported, that reason is logged even if the device is also Wi-Fi-only.
    if (DeviceState.mWifiOnly || !support5G) {
      if (!support5G) {
        DiagnosisLog.info("mIsSupport5G==false")
      } else if (DeviceState.mWifiOnly) {
        DiagnosisLog.info("mWifiOnly")
      } else {
        DiagnosisLog.info("[total count] NS")
      }
      strResult = "N/A"
    } else {
      diagnosisResult = ""
      strResult = collectStoredHistory()
    }
    return strResult

  }
}
