/*
 * Collects mobile data usage for up to the seven days before today and packages it as a
 * Gson-serializable result. probe stores the context, runs startDiagnosis, turns the queried days
 * into MM/dd labels and trims each app list to its five largest users. startDiagnosis builds the
 * list of days, starting no earlier than the service activation date read from a system property.
 * It then launches queryNetworkStats on IO coroutines, once per day in demo mode only and always
 * once for the whole range, waits for them, and sums and sorts the per-day totals.
 * queryNetworkStats reaches the netstats service through reflection and writes into the list
 * fields; nothing clears those fields, so a second probe on the same instance appends to the first
 * run's data.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.power

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.IBinder
import android.os.RemoteException
import android.telephony.TelephonyManager
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import unnamed.NetworkStatsHelper
import unnamed.InstalledAppCache
import android.os.ServiceManager
import android.os.SystemProperties
import unnamed.WifiOnlySetting
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers

// 최근 데이터 사용량 7일 (하루총 사용량/일별 앱 상위 5개)
@RequiresApi(Build.VERSION_CODES.O)
class DataUsageInfo : BarometerProbe {

    /**
     * Set by probe before startDiagnosis runs; queryNetworkStats reads it, so calling
     * startDiagnosis directly on a fresh instance throws when the per-app query starts.
     */
    lateinit var mContext: Context

    /**
     * Per-day app rows filled by the daily queries: dateIndex 0 goes to day1List, so day1List
     * holds the oldest queried day and matches dateList[0].
     */
    var day1List = arrayListOf<DataUsageInfo.UsageData>()
    var day2List = arrayListOf<DataUsageInfo.UsageData>()
    var day3List = arrayListOf<DataUsageInfo.UsageData>()
    var day4List = arrayListOf<DataUsageInfo.UsageData>()
    var day5List = arrayListOf<DataUsageInfo.UsageData>()
    var day6List = arrayListOf<DataUsageInfo.UsageData>()
    var day7List = arrayListOf<DataUsageInfo.UsageData>()
    /**
     * Rows from the single whole-range query; probe reduces them to the overall top five.
     */
    var totalAppUsageList = arrayListOf<DataUsageInfo.UsageData>()
    var totalUsageList = arrayListOf<DataUsageInfo.TotalUsageData>()

    /**
     * Raw per-day byte totals; several daily coroutines add to it at once, so additions happen
     * under a lock on the list itself.
     */
    var tempTotalList = arrayListOf<TempTotalUsageData>()

    /**
     * Stays at this value when the activation property cannot be parsed; it lies before any window
     * computed from today, so the window is then not shortened.
     */
    var startDate: LocalDateTime = LocalDateTime.of(2008, 1, 1, 0, 0, 0) // default
    var statusText = "N/A"
    var totalData = ""
    /**
     * Midnight of each queried day, oldest first, with at most rangeDays entries.
     */
    var dateTimes = arrayListOf<LocalDateTime>()

    var dateList = arrayListOf<date>()

    /**
     * Query kinds passed to queryNetworkStats; the values match its documented 1, 2 and 3.
     */
    private var typeTotal = 1
    private var typeDaily = 2
    private var typeApp = 3

    /**
     * Labels the per-day totals; probe builds dateList with a DateTimeFormatter of the same MM/dd
     * pattern, so both label sets look alike.
     */
    val dateFormat: DateFormat = SimpleDateFormat("MM/dd", Locale.getDefault())

    /**
     * Sets both the window length and the maximum number of days; only dateIndex 0 to 6 map to a
     * day list, so days beyond the seventh would be dropped from the per-day lists.
     */
    var rangeDays: Long = 7

    /**
     * Returns the result even when startDiagnosis gives "N/A"; in that case the lists are simply
     * empty.
     */
    override suspend fun probe(context: Context, isDemoMode: Boolean): DataValue {

        this.mContext = context

        val result = startDiagnosis(isDemoMode)

        // One label per entry of dateTimes, in the same oldest-first order as day1List through
        // day7List.
        for (i in dateTimes) {
            val df = DateTimeFormatter.ofPattern("MM/dd")
            val formattedDate = i.format(df)
            dateList.add(date(formattedDate))
        }

        DiagnosisLogger.log("totalUsageList size: ", totalUsageList.size)
        DiagnosisLogger.log("day1List size: ", day1List.size)
        DiagnosisLogger.log("day2List size: ", day2List.size)
        DiagnosisLogger.log("day3List size: ", day3List.size)
        DiagnosisLogger.log("day4List size: ", day4List.size)
        DiagnosisLogger.log("day5List size: ", day5List.size)
        DiagnosisLogger.log("day6List size: ", day6List.size)
        DiagnosisLogger.info("day7List size: " + day7List.size)

        return ResultDataUsageInfo(
            result,
            totalData,
            totalUsageList /* 총 사용량 */,
            selectTopFive(totalAppUsageList) /* 전체 TOP 5 */,
            dateList,
            selectTopFive(day1List),
            selectTopFive(day2List),
            selectTopFive(day3List),
            selectTopFive(day4List),
            selectTopFive(day5List),
            selectTopFive(day6List),
            selectTopFive(day7List)
        )
    }

    /**
     * Returns "N/A" when Wi-Fi-only mode is set, the activation date is empty, or the activation
     * date is after yesterday; otherwise fills the fields and returns "Pass". Example: today is
     * day 10, so the window starts on day 3; with activation on day 8 it starts on day 8 and
     * covers days 8 and 9.
     */
    @SuppressLint("MissingPermission")
    suspend fun startDiagnosis(isDemoMode: Boolean): String {

        DiagnosisLogger.info("DataUsageInfo startDiagnosis()")

        // Both values are today at 00:00; searchDay starts rangeDays earlier, and endDate is
        // yesterday, the last day listed.
        val nowDateTime = LocalDate.now().atTime(0, 0)
        var searchDay = nowDateTime.minusDays(rangeDays)
        val todayMidnight = LocalDate.now().atTime(0, 0)
        val endDate = todayMidnight.minusDays(1)

        if (WifiOnlySetting.isWifiOnly) {
            return "N/A"
        }

        try {
            val simpleDate = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss.SSS")

            if (getServiceOpenDate().isEmpty()) {
                return "N/A"
            }

            // The property holds only a yyyyMMdd date, so a midnight time is appended to fit the
            // formatter; on a parse failure startDate keeps its default.
            startDate = LocalDateTime.parse("${getServiceOpenDate()} 00:00:00.000", simpleDate)
        } catch (e: DateTimeParseException) {
            DiagnosisLogger.error(e)
        }

        if (searchDay.isBefore(startDate)) {
            searchDay = startDate
        }

        // Activation today or later leaves no complete past day to report.
        if (endDate.isBefore(searchDay)) {
            return "N/A"
        }

        // Whole-range window for the app query: from the first queried midnight up to today's
        // midnight.
        val startEpoch = Date.from(searchDay.atZone(ZoneId.systemDefault()).toInstant()).time
        val endEpoch = Date.from(todayMidnight.atZone(ZoneId.systemDefault()).toInstant()).time

        // 날짜 리스트 생성
        for (i in 1..rangeDays) {
            dateTimes.add(searchDay)
            searchDay = searchDay.plusDays(1)

            // Stops once yesterday has been added; with a seven-day window this coincides with the
            // loop's own end, and with a later activation date it ends early.
            if (searchDay == endDate.plusDays(1)) {
                break
            }
        }

        if (dateTimes.isEmpty()) {
            return "N/A"
        }

        // The block returns only after every coroutine launched inside it has finished, so the
        // sums below see all results.
        withContext(CoroutineScope(Dispatchers.IO).coroutineContext) {
            if (isDemoMode) {
                for (i in dateTimes.indices) {
                    val startTime = dateTimes[i]
                    // Each daily window runs from that day's midnight to 23:59:59 of the same day.
                    val endTime = startTime.plusHours(23).plusMinutes(59).plusSeconds(59)

                    DiagnosisLogger.debug("startTime : $startTime")
                    DiagnosisLogger.debug("endTime : $endTime")
                    DiagnosisLogger.debug("index : $i")

                    val startDate = Date.from(startTime.atZone(ZoneId.systemDefault()).toInstant()).time
                    val endDate = Date.from(endTime.atZone(ZoneId.systemDefault()).toInstant()).time

                    // One concurrent child per day; runInterruptible runs the blocking binder
                    // calls so cancellation can interrupt them, and each child's distinct index
                    // routes its rows to its own day list.
                    launch {
                        runInterruptible(Dispatchers.IO) {
                            queryNetworkStats(typeDaily, startDate, endDate, i)
                        }
                        DiagnosisLogger.debug("index : $i end")
                    }
                }
            }

            // Runs whether or not demo mode is on, and only fills totalAppUsageList, not the
            // per-day totals.
            launch {
                runInterruptible(Dispatchers.IO) {
                    queryNetworkStats(typeApp, startEpoch, endEpoch, -1)
                }
                DiagnosisLogger.debug("index : Total end")
            }
        }

        // value 총 합계 계산
        var sumTotal = 0L
        // Only daily queries add to tempTotalList, so without demo mode the sum is 0 and
        // totalUsageList stays empty.
        for (i in tempTotalList) {
            sumTotal += i.totalValue
        }
        totalData = DeviceUtils.formatFileSize(sumTotal)

        // Coroutines finish in any order, so totals are sorted by day before labeling.
        tempTotalList.sortedBy { it.date }.forEach {
            val date = dateFormat.format(it.date)
            val usage = DeviceUtils.formatSizeMb(it.totalValue)
            totalUsageList.add(TotalUsageData(date, usage, it.totalValue))
        }

        DiagnosisLogger.info("DataUsageInfo end")

        return "Pass"
    }

    /**
     * Returns an empty string when the property is missing or reading it throws; startDiagnosis
     * treats that as "N/A".
     */
    fun getServiceOpenDate(): String {
        var result = ""
        try {
            // 개통일 정보
            result = SystemProperties.get("ril.actdate")
        } catch (e: Exception) {
            DiagnosisLogger.error(e)
        }

        DiagnosisLogger.info("getServiceOpenDate at $result")

        return result
    }

    /**
     * 네트워크 사용량 확인
     * @param type ( 1: 지난 주 총 누적 사용량, 2: 일별 누적 사용량, 3: 지난 주 사용한 앱의 누적 사용량 )
     */
    private fun queryNetworkStats(type: Int, startEpoch: Long, endEpoch: Long, dateIndex: Int) {

        // curEpoch is passed as the "now" argument to every getValues call in this run.
        val packageManager = mContext.packageManager
        val curEpoch = System.currentTimeMillis()

        // Obtains the netstats binder interface by reflection from the ServiceManager result. Every
        // stats call below goes through Method.invoke.
        val iNetworkStatService = Class.forName("android.net.INetworkStatsService")
        // The stub's static asInterface wraps the raw binder from ServiceManager, so invoke gets a
        // null receiver.
        val networkStatServiceStub = Class.forName("android.net.INetworkStatsService\$Stub")
        val asInterfaceMethod = networkStatServiceStub.getMethod("asInterface", IBinder::class.java)
        val service = ServiceManager.getService("netstats")
        val iNetworkStatsServiceObj = asInterfaceMethod.invoke(null, service)

        // SubscriberID 가져오기
        val tm = mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Logs only whether the subscriber ID is present, not its value.
        DiagnosisLogger.info("getSubscriberId :  ${if (tm.subscriberId.isNullOrEmpty()) "empty" else "present"}")
        val subId = tm.subscriberId

        // NetworkTemplate.buildTemplateMobileAll(subId)
        val networkTemplateClass = Class.forName("android.net.NetworkTemplate")
        // The entry class is needed only as a parameter type when looking up getValues overloads.
        val networkStatsHistoryEntryClass = Class.forName("android.net.NetworkStatsHistory\$Entry")
        val openSessionMethod = iNetworkStatService.getMethod("openSession")
        val buildTemplateMobileAll = networkTemplateClass.getMethod("buildTemplateMobileAll", String::class.java)
        // buildTemplateMobileAll is static, so the class passed as receiver is ignored.
        val buildTemplateMobileObj = buildTemplateMobileAll.invoke(networkTemplateClass, subId)

        // startDate becomes the day key stored with each daily total.
        val startDate = Date(startEpoch)
        val endDate = Date(endEpoch)

        val longType = Long::class.java
        val intType = Int::class.java

        // The body runs once: the inner breaks exit early and the final break ends the loop.
        while (true) {

            // 전체 사용량
            if (type == typeTotal) {
                try {
                    val statsSession = openSessionMethod.invoke(iNetworkStatsServiceObj)

                    if (statsSession == null) {
                        DiagnosisLogger.debug("statsSession is null")
                        break
                    }

                    DiagnosisLogger.debug("statsSession :  startEpoch $startEpoch /  endEpoch $endEpoch")
                    DiagnosisLogger.debug("statsSession :  startDate $startDate /  endDate $endDate")

                    // Widens the window to whole days: start set to 00:00:00 of its day, end to
                    // 23:59:59 of its day.
                    val startCalendar = Calendar.getInstance()
                    startCalendar.time = startDate
                    startCalendar[Calendar.HOUR_OF_DAY] = 0
                    startCalendar[Calendar.MINUTE] = 0
                    startCalendar[Calendar.SECOND] = 0
                    val startCalendarEpoch = startCalendar.timeInMillis

                    val endCalendar = Calendar.getInstance()
                    endCalendar.time = endDate
                    endCalendar[Calendar.HOUR_OF_DAY] = 23
                    endCalendar[Calendar.MINUTE] = 59
                    endCalendar[Calendar.SECOND] = 59
                    val endCalendarEpoch = endCalendar.timeInMillis

                    val getHistoryForNetwork =
                        statsSession.javaClass.getMethod("getHistoryForNetwork", networkTemplateClass, intType)
                    val networkHistory =
                        getHistoryForNetwork.invoke(
                            statsSession,
                            buildTemplateMobileObj,
                            NetworkStatsHelper.FIELD_RX_BYTES or NetworkStatsHelper.FIELD_TX_BYTES
                        )

                    if (networkHistory == null) {
                        DiagnosisLogger.debug("networkHistory is null")
                        break
                    }

                    val getValues =
                        networkHistory.javaClass.getMethod("getValues", longType, longType, networkStatsHistoryEntryClass)
                    getValues.invoke(networkHistory, startCalendarEpoch, endCalendarEpoch, null)

                    DiagnosisLogger.debug("statsSession :  startCalendarEpoch $startDate /  endCalendarEpoch $endDate")

                    networkHistory.javaClass.getMethod("getStart")
                    networkHistory.javaClass.getMethod("getEnd")

                } catch (e: Exception) {
                    DiagnosisLogger.error(e)
                }
            } else if (type == typeDaily || type == typeApp) {

                // Kept outside the try so finally can close the session after a break or an
                // exception.
                var openedSession: Any? = null
                try {

                    // These local names shadow the outer template objects and rebuild the same
                    // mobile template.
                    val networkTemplateClass = Class.forName("android.net.NetworkTemplate")
                    val methodName = networkTemplateClass.getMethod("buildTemplateMobileAll", String::class.java)
                    val networkTemplateObj = methodName.invoke(networkTemplateClass, subId)

                    val statsSession = try {
                        openSessionMethod.invoke(iNetworkStatsServiceObj)
                    } catch (e: RemoteException) {
                        DiagnosisLogger.error(e)
                        null
                    } catch (e: IllegalStateException) {
                        DiagnosisLogger.error(e)
                        null
                    }

                    // A break here still runs finally, which has nothing to close yet.
                    if (statsSession == null) {
                        DiagnosisLogger.debug("statsSession is null")
                        break
                    }
                    openedSession = statsSession

                    val getHistoryForNetwork =
                        statsSession.javaClass.getMethod("getHistoryForNetwork", networkTemplateClass, intType)
                    val networkHistory = getHistoryForNetwork.invoke(
                        statsSession,
                        networkTemplateObj,
                        NetworkStatsHelper.FIELD_RX_BYTES or NetworkStatsHelper.FIELD_TX_BYTES
                    )

                    if (networkHistory == null) {
                        DiagnosisLogger.debug("networkHistory is null")
                        break
                    }

                    val getValues = networkHistory.javaClass.getMethod(
                        "getValues",
                        longType,
                        longType,
                        longType,
                        networkStatsHistoryEntryClass
                    )
                    // The !! throws when getValues returns null; the general catch logs it and
                    // finally still closes the session.
                    val entryObj = getValues.invoke(networkHistory, startEpoch, endEpoch, curEpoch, null)!!

                    val totalBytes = NetworkStatsHelper.getRxBytes(entryObj) + NetworkStatsHelper.getTxBytes(entryObj)

                    // 총 사용량만 추가한다 (개별 내역은 추가 안함)
                    if (type == typeDaily) {
                        DiagnosisLogger.debug("Add totalUsageList : $startDate")
                        synchronized(tempTotalList) { tempTotalList.add(TempTotalUsageData(startDate, totalBytes)) }
                    }

                    // When the cache is null no app rows are produced, but the daily total above
                    // is already recorded.
                    val packageInfo = InstalledAppCache.applications
                    // UIDs already queried; packages sharing a UID are counted once, under the
                    // first package seen.
                    val totalMap = ArrayList<Int>()

                    DiagnosisLogger.debug("statsSession : " + statsSession.javaClass.toString())
                    val getHistoryForUid =
                        statsSession.javaClass.getMethod("getHistoryForUid", networkTemplateClass, intType, intType, intType, intType)

                    if (packageInfo != null) {
                        for (info in packageInfo) {
                            if (!totalMap.contains(info.uid)) {
                                // A failure here, or a null entry below, ends the loop for all
                                // remaining apps through the outer catch, keeping the rows already
                                // added.
                                val app = packageManager.getApplicationInfo(info.packageName, 0)
                                totalMap.add(info.uid)
                                val totalForApps = getHistoryForUid.invoke(
                                    statsSession,
                                    networkTemplateObj,
                                    app.uid,
                                    -1,
                                    0,
                                    NetworkStatsHelper.FIELD_RX_BYTES or NetworkStatsHelper.FIELD_TX_BYTES
                                )

                                val entryForApps =
                                    getValues.invoke(totalForApps, startEpoch, endEpoch, curEpoch, null)

                                val data = UsageData()
                                val appIconImg = DeviceUtils.getAppIconBitmap(mContext, info.packageName)
                                // The icon is cached under the package name, and appIcon stores
                                // that name as the lookup key.
                                DeviceUtils.cacheAppIcon(info.packageName, DeviceUtils.bitmapToBase64(appIconImg))
                                data.appIcon = info.packageName
                                data.appName = packageManager.getApplicationLabel(info).toString()
                                data.rx = DeviceUtils.formatFileSize(NetworkStatsHelper.getRxBytes(entryForApps!!))
                                data.tx = DeviceUtils.formatFileSize(NetworkStatsHelper.getTxBytes(entryForApps))
                                data.total =
                                    DeviceUtils.formatFileSize(NetworkStatsHelper.getRxBytes(entryForApps) + NetworkStatsHelper.getTxBytes(entryForApps))
                                // Raw byte count kept alongside the formatted strings so sorting
                                // does not depend on text.
                                data.totalValue = NetworkStatsHelper.getRxBytes(entryForApps) + NetworkStatsHelper.getTxBytes(entryForApps)

                                // Apps with zero bytes in the window are left out of every list.
                                if (data.totalValue > 0) {
                                    DiagnosisLogger.warn("dateIndex : $dateIndex")
                                    DiagnosisLogger.warn("packageName : " + info.packageName)
                                    DiagnosisLogger.warn("total value : " + data.totalValue)

                                    if (type == typeDaily) {
                                        // Indexes above 6 match no branch, so their rows are
                                        // discarded.
                                        when (dateIndex) {
                                            0 -> day1List.add(data)
                                            1 -> day2List.add(data)
                                            2 -> day3List.add(data)
                                            3 -> day4List.add(data)
                                            4 -> day5List.add(data)
                                            5 -> day6List.add(data)
                                            6 -> day7List.add(data)
                                        }
                                    } else if (type == typeApp) {
                                        totalAppUsageList.add(data)
                                    }
                                }
                            }
                        }
                    }

                } catch (e: RemoteException) {
                    DiagnosisLogger.warn("DataUsageInfo")
                    DiagnosisLogger.error(e)
                } catch (e: Exception) {
                    DiagnosisLogger.warn("DataUsageInfo")
                    DiagnosisLogger.error(e)
                } finally {
                    try {
                        // Closed through reflection; a failure to close is logged and not
                        // rethrown.
                        openedSession?.let { it.javaClass.getMethod("close").invoke(it) }
                    } catch (e: Exception) {
                        DiagnosisLogger.error(e)
                    }
                }
            }
            break
        }
    }

    /**
     * Returns a sorted copy, largest totalValue first, and leaves the input unchanged. Example: 8
     * rows give the top 5, and 3 rows give all 3 in descending order.
     */
    private fun selectTopFive(list: MutableList<UsageData>): List<UsageData> {
        return if (list.size > 5) {
            list.sortedByDescending { it.totalValue }.subList(0, 5)
        } else {
            list.sortedByDescending { it.totalValue }
        }
    }

    // <editor-fold desc="Data Classes">

    @Keep
    data class date(
        var date: String
    )

    /**
     * One row per queried day: MM/dd label, size formatted as MB, and the raw byte count.
     */
    @Keep
    data class TotalUsageData(
        var date: String,
        var usage: String,
        var totalValue: Long
    )

    /**
     * Intermediate per-day total keyed by the day's start Date, so days can be sorted before
     * labeling.
     */
    data class TempTotalUsageData(
        var date: Date,
        var totalValue: Long
    )

    /**
     * appIcon holds a package name that serves as the key of the cached icon, not image data.
     */
    @Keep
    class UsageData {
        var totalValue: Long = 0
        var appIcon: String = ""
        var appName: String = ""
        var usage: String = ""
        var rx: String = ""
        var tx: String = ""
        var total: String = ""
    }

    /**
     * SerializedName fixes the JSON keys; top5UsageData holds the whole-range top five, and
     * day1List to day7List each hold that day's top five.
     */
    @Keep
    data class ResultDataUsageInfo(
        @SerializedName("result")
        var result: String,
        @SerializedName("totalData")
        var totalData: String,
        @SerializedName("totalUsageList")
        var totalUsageList: List<TotalUsageData>,
        @SerializedName("top5UsageData")
        var top5UsageData: List<UsageData>,
        @SerializedName("dateList")
        var dateList: List<date>,
        @SerializedName("day1List")
        var day1List: List<UsageData>,
        @SerializedName("day2List")
        var day2List: List<UsageData>,
        @SerializedName("day3List")
        var day3List: List<UsageData>,
        @SerializedName("day4List")
        var day4List: List<UsageData>,
        @SerializedName("day5List")
        var day5List: List<UsageData>,
        @SerializedName("day6List")
        var day6List: List<UsageData>,
        @SerializedName("day7List")
        var day7List: List<UsageData>
    ) : DataValue

    // </editor-fold>
}
