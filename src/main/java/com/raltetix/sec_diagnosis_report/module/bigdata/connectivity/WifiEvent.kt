/*
 * Collects recent Wi-Fi connection events by running a shell dump command, splitting its output
 * into three sections and parsing each section with its own line parser. All three parsers write
 * into the shared onOffRecords. A record is added only if its time is after cutoffTime and no
 * stored record has the same time and origin. parseDumpOutput then turns records with a non-empty
 * origin into WifiEventItem entries, and probe sorts those newest first and wraps them in
 * ResultWifiEvent. The lists and cutoffTime are instance fields, so they keep what earlier calls
 * on the same instance added, and cutoffTime stays fixed from construction.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.connectivity

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import java.io.BufferedReader
import java.io.InputStreamReader
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import java.util.Date
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.InstalledAppCache
import unnamed.DiagnosisLogger
import unnamed.ShellCommands
import com.google.gson.annotations.SerializedName

@RequiresApi(Build.VERSION_CODES.O)
class WifiEvent : BarometerProbe {
    /**
     * Minute precision drops seconds, so two events in the same minute compare equal in probe's
     * sort and keep their relative order. Items are written with this pattern and parsed back with
     * it in probe, so both uses must share it.
     */
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
    val eventItems = ArrayList<WifiEventItem>()
    /**
     * Filled by all three section parsers and scanned by containsRecord for duplicates. Records
     * older than cutoffTime, which is midnight seven days before construction, are never added.
     */
    var onOffRecords: ArrayList<WifiOnOff.CommWifiOnOffModel> = arrayListOf()
    // 현재 날짜 기준 7일 전
    val cutoffTime: LocalDateTime = LocalDateTime.now().minusDays(7).withHour(0).withMinute(0).withSecond(0).withNano(0)

    /**
     * Returns "Pass" after parsing on the supported path, or "N/A" with an empty or previously
     * filled list otherwise. The sort runs on eventItems in both cases.
     */
    override suspend fun probe(context: Context, allowExternals: Boolean): DataValue? {
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            parseDumpOutput(DeviceUtils.executeCommand(ShellCommands.wifiDumpCommand))
            "Pass"
        } else {
            DiagnosisLogger.warn("WifiEvent is not supported SDK_INT:", Build.VERSION.SDK_INT)
            "N/A"
        }

        // Compares parsed LocalDateTime values rather than strings, with t2 before t1, so the
        // newest event comes first.
        val sortedList = eventItems.sortedWith { o1, o2 ->
            val t1 = LocalDateTime.parse(o1.date, dateFormatter)
            val t2 = LocalDateTime.parse(o2.date, dateFormatter)
            t2.compareTo(t1)
        }

        return ResultWifiEvent(result, sortedList)
    }


    fun Long.toLocalDateTime2(): LocalDateTime {
        // Epoch milliseconds are read in the device's zone.
        return Date(this).toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()
    }

    /**
     * Returns 18-character input unchanged, since that is the length of "MM-dd HH:mm:ss.SSS".
     * Otherwise it zero-pads month, day, hour, minute and second to two digits. For example, time
     * parts 7, 5, 2 and 34 become "07:05:02.340".
     */
    fun normalizeDateTime(dateTime: String): String {
        if (dateTime.length == 18) {
            return dateTime
        } else {
            // Requires one '-', one ' ', two ':' and a '.' in that order. If any is missing,
            // indexOf returns -1 and substring throws, which parseConnectionEvents catches.
            val mIndex = dateTime.indexOf("-")
            val dIndex = dateTime.indexOf(" ")

            var m = dateTime.substring(0, mIndex)
            if (m.length == 1) m = "0$m"

            var d: String = dateTime.substring(mIndex + 1, dIndex)
            if (d.length == 1) d = "0$d"

            val tmIndex1 = dateTime.indexOf(":")
            val tmIndex2 = dateTime.indexOf(":", tmIndex1 + 1)
            val tmIndex3 = dateTime.indexOf(".")

            var h: String = dateTime.substring(dIndex + 1, tmIndex1)
            if (h.length == 1) h = "0$h"

            var mn: String = dateTime.substring(tmIndex1 + 1, tmIndex2)
            if (mn.length == 1) mn = "0$mn"

            var s: String = dateTime.substring(tmIndex2 + 1, tmIndex3)
            if (s.length == 1) s = "0$s"

            var ms: String = dateTime.substring(tmIndex3 + 1, dateTime.length)
            // Milliseconds are padded on the right because they are a fraction: "34" means 340 ms,
            // not 034. Values longer than three digits pass through unchanged.
            if (ms.length == 2) {
                ms = ms + "0"
            } else if (ms.length == 1) ms = ms + "00"

            return m + "-" + d + " " + h + ":" + mn + ":" + s + "." + ms
        }
    }

    /**
     * Linear scan over onOffRecords. It matches on exact time equality plus origin, so the same
     * event at a different millisecond counts as new.
     */
    private fun containsRecord(record: WifiOnOff.CommWifiOnOffModel): Boolean {
        var ret = false
        for (it in onOffRecords) {
            if (it.time.isEqual(record.time) && it.origin == record.origin) {
                ret = true
            }
        }
        return ret
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun parseCtrlEventLine(line: String) {
        // Only lines longer than 20 characters that contain " event" in any case are considered.
        // Everything else in the section is ignored.
        if (line.contains(" ") && line.length > 20 &&
            line.lowercase().contains(" event")
        ) {
            // Assumes the first 18 characters hold the "MM-dd HH:mm:ss.SSS" timestamp. Lines
            // failing the '.' and '-' check return without logging.
            val strDate = line.substring(0, 18).trim()
            try {
                if (!strDate.contains('.') || !strDate.contains('-')) return

                val formatter = DateTimeFormatterBuilder()
                    .appendPattern("MM-dd HH:mm:ss.SSS")
                    .parseDefaulting(ChronoField.YEAR, LocalDate.now().year.toLong())
                    .parseDefaulting(ChronoField.NANO_OF_SECOND, 0)
                    .toFormatter()
                // With no '=', indexOf gives -1, so substring(0) keeps the whole string.
                val strWifiTime = strDate.substring(strDate.indexOf("=") + 1) // 09-30 05:58:11.725
                val wifiOnOffModel = WifiOnOff.CommWifiOnOffModel()
                // The log carries no year, so the formatter fills in the current year.
                var localDateTime = LocalDateTime.parse(strWifiTime.trim(), formatter)

                // A stamp that lands in the future belongs to last year. A line from late December
                // read in early January would otherwise be dated almost a year ahead.
                if (localDateTime.isAfter(LocalDateTime.now())) localDateTime = localDateTime.plusYears(-1)

                wifiOnOffModel.time = localDateTime
                // Maps each recognised event text to an origin code. Lines matching none of the
                // four return without adding a record.
                if (line.contains("CTRL-EVENT-DISCONNECTED")) wifiOnOffModel.origin =
                    "WIFI_EVENT_AP_DISCON"
                else if (line.contains("CTRL-EVENT-ASSOC-REJECT")) wifiOnOffModel.origin =
                    "WIFI_EVENT_AUTH_REJECT"
                else if (line.contains("CTRL-EVENT-CONNECTED")) wifiOnOffModel.origin =
                    "WIFI_EVENT_AP_CON"
                else if (line.contains("CTRL-EVENT-SSID-TEMP-DISABLED") && line.contains("WRONG_KEY")
                ) wifiOnOffModel.origin = "WIFI_EVENT_WRONG_PASS"
                else {
                    return
                }

                // 중복 데이터 제거
                if (!containsRecord(wifiOnOffModel) && wifiOnOffModel.time.isAfter(cutoffTime)) {
                    onOffRecords.add(wifiOnOffModel)
                }
            } catch (e: Exception) {
                // A parse failure skips only this line. The remaining lines of the section are
                // still parsed.
                DiagnosisLogger.logError("Exception ex : $strDate")
                DiagnosisLogger.logException(e)
            }
        }
    }

    /**
     * Reads the dump line by line and sorts lines into three lists by the section header most
     * recently seen. Each list is then parsed in turn, and finally the non-empty-origin records
     * are copied into eventItems.
     */
    fun parseDumpOutput(callResult: String) {
        val arrWifiLogLines = ArrayList<String>()
        val arrConnectionEvent = ArrayList<String>()
        val arrSemWifiIssue = ArrayList<String>()

        InputStreamReader(callResult.byteInputStream()).use { streamReader ->
            BufferedReader(streamReader).use { reader ->
                var isReadCtrl = false
                var isReadConnEvents = false
                var isReadSemWifi = false

                for (line in reader.lineSequence()) {
                    // 섹션 헤더(':'로 끝나는 줄)를 만나면 현재 섹션 읽기 종료
                    if (line.endsWith(":") && isReadCtrl) {
                        // The line ending with ':' is consumed by continue, so it is not also
                        // checked as a new section header.
                        isReadCtrl = false
                        continue
                    } else if (line.endsWith(":") && isReadConnEvents) {
                        isReadConnEvents = false
                        continue
                    } else if (line.endsWith(":") && isReadSemWifi) {
                        isReadSemWifi = false
                        continue
                    }

                    // Header lines themselves are skipped. Flags are not cleared here, so if two
                    // are set, the if-chain below sends the line to the first matching list.
                    if (line.contains("WifiController")) {
                        isReadCtrl = true
                        continue
                    }
                    if (line.contains("mConnectionEvents")) {
                        isReadConnEvents = true
                        continue
                    }
                    if (line.contains("SemWifiIssueDetector")) {
                        isReadSemWifi = true
                        continue
                    }

                    if (isReadCtrl) {
                        arrWifiLogLines.add(line)
                    } else if (isReadConnEvents) {
                        arrConnectionEvent.add(line)
                    } else if (isReadSemWifi) {
                        arrSemWifiIssue.add(line)
                    }

                }
            }
        }

        // WifiController Parsing
        arrWifiLogLines.forEach {
            parseCtrlEventLine(it)
        }

        // ConnectionEvents Parsing
        arrConnectionEvent.forEach {
            parseConnectionEvents(it)
        }

        // SemWifiIssueDetector Parsing
        arrSemWifiIssue.forEach {
            parseConnectionEventLine(it)
        }

        // Records whose origin was never set, such as connection events with a connectionResult
        // other than 0 or 1, are left out of the result.
        onOffRecords.forEach {
            if (it.origin.isNotEmpty()) {
                eventItems.add(
                    WifiEventItem(
                    it.time.format(dateFormatter),
                    it.origin
                ))
            }
        }
    }

    // Connection Events 파싱
    @RequiresApi(Build.VERSION_CODES.O)
    private fun parseConnectionEvents(rowData: String) {
        // Parses one comma-separated row of key=value tokens into at most one record.
        val arrStr = rowData.split(',')

        var returnWifiOnOffModel: WifiOnOff.CommWifiOnOffModel? = null

        arrStr.forEachIndexed { index, s ->
            if (s.contains('=')) {
                val arrKeys = s.split("=")
                // A token whose value itself contains '=' splits into more than two parts and is
                // skipped.
                if (arrKeys.size != 2) return@forEachIndexed

                if (arrKeys[0].contains("startTime")) {
                    // Only a startTime key creates the model. connectionResult or SSID keys
                    // appearing before it in the row are ignored.
                    if (returnWifiOnOffModel == null) returnWifiOnOffModel = WifiOnOff.CommWifiOnOffModel()
                    try {
                        val formatter = DateTimeFormatterBuilder().appendPattern("MM-dd HH:mm:ss.SSS")
                            .parseDefaulting(ChronoField.YEAR, LocalDate.now().year.toLong())
                            .parseDefaulting(ChronoField.NANO_OF_SECOND, 0).toFormatter()
                        DiagnosisLogger.debug("Date Size : " + arrKeys[1].length)
                        DiagnosisLogger.debug("Date : " + arrKeys[1])
                        DiagnosisLogger.debug("Date :: " + normalizeDateTime(arrKeys[1]))

                        // 09-11 07:50:22.344
                        var localDateTime = LocalDateTime.parse(normalizeDateTime(arrKeys[1]), formatter)
                        // Same year rollback as in parseCtrlEventLine.
                        if (localDateTime.isAfter(LocalDateTime.now())) localDateTime = localDateTime.plusYears(-1)
                        // If parsing throws, the model is still kept. It is then filtered by
                        // cutoffTime using the time it was constructed with.
                        returnWifiOnOffModel!!.time = localDateTime
                    } catch (ex: java.lang.Exception) {
                        // 날짜 파싱 실패는 무시
                    }
                } else if (arrKeys[0].contains("connectionResult")) {
                    // 0 is recorded as a failed connection and 1 as a success. Any other value
                    // leaves origin unset, so the record never reaches eventItems.
                    if (arrKeys[1].trim() == "0" && returnWifiOnOffModel != null) {
                        returnWifiOnOffModel!!.origin = "WIFI_EVENT_AP_CON_FAIL"
                    } else if (arrKeys[1].trim() == "1" && returnWifiOnOffModel != null) {
                        returnWifiOnOffModel!!.origin = "WIFI_EVENT_AP_CON"
                    }
                } else if (arrKeys[0].startsWith("SSID") && returnWifiOnOffModel != null) {
                    returnWifiOnOffModel!!.onOff = arrKeys[1].trim() // Off On SSID
                }
            } else {
                return@forEachIndexed
            }
        }

        if (returnWifiOnOffModel != null && !containsRecord(returnWifiOnOffModel!!) && returnWifiOnOffModel!!.time.isAfter(cutoffTime)) {
            onOffRecords.add(returnWifiOnOffModel!!)
        }
    }


    // SEMWifiIssue Event 파싱
    fun parseConnectionEventLine(line: String) {
        // Tokens are split on single spaces, so a value containing a space is cut and its tail is
        // ignored.
        val rowDatas = line.split(" ")

        var rspSrvDeviceDisconnect = ""
        var isLocallyGenerated = ""
        var disconnectReason = ""
        var pkgName = ""
        var apiName = ""

        var returnWifiOnOffModel: WifiOnOff.CommWifiOnOffModel? = null
        rowDatas.forEachIndexed { index, s ->
            if (s.contains('=')) {
                val arrKeys = s.split("=")
                if (arrKeys.size != 2) return@forEachIndexed

                if (arrKeys[0].trim() == "rid") {
                    rspSrvDeviceDisconnect = arrKeys[1].trim()
                } else if (arrKeys[0].trim() == "locallyGenerated") {
                    isLocallyGenerated = arrKeys[1].trim()
                } else if (arrKeys[0].trim() == "disconnectReason") {
                    disconnectReason = arrKeys[1].trim()
                } else if (arrKeys[0].trim() == "time") {
                    // Each time token replaces the model, so only the last time in the line is
                    // kept.
                    returnWifiOnOffModel = WifiOnOff.CommWifiOnOffModel()
                    try {
                        returnWifiOnOffModel!!.time = arrKeys[1].trim().toLong().toLocalDateTime2()
                    } catch (e: Exception) {
                        DiagnosisLogger.logException(e)
                    }
                } else if (arrKeys[0].trim() == "callBy") {
                    pkgName = arrKeys[1].trim()
                } else if (arrKeys[0].trim() == "apiName") {
                    apiName = arrKeys[1].trim()
                }
            } else {
                return@forEachIndexed
            }
        }

        // AP의 의한 강제 종료
        if (rspSrvDeviceDisconnect == "200" && isLocallyGenerated == "0") {
            // Only the listed disconnect reason codes mark an AP-requested disconnect. Any other
            // code leaves origin empty, and the line is dropped below.
            if (disconnectReason == "4" || disconnectReason == "5" || disconnectReason == "10"
                || disconnectReason == "11" || disconnectReason == "13" || disconnectReason == "14"
                || disconnectReason == "17" || disconnectReason == "18" || disconnectReason == "19"
                || disconnectReason == "20" || disconnectReason == "21" || disconnectReason == "22"
            ) {
                if (returnWifiOnOffModel != null) returnWifiOnOffModel!!.origin = "WIFI_EVENT_DISCON_AP_REQUEST"
            }
        }
        // 프레임웍을 통한 강제 종료
        else if (rspSrvDeviceDisconnect == "100" || rspSrvDeviceDisconnect == "101") {
            // The calling package must be installed and must not be one of the two excluded
            // package names.
            if (InstalledAppCache.packageNames().contains(pkgName) &&
                pkgName != "kr.co.avad.diagnostictool" && pkgName != "com.samsung.android.app.mobiledoctor") {
                // packageName is set even when apiName lacks "disable". Without an origin, though,
                // the record is discarded at the final check.
                if (returnWifiOnOffModel != null) returnWifiOnOffModel?.packageName = pkgName
                if (apiName.isNotEmpty() && apiName.contains("disable")) {
                    if (returnWifiOnOffModel != null) returnWifiOnOffModel!!.origin = "WIFI_EVENT_DISCON_3RD_APP"
                }
            }
        }


        if (returnWifiOnOffModel != null && returnWifiOnOffModel!!.origin.isNotEmpty()) {
            // Rejects times before 2008 as well as duplicates and entries older than cutoffTime.
            if (returnWifiOnOffModel!!.time.year >= 2008 && returnWifiOnOffModel!!.origin.isNotEmpty()
                && !containsRecord(returnWifiOnOffModel!!) && returnWifiOnOffModel!!.time.isAfter(cutoffTime)
            ) {
                onOffRecords.add(returnWifiOnOffModel!!)
            }
        }
    }

    @Keep
    data class WifiEventItem(
        var date: String,
        val event: String,
    )

    /**
     * Serialized under the keys "result" and "list". result holds "Pass" or "N/A" from probe.
     */
    @Keep
    data class ResultWifiEvent(
        @SerializedName("result") var result: String,
        @SerializedName("list") var list: List<WifiEventItem>,
    ) : DataValue
}
