/*
 * Builds a recent Wi-Fi signal history from a shell dump and returns it as a list of text-valued
 * samples. probe calls startDiagnosis, which runs the dump command and hands its text to
 * parseWifiDump. parseWifiDump keeps only the lines of the wifi state machine block and feeds each
 * one to parseLine. parseLine clones lastWifi, overwrites whatever fields the line reports, and
 * appends the result to commWifiList unless it repeats the previous sample or falls before the
 * cutoff. It also tracks connection spans in currentSpan and offSpans, and probe then sorts
 * commWifiList by time and converts each sample into a WifiUsageEntry.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.connectivity

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName
import unnamed.ShellCommands

@RequiresApi(Build.VERSION_CODES.O)
class WifiUsage : BarometerProbe {
    /**
     * Top-level result; the Gson names fix the JSON keys to result and list.
     */
    @Keep
    data class ResultWifiUsage(
        @SerializedName("result") var result: String,
        @SerializedName("list") var list: List<WifiUsageEntry>
    ) : DataValue

    /**
     * One reported sample, with every value already converted to text by probe.
     */
    @Keep
    data class WifiUsageEntry(
        var rssi: String,
        var linkSpeed: String,
        var time: String,
        var isDisConnected: String,
        var timeValue: String
    ) {
        override fun toString(): String {
            return "WifiUsage(rssi=$rssi, linkSpeed=$linkSpeed, time=$time, isDisConnected=$isDisConnected, timeValue=$timeValue)"
        }
    }

    var times = arrayListOf<LocalDateTime>()
    /**
     * Output entries built by probe; never cleared, so a repeated probe on one instance appends to
     * the earlier entries.
     */
    var usageList = arrayListOf<WifiUsageEntry>()
    /**
     * Accepted samples in parse order; parseLine compares each new sample against the last element
     * to drop repeats.
     */
    var commWifiList = arrayListOf<CommWifiModel>()
    /**
     * Closed connection spans appended by parseLine, each carrying its on and off times and the
     * SSID of the connection.
     */
    var offSpans = arrayListOf<UsageSpan>()
    /**
     * Most recently accepted sample; each new line starts as a clone of it, so fields a line does
     * not mention carry over.
     */
    var lastWifi = CommWifiModel()
    /**
     * Span being built: onTime is set on connecting, offTime and extraStr when it is closed and
     * added to offSpans.
     */
    var currentSpan = UsageSpan()


    /**
     * Mutable working sample; rssi defaults to -130.0 and linkSpeed to 0.0 until a line reports
     * them.
     */
    class CommWifiModel : Cloneable {
        var time: LocalDateTime = LocalDateTime.now()
        var rssi: Double = -130.0
        var linkSpeed: Double = 0.0
        var extraValue: Double = 0.0
        lateinit var state: String
        var ssid: String = ""
        var connected = false

        // Object.clone gives a field-by-field copy, which suffices because every field is a
        // primitive or an immutable value such as LocalDateTime or String.
        @Throws(CloneNotSupportedException::class)
        public override fun clone(): CommWifiModel {
            return super.clone() as CommWifiModel
        }
    }

    /**
     * Reading onTime, offTime or extraStr before assignment throws
     * UninitializedPropertyAccessException.
     */
    class UsageSpan {
        lateinit var onTime: LocalDateTime
        lateinit var offTime: LocalDateTime
        lateinit var extraStr: String
    }


    /**
     * The text is re-read line by line; only lines after a header containing WifiStateMachine or
     * WifiClientModeImpl are kept, and the header itself is excluded.
     */
    private fun parseWifiDump(output: String) {
        val lines = ArrayList<String>()

        val byteArray = output.toByteArray(Charsets.UTF_8)

        val input = ByteArrayInputStream(byteArray)
        InputStreamReader(input).use { isr ->
            BufferedReader(isr).use { reader ->
                var isBegin = false
                reader.lineSequence().iterator().forEach { line ->

                    // A new section header ends the wifi state machine block
                    if (line.endsWith(":") && isBegin) {
                        isBegin = false
                        return@forEach
                    }

                    // A later matching line restarts collection, so several such blocks end up
                    // concatenated in lines.
                    if (line.contains("WifiStateMachine") || line.contains("WifiClientModeImpl")) {
                        isBegin = true
                        return@forEach
                    }

                    if (isBegin) {
                        lines.add(line)
                    }
                }
            }
        }


        val size = lines.size
        // index is incremented before each call, so parseLine receives 1-based positions from 1 to
        // size.
        var index = 0

        // parsing
        lines.forEach { line ->
            index++
            parseLine(line, index, size)
        }
    }

    /**
     * Turns one dump line into a sample by cloning lastWifi and applying each recognised key=value
     * token. Any exception is logged and ends processing of the line, though span changes already
     * made remain.
     */
    fun parseLine(line: String, lineIndex: Int, totalSize: Int) {
        try {
            var datetime: LocalDateTime
            val Wifi = lastWifi.clone()
            if (line.contains(" ")) {
                val tokens = line.split(*charArrayOf())

                for (i in tokens.indices) {
                    if (tokens[i].contains('=')) {
                        val keyvalue = tokens[i].split(*charArrayOf())
                        if (keyvalue.size == 2) {
                            if (keyvalue[0] == "time") {

                                // Date and time are separate tokens, so the following token is
                                // appended; if time= is the last token, this index throws and the
                                // outer catch drops the line.
                                val timeStr = "${tokens[i]} ${tokens[i + 1]}"


                                // Falls back to the previous sample's time if parsing fails.
                                datetime = lastWifi.time
                                // Parse time formatter
                                try {
                                    val format_String = ""
                                    // Fields missing from the text are filled in, with the year
                                    // taken from the current date and nanoseconds set to 0.
                                    val formatter = DateTimeFormatterBuilder()
                                        .appendPattern(format_String)
                                        .parseDefaulting(ChronoField.YEAR, LocalDate.now().year.toLong())
                                        .parseDefaulting(ChronoField.NANO_OF_SECOND, 0).toFormatter()

                                    val secIndex = timeStr.indexOf(".")
                                    val index = timeStr.indexOf("=")
                                    // Parses everything after the first '=' of the joined string,
                                    // trimmed.
                                    datetime = LocalDateTime.parse(timeStr.substring(index + 1).trim(), formatter)


                                } catch (e: Exception) {
                                    DiagnosisLogger.logException(e)
                                    DiagnosisLogger.warn("FormatException : $timeStr")
                                }
                                // The dump carries no year, so a time in the future belongs to last year
                                if (datetime.isAfter(LocalDateTime.now())) datetime =
                                    datetime.plusYears(-1)
                                Wifi.time = datetime
                            } else if (keyvalue[0] == "org") {
                                DiagnosisLogger.info("org")
                                val stateName = keyvalue[1].trim()

                                DiagnosisLogger.info("state : $stateName")
                                DiagnosisLogger.info("time : ${Wifi.time}")
                                DiagnosisLogger.info("line : $line")
                                // These five states count as connected; any other state marks the
                                // sample disconnected and clears its SSID.
                                val isConnected = when (stateName) {
                                    "ConnectedState", "L2ConnectingState", "L3ConnectedState", "ObtainingIpState", "VerifyingLinkState" -> true
                                    else -> false
                                }

                                if (isConnected) {
                                    Wifi.connected = true
                                    DiagnosisLogger.info("WifiModel.isConnected true")
                                    // A span opens on the change from disconnected to connected.
                                    // Before any span is recorded, a previous time earlier than
                                    // 2008 also opens one, whatever the previous state.
                                    if (offSpans.size < 1) {
                                        if (lastWifi.time.isBefore(
                                                LocalDateTime.of(
                                                    2008, 1, 1, 0,
                                                    0, 0
                                                )
                                            )
                                        ) {
                                            currentSpan.onTime = Wifi.time
                                        } else {
                                            if (!lastWifi.connected) {
                                                currentSpan.onTime = Wifi.time
                                            }
                                        }
                                    } else {
                                        if (!lastWifi.connected) {
                                            currentSpan.onTime = Wifi.time
                                        }
                                    }
                                } else {
                                    Wifi.connected = false
                                    DiagnosisLogger.info("WifiModel.isConnected false")
                                    Wifi.ssid = ""

                                }
                            } else if (keyvalue[0] == "rssi") {
                                try {
                                    // Unparsable RSSI falls back to the same -130.0 default the
                                    // model starts with.
                                    Wifi.rssi = keyvalue[1].toDouble()
                                } catch (ex: NumberFormatException) {
                                    Wifi.rssi = -130.0
                                }
                            } else if (keyvalue[0] == "link") {
                                var value = 0.0
                                try {
                                    value = keyvalue[1].toDouble()
                                } catch (ex: NumberFormatException) {
                                }
                                // Unparsable or negative link speeds become 0.0.
                                if (value < 0.0) {
                                    value = 0.0
                                }
                                Wifi.linkSpeed = value
                            } else if (keyvalue[0] == "") {
                                // Parsed like link speed but kept even when negative; a failed
                                // parse gives 0.0.
                                var value = 0.0
                                try {
                                    value = keyvalue[1].toDouble()
                                } catch (ex: NumberFormatException) {
                                }
                                Wifi.extraValue = value
                            }
                        }
                    } else {
                        // A fully quoted token is taken as the SSID with its quotes removed.
                        if (tokens[i].startsWith("\"") && tokens[i].endsWith("\"")) {
                            Wifi.ssid = tokens[i].replace("\"", "")
                        } else if (i > 1 && i < tokens.size - 1) {
                            // before SSID: yyyy after tokens[i] zzzzzzzz
                            if (tokens[i - 1].isEmpty() && tokens[i - 1] == "SSID:") {
                                if (tokens[i + 1].isEmpty() && tokens[i + 1] == "BSSID:") {
                                    Wifi.ssid = tokens[i]
                                }
                            }
                        }
                    }
                }
                // Skip an entry that repeats the previous one within five minutes
                if (commWifiList.isNotEmpty()) {
                    // Example: with the previous entry at 10:00, an identical sample at 10:04 is
                    // dropped, but one at 10:05 is kept because isBefore is strict. A dropped line
                    // also leaves lastWifi and the spans untouched.
                    val pref = commWifiList[commWifiList.size - 1]
                    if (pref.rssi == Wifi.rssi && pref.connected == Wifi.connected &&
                        pref.linkSpeed == Wifi.linkSpeed &&
                        Wifi.time
                            .isBefore(pref.time.plusMinutes(5))
                    ) {
                        return
                    }
                }

                // A change from connected to disconnected closes the open span at this sample's
                // time, labelled with the SSID of the previous sample.
                if (!Wifi.connected && lastWifi.connected) {
                    currentSpan.offTime = Wifi.time
                    currentSpan.extraStr = lastWifi.ssid
                    offSpans.add(currentSpan)
                    DiagnosisLogger.info("offTime 1")
                } else if (totalSize > 1 && totalSize == lineIndex + 1) {
                    if (lastWifi.connected) {
                        currentSpan.offTime = Wifi.time
                        currentSpan.extraStr = lastWifi.ssid
                        offSpans.add(currentSpan)
                        DiagnosisLogger.info("offTime 2")
                    }
                }


                val now = LocalDateTime.now();

                // Example: at 14:37 today, minus a day plus an hour gives 15:37 yesterday,
                // truncated to 15:00 yesterday; only samples strictly after that are stored.
                val cutoffTime = now.minusDays(1).plusHours(1).truncatedTo(ChronoUnit.HOURS);

                if (Wifi.time.isAfter(cutoffTime)) {

                    // A zero RSSI or link speed is stored only for a disconnected sample, and
                    // lastWifi advances only when a sample is stored.
                    if (Wifi.rssi == 0.0 || Wifi.linkSpeed == 0.0) {
                        if (!Wifi.connected) {
                            commWifiList.add(Wifi)
                            lastWifi = Wifi
                        }
                    } else {
                        commWifiList.add(Wifi)
                        lastWifi = Wifi
                    }

                }
            }
        } catch (e: Exception) {
            DiagnosisLogger.logException(e)
        }
    }

    /**
     * Runs the dump and parse, then converts commWifiList into entries; the result is always Pass,
     * with an empty list if nothing was stored.
     */
    override suspend fun probe(context: Context, limitCall: Boolean): DataValue {
        startDiagnosis()

        // Sorting yields a new list and leaves commWifiList in parse order; timeValue is epoch
        // milliseconds, reading the local timestamp in the device's default zone.
        commWifiList.sortedWith(TimeComparator()).forEach { wifi ->
            usageList.add(
                WifiUsageEntry(
                    rssi = wifi.rssi.toString(),
                    linkSpeed = wifi.linkSpeed.toString(),
                    time = wifi.time.format(DateTimeFormatter.ofPattern("")),
                    isDisConnected = DeviceUtils.booleanToString(!wifi.connected),
                    timeValue = wifi.time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli().toString()
                )
            )
        }
        DiagnosisLogger.info("wifiUsageList$usageList")

        return ResultWifiUsage("Pass", usageList)
    }

    fun startDiagnosis() {
        DiagnosisLogger.debug("startDiagnosis")
        // Below LOLLIPOP_MR1 nothing is parsed, so probe reports an empty list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val result = DeviceUtils.executeCommand(ShellCommands.wifiDumpCommand)
            parseWifiDump(result)
        } else {
            DiagnosisLogger.warn("WifiUsage is not supported SDK_INT:", Build.VERSION.SDK_INT)
        }
    }
}
