/*
 * Builds a list of 5G-related events from the last seven days of stored records, on devices that
 * report 5G support and are not Wi-Fi only. probe calls runDiagnosis, which checks support with a
 * reflective telephony property lookup and then has parseStoredRecords pass each ENST record's
 * JSON to parseRecordData. parseRecordData appends rows to the shared historyData list, which
 * probe clears first and afterwards copies, newest first, into resultList. The returned value
 * holds "Pass" or "N/A" together with that list.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.communication

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.json.JSONException
import org.json.JSONObject
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DiagnosisLogger
import unnamed.WifiOnlySetting
import com.google.gson.annotations.SerializedName

@RequiresApi(Build.VERSION_CODES.O)
class Network5GHistory : BarometerProbe {
    @Keep
    data class Network5GHistroryResultData (
        var time : String,
        var event : String,
        var minute : String
    )  : DataValue

    @Keep
    data class ResultNetwork5GHistrory (
        @SerializedName("result")
        var result: String,
        @SerializedName("list")
        var list:MutableList<Network5GHistroryResultData>
    ) : DataValue


    /**
     * Internal row for historyData, where longTime holds the record's epoch milliseconds in the
     * system zone; it is used only for sorting and is dropped when rows are copied into the output
     * type.
     */
    @Keep
    data class Network5GHistroryData (
        var time : String,
        var event : String,
        var minute : String,
        var longTime : Long
    ) : DataValue

    @Keep
    companion object {

        /**
         * Event codes set by parseRecordData: 1 for STA1 from 1 to 1440, 2 for STA1 equal to zero,
         * 3 for STA3 or STA4 in range with their sum as minutes, and 4 for STA2 in range.
         */
        const val EVENT_CODE_1  = "1"
        const val EVENT_CODE_2 = "2"
        const val EVENT_CODE_3 = "3"
        const val EVENT_CODE_4 = "4"
    }

    var support5G = false

    val networkTypeProperty = "ro.telephony.default_network"


    var result: String = ""
    var historyData : ArrayList<Network5GHistroryData> = arrayListOf<Network5GHistroryData>()
    var resultList : ArrayList<Network5GHistroryResultData> = arrayListOf<Network5GHistroryResultData>()

    override suspend fun probe(context: Context, keyNoteValue: Boolean): DataValue? {
        historyData.clear()
        resultList = arrayListOf<Network5GHistroryResultData>()
        val result = runDiagnosis(context)
        // newest records first
        historyData.sortedByDescending { it.longTime }.forEach {
            // sortedByDescending keeps equal timestamps in insertion order, so events from one
            // record stay in the order parseRecordData added them.
            resultList.add(
                Network5GHistroryResultData(
                        it.time,
                        it.event,
                        it.minute
                ))
        }
        DiagnosisLogger.debug("dd : "+historyData)
        return ResultNetwork5GHistrory(result,resultList)
    }

    private fun parseStoredRecords():String {
        var result = ""
        if (MainReportDatabaseManager.isDqaAvailable()) {
            var recordsList: ArrayList<String>? =  MainReportDatabaseManager.getRfErrorList()
            if (recordsList == null) {
                DiagnosisLogger.info("\"NA\"")
                result = "N/A"
                return result
            }

            var eventId : String = ""
            var eventTime = ""
            var eventData = ""
            for (i in recordsList) {
                // The pattern matches a tab, so a line of the form time, tab, event id, tab, JSON
                // yields those three values in fields 0 to 2, and any further fields are ignored.
                val splitStr: Array<String> = i.split(Regex("\t|\t")).toTypedArray()

                if (splitStr.size >= 3) {
                    eventTime = splitStr[0]
                    eventId = splitStr[1]
                    eventData = splitStr[2]
                } else {
                    eventData = ""
                }

                // Only records whose id starts with ENST and whose data passes isValidJson are
                // parsed; a JSONException is logged and the loop goes on with the next record.
                if (eventId.startsWith("ENST") && MainReportDatabaseManager.isValidJson(eventData)) {
                    try {
                        parseRecordData(eventTime, JSONObject(eventData))
                    } catch (e: JSONException) {
                        DiagnosisLogger.info("error occured :" + eventData)
                        e.printStackTrace()
                    }
                }
            }

            // This is reached whatever number of rows was added, so "Pass" means the stored list
            // could be read, not that any event was found.
            result = "Pass"
            return result


        } else {
            DiagnosisLogger.info("\"NA\"")
            result = "N/A"
        }
        return result
    }

    private fun parseRecordData(eventTime : String, eventData: JSONObject) {
        val parseFormatTime : DateTimeFormatter= DateTimeFormatter.ofPattern("yy-MM-dd_HH:mm:ss")
        val parseFormatDate : DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        // The stored time follows yy-MM-dd_HH:mm:ss, while rows keep only its date in yyyy-MM-dd
        // form, and the epoch value below uses the default zone for ordering.
        val dateTime = LocalDateTime.parse(eventTime,parseFormatTime) // 기준시간

        val long = dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val now = LocalDateTime.now()
        // The cutoff is seven days before now, with hour, minute, second and nano set to zero.
        val last7Days = now.minusDays(7).withHour(0).withMinute(0).withSecond(0).withNano(0)

        // Example: if it is Friday 15:20 now, the cutoff is the previous Friday at 00:00, so a
        // record from that Friday 08:00 is kept and one from Thursday 23:59 is dropped.
        if(dateTime.isBefore(last7Days)){ //7일 이전 데이터일 경우 return
            return
        }
        if (eventData.has("STA1")) {
            val sta1 = try { eventData.getString("STA1").toInt()} catch (e : Exception) {e.printStackTrace(); -1;}

            // An STA1 above 1440 ends parsing of the whole record, so STA2, STA3 and STA4 are
            // never read, while an unreadable STA1 becomes -1, adds nothing and lets parsing
            // continue.
            if (sta1 > 1440) {
                return
            }

            if (sta1 in 1..1440) {
                historyData.add(Network5GHistroryData(dateTime.format(parseFormatDate),EVENT_CODE_1,sta1.toString(),long))
            } else if (sta1 == 0) {
                historyData.add(Network5GHistroryData(dateTime.format(parseFormatDate),EVENT_CODE_2,sta1.toString(),long))
            }
        }

        var sta3 = 0
        if (eventData.has("STA3")) {
            sta3 = try { eventData.getString("STA3").toInt()} catch (e : Exception) {e.printStackTrace(); 0;}
        }

        var sta4 = 0
        if (eventData.has("STA4")) {
            sta4 = try { eventData.getString("STA4").toInt()} catch (e : Exception) {e.printStackTrace(); 0;}
        }

        // Either value in range is enough, and the minutes are the plain sum: STA3 "10" with STA4
        // "2000" gives code 3 with minutes "2010", and a missing or unreadable key counts as 0.
        if ((sta3 in 1..1440) || (sta4 in 1..1440)) {
            historyData.add(Network5GHistroryData(dateTime.format(parseFormatDate),EVENT_CODE_3,(sta3+sta4).toString(),long))
        }

        if (eventData.has("STA2")) {
            val sta2 = try { eventData.getString("STA2").toInt()} catch (e : Exception) {e.printStackTrace(); 0;}

            if (sta2 in 1..1440) {
                historyData.add(Network5GHistroryData(dateTime.format(parseFormatDate),EVENT_CODE_4,sta2.toString(),long))
            }
        }
    }

    private fun is5GSupported(context:Context) : Boolean {
        try {
            val mTelephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // The method is looked up by reflection, so if it is absent or the call fails, the
            // catch blocks log the error and the function returns false.
            val semGetTelephonyPropertyMethod = mTelephonyManager.javaClass.getMethod("semGetTelephonyProperty", Integer.TYPE, String::class.java, String::class.java)
            val getIs5Gsupport=semGetTelephonyPropertyMethod.invoke(mTelephonyManager, 0, networkTypeProperty, "0") as String
            DiagnosisLogger.info("getIs5Gsupport = " + getIs5Gsupport)
            val unit = Integer.parseInt(getIs5Gsupport)
            // Only a property value above 22 counts as support, and a value that is not an integer
            // throws NumberFormatException and ends in false.
            if (unit > 22) {
                return true
            }

        } catch (e:Exception){
            DiagnosisLogger.logException(e)
        } catch (e:Error) {
            DiagnosisLogger.logException(e)
        }
        return false
    }

    fun runDiagnosis(context:Context): String {
        DiagnosisLogger.info("startDiagnosis")
        support5G = is5GSupported(context)
        DiagnosisLogger.info("mIsSupport5G = $support5G")
        var result = ""

        // Records are parsed only when 5G is supported and the device is not Wi-Fi only; otherwise
        // the result is "N/A" and historyData stays empty.
        if (support5G && !WifiOnlySetting.isWifiOnly) {
            this.result = ""
            result = parseStoredRecords()
        }else if (support5G==false) {
            DiagnosisLogger.info("mIsSupport5G==false")
            result = "N/A"
        } else if (WifiOnlySetting.isWifiOnly==true) {
            DiagnosisLogger.info("mWifiOnly")
            result = "N/A"
        } else {
            result = "N/A"
            DiagnosisLogger.info("[total count] NS")
        }
        return result
    }
}
