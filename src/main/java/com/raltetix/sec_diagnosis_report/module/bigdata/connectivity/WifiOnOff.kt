/*
 * Runs a shell dump command, picks out the Wi-Fi API call-history section of its output and turns
 * each enable or disable call from the last seven days into an item naming the calling app, newest
 * first. probe stores the context, runs the command and hands the text to parseWifiCallHistory,
 * which finds the sections and feeds each call-history line to parseOnOffLine. parseOnOffLine
 * records models in tempWifiList or tempMhsList and appends report rows to items. parseWifiLogLine
 * reads state-change lines and takes package names from those temp lists by exact time, so it
 * needs them filled first. No shown method clears the lists or items.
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
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName
import unnamed.ShellCommands

/**
 * Reports Wi-Fi and MHS on/off events from the last seven days, parsed from the output of
 * ShellCommands.wifiDumpCommand. One instance keeps its state between runs.
 */
@RequiresApi(Build.VERSION_CODES.O)
class WifiOnOff : BarometerProbe {
    /**
     * Set by probe. While it is null, both line parsers still classify lines but add nothing to
     * items, because the app lookup runs inside context?.let.
     */
    var context: Context? = null
    /**
     * Holds parseOnOffLine models that have a package name. parseWifiLogLine searches them for an
     * entry with the same timestamp to learn which app caused a state change.
     */
    val tempWifiList = ArrayList<CommWifiOnOffModel>()
    /**
     * Works like tempWifiList, but is filled only from setWifiAPEnabled lines.
     */
    val tempMhsList = ArrayList<CommWifiOnOffModel>()
    /**
     * Holds report rows in the order the lines were parsed. probe returns a sorted copy and leaves
     * this list itself unsorted.
     */
    val items = ArrayList<WifiOnOffItem>()
    /**
     * Item dates have minute precision and drop seconds. Two events in the same minute get the
     * same date string and keep their parse order after the stable sort in probe.
     */
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
    /**
     * Fixed at construction to midnight seven days earlier. For example, an instance built on day
     * 10 at 15:30 keeps events after day 3 at 00:00. isAfter is strict, so an event exactly at
     * that midnight is dropped.
     */
    val cutoffTime: LocalDateTime = LocalDateTime.now().minusDays(7).withHour(0).withMinute(0).withSecond(0).withNano(0)

    @Keep
    data class WifiOnOffItem(
        var packageName: String,
        var date: String,
        val onOff: String,
        val appName: String,
        val icon: String,
    )

    /**
     * Returned by probe. result is "Pass" once the command ran, or "N/A" below API 26, and list is
     * the sorted copy of items.
     */
    @Keep
    data class ResultWifiOnOff(
        @SerializedName("result") var result: String,
        @SerializedName("list") var list: List<WifiOnOffItem>,
    ) : DataValue

    /**
     * Each call returns a fresh sorted copy of items, and isFirst is not read.
     */
    override suspend fun probe(
        context: Context,
        isFirst: Boolean,
    ): DataValue {

        DiagnosisLogger.info("startDiagnosis")
        var result = "N/A"
        this.context = context
        // Below API 26 no command runs, and the items collected so far are returned with "N/A".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val resultCommand = DeviceUtils.executeCommand(ShellCommands.wifiDumpCommand)
            parseWifiCallHistory(resultCommand)
            result = "Pass"
        }

        // Sorts in descending order by parsing each date back with dateFormatter and comparing b
        // to a, so the newest entry comes first.
        return ResultWifiOnOff(
            result,
            items.sortedWith { a, b ->
                LocalDateTime.parse(b.date, dateFormatter)
                    .compareTo(LocalDateTime.parse(a.date, dateFormatter))
            }
        )
    }

    /**
     * Mutable holder for one parsed event. enabled starts false, so a line that never sets it
     * reads as OFF, and time starts at creation time, so it counts as recent unless a parse
     * replaces it.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    class CommWifiOnOffModel : Cloneable {
        var state = ""
        var destination = ""
        var type = ""
        var time: LocalDateTime = LocalDateTime.now()
        var enabled = false
        var onOff = ""
        var packageName = ""
        var origin = ""
        var detail = ""

        /**
         * Uses Object.clone, which makes a shallow copy. Every field is a String, Boolean or
         * LocalDateTime, and all of these are immutable, so the copy shares nothing mutable.
         */
        @Throws(CloneNotSupportedException::class)
        public override fun clone(): CommWifiOnOffModel {
            return super.clone() as CommWifiOnOffModel
        }
    }

    /**
     * Parses one space-separated state-change line from its time=, org= and dest= tokens and a
     * CMD_ token. It derives the type and on/off state from the org and dest pair and takes the
     * package from the temp-list entry with the same timestamp. It then adds an item if the event
     * is recent and the app resolves. Lines without a space are ignored.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun parseWifiLogLine(line: String) {
        if (line.contains(" ")) {
            val sp = line.split(" ")
            val model = CommWifiOnOffModel()

            // Tokens are read in order, so a repeated key overwrites the earlier value.
            for (i in sp.indices) {
                if (sp[i].contains('=')) {
                    val kv = sp[i].split('=')
                    // A token with more than one '=' splits into more than two parts and is
                    // ignored.
                    if (kv.size == 2) {
                        if (kv[0] == "time") {
                            // The time value spans two tokens, as in time=03-05 followed by
                            // 14:22:10.456. The next token supplies the clock part, and everything
                            // from its first dot on is dropped, giving 14:22:10.
                            val full = sp[i + 1]
                            var txt = full
                            try {
                                if (txt.contains(".")) {
                                    txt = full.substring(0, full.indexOf("."))
                                }
                            } catch (e: Exception) {
                                DiagnosisLogger.error(e)
                            }

                            // Rebuilt as time=03-05 14:22:10 and then cut after the first '=', so
                            // only the date and clock text reach the parser.
                            val lastVal = sp[i] + " " + txt

                            try {
                                // The pattern has no year, so the current year is filled in and
                                // nanoseconds are set to zero. This lets the result match
                                // parseOnOffLine times to the second with isEqual.
                                val formatter = DateTimeFormatterBuilder()
                                    .appendPattern("MM-dd HH:mm:ss")
                                    .parseDefaulting(ChronoField.YEAR, LocalDate.now().year.toLong())
                                    .parseDefaulting(ChronoField.NANO_OF_SECOND, 0)
                                    .toFormatter()

                                val oldTimeFormat = DateTimeFormatter.ofPattern("MM-dd HH:mm:ss")
                                var datetime = LocalDateTime.parse(
                                    lastVal.substring(lastVal.indexOf("=") + 1).trim(),
                                    formatter,
                                )

                                // the log carries no year, so a future date belongs to last year
                                if (datetime.isAfter(LocalDateTime.now())) {
                                    datetime = datetime.plusYears(-1)
                                }

                                model.time = datetime
                            } catch (e: Exception) {
                                // When parsing fails, the event is stamped with the current time,
                                // which always passes the cutoff.
                                model.time = LocalDateTime.now()
                                DiagnosisLogger.error(e)
                            }
                        } else {
                            // org is the starting state and dest is the target state, and the pair
                            // decides enabled below.
                            if (kv[0] == "org") {
                                model.state = kv[1].trim()
                            }

                            if (kv[0] == "dest") {
                                model.destination = kv[1].trim()
                            }
                        }
                    }
                } else if (sp[i].startsWith("CMD_")) {
                    if (sp[i] == "CMD_WIFI_TOGGLED") {
                        model.type = "WIFI"
                    } else {
                        if (sp[i] == "CMD_SET_AP") {
                            model.type = "MHS"
                        }
                    }
                }
            }

            // 둘다 켜짐 ApOrSta
            if (model.state == "DeviceActiveState") {
                // Starting from DeviceActiveState, any target other than ApStaDisabledState counts
                // as ON.
                model.enabled = model.destination != "ApStaDisabledState"
            } else if (model.state == "ApStaDisabledState") {
                // Starting from ApStaDisabledState, the target that counts as ON depends on the
                // type. With no type set, enabled stays false.
                if (model.type == "WIFI") {
                    model.enabled = model.destination == "DeviceActiveState"
                } else if (model.type == "MHS") {
                    model.enabled = model.destination == "ApOrStaEnabledState"
                }
            } else if (model.state == "ApOrStaEnabledState") {
                // An ApOrStaEnabledState origin forces the type to MHS even without a CMD_ token.
                // It counts as ON unless the target is one of the two listed states, so
                // org=ApOrStaEnabledState with dest=DeviceActiveState gives MHS OFF.
                model.type = "MHS"

                model.enabled = !(
                    model.destination == "ApStaDisabledState" ||
                        model.destination == "DeviceActiveState"
                    )
            }

            // The ON/OFF text stays on the model only, and the item below derives "1" or "0" from
            // enabled again.
            model.onOff = if (model.enabled) "ON" else "OFF"

            // history 에 있는 내용 적용하자
            if (model.destination.isEmpty() || model.destination == "<null>") {
                // A line with no dest, or with the literal dest <null>, produces nothing.
                return
            }

            if (model.type == "WIFI") {
                // If the matching temp list is empty, nothing is copied and packageName stays
                // empty.
                if (tempWifiList.size > 0) {
                    // Starts from a blank model, so packageName becomes empty when no entry has
                    // exactly the same time. When several entries match, the last one in list
                    // order wins.
                    var selectedModel = CommWifiOnOffModel()

                    for (timeModel in tempWifiList) {
                        if (timeModel.time.isEqual(model.time)) {
                            DiagnosisLogger.debug("dt is equal")
                            selectedModel = timeModel
                        }
                    }

                    model.packageName = selectedModel.packageName
                }
            } else if (model.type == "MHS") {
                if (tempMhsList.size > 0) {
                    var selectedModel = CommWifiOnOffModel()
                    for (timeModel in tempMhsList) {
                        if (timeModel.time.isEqual(model.time)) {
                            selectedModel = timeModel
                        }
                    }
                    model.packageName = selectedModel.packageName
                }
            }

            // Events caused by these two packages are left out of the report.
            if (model.packageName == "kr.co.avad.diagnostictool" || model.packageName == "com.samsung.android.app.mobiledoctor") {
                return
            }

            // Drops lines whose type was set neither by a CMD_ token nor by an ApOrStaEnabledState
            // origin.
            if (model.type.isEmpty()) {
                return
            }

            // Builds the item the same way parseOnOffLine does. Any failure in the label or icon
            // lookup is logged, and the event adds no item.
            if (model.time.isAfter(cutoffTime)) {
                context?.let {
                    val onOff = if (model.enabled) "1" else "0"
                    val packageManager = it.packageManager
                    try {
                        // The label and icon come from the package manager. The icon is cached as
                        // Base64 under the package name, and the item's icon field carries that
                        // name.
                        val applicationInfo =
                            packageManager.getApplicationInfo(model.packageName, 0)
                        val name = packageManager.getApplicationLabel(applicationInfo).toString()
                        val icon = DeviceUtils.getAppIconBitmap(it, model.packageName)
                        DeviceUtils.cacheAppIcon(model.packageName, DeviceUtils.bitmapToBase64(icon))
                        items.add(
                            WifiOnOffItem(
                                model.packageName,
                                model.time.format(dateFormatter),
                                onOff,
                                name,
                                model.packageName,
                            )
                        )
                    } catch (e: Exception) {
                        DiagnosisLogger.error(e)
                    }
                }
            }
        }
    }

    /**
     * Parses one API call-history line. The type comes from setWifiEnabled or setWifiAPEnabled,
     * the state from true) or false), the time from the first two fields and the package from the
     * end of the line. It stores the model in a temp list and may add a report item, while lines
     * naming neither call are ignored.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun parseOnOffLine(line: String) {
        DiagnosisLogger.verbose("ParseOnOffLine : $line")
        val model = CommWifiOnOffModel()

        val fullLine = line
        // Removing ", " before splitting on space and '[' keeps argument lists from adding fields.
        // Only the first two fields are used, as the date and the clock.
        val lineWithoutSpace = fullLine.replace(", ", "")

        val lineItems = lineWithoutSpace.split(" ", "[")

        if (fullLine.contains("setWifiEnabled")) {
            model.type = "WIFI"

            // The check includes the closing parenthesis, so setWifiEnabled(false) reads as OFF. A
            // line with neither text leaves enabled false.
            if (fullLine.contains("false)")) {
                model.enabled = false
            } else if (fullLine.contains("true)")) {
                model.enabled = true
            }
        } else if (fullLine.contains("setWifiAPEnabled")) {
            model.type = "MHS"

            if (fullLine.contains("false)")) {
                model.enabled = false
            } else if (fullLine.contains("true)")) {
                model.enabled = true
            }
        } else {
            return
        }

        // The first two fields must look like yy/MM/dd and HH:mm:ss, and a two-digit year is read
        // as 20yy. If they don't match or the parse fails, the model keeps the time it was created
        // with.
        if (lineItems[0].contains("/") && lineItems[1].contains(":")) {
            try {
                val formatter = DateTimeFormatter.ofPattern("yy/MM/dd HH:mm:ss")
                val datetime = LocalDateTime.parse("${lineItems[0]} ${lineItems[1]}", formatter)
                model.time = datetime
            } catch (e: Exception) {
                DiagnosisLogger.error(e)
            }
        }

        if (fullLine.contains(':')) {
            // When the line has a '[', the package is the text after the last space, so a line
            // ending in "[uid] com.example.app" gives com.example.app. Otherwise the package is
            // the text after the last ':'.
            if (fullLine.contains("[")) {
                try {
                    val indexOfPackage = fullLine.lastIndexOf(" ")
                    if (indexOfPackage > 0 && indexOfPackage < fullLine.length) {
                        val packageName = fullLine.substring(indexOfPackage + 1, fullLine.length).trim()

                        // An empty tail, such as a line ending in a space or ':', stops parsing
                        // here, so no model is stored and no item is added.
                        if (packageName.isEmpty()) {
                            return
                        }

                        model.packageName = packageName
                    }
                } catch (e: Exception) {
                    DiagnosisLogger.error(e)
                }
            } else {
                try {
                    val indexOfPackage = fullLine.lastIndexOf(':')

                    if (indexOfPackage > 0 && indexOfPackage < fullLine.length) {
                        val packageName = fullLine.substring(indexOfPackage + 1, fullLine.length).trim()

                        if (packageName.isEmpty()) {
                            return
                        }

                        model.packageName = packageName
                    }
                } catch (e: Exception) {
                    DiagnosisLogger.error(e)
                }
            }
        }

        // Only models with a package name are kept for the time lookup in parseWifiLogLine.
        if (model.packageName.length > 0) {
            if (model.type == "WIFI") {
                DiagnosisLogger.debug("tempWifiOnOffList.add")

                tempWifiList.add(model)
            } else if (model.type == "MHS") {
                DiagnosisLogger.debug("tempMHSOnOffList.add")
                tempMhsList.add(model)
            }
        }
        // This block runs even when the package name is empty. Any lookup failure is logged, and
        // then the line adds no item.
        if (model.time.isAfter(cutoffTime)) {
            context?.let {
                val onOff = if (model.enabled) "1" else "0"
                val packageManager = it.packageManager
                try {
                    val applicationInfo =
                        packageManager.getApplicationInfo(model.packageName, 0)
                    val name = packageManager.getApplicationLabel(applicationInfo).toString()
                    val icon = DeviceUtils.getAppIconBitmap(it, model.packageName)
                    DeviceUtils.cacheAppIcon(model.packageName, DeviceUtils.bitmapToBase64(icon))
                    items.add(
                        WifiOnOffItem(
                            model.packageName,
                            model.time.format(dateFormatter),
                            onOff,
                            name,
                            model.packageName,
                        )
                    )
                } catch (e: Exception) {
                    DiagnosisLogger.error(e)
                }
            }
        }
    }

    /**
     * Splits the dump into sections at header lines and parses only the lines inside the
     * call-history section.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun parseWifiCallHistory(callResult: String) {
        // isWifiLog is on from a WifiController line up to the next line ending in ':'. isOnOff
        // works the same way for the call-history section.
        var isWifiLog = false
        val wifiLog = ArrayList<String>()
        val onOffLog = ArrayList<String>()
        var isOnOff = false

        InputStreamReader(callResult.byteInputStream()).use { reader ->
            BufferedReader(reader).use { bufferedReader ->
                bufferedReader.lineSequence().forEach { logLine ->
                    // a line ending with ':' starts a new section and closes the current one
                    if (logLine.endsWith(":")) {
                        // When both flags are on, a closing line ends only the WifiController
                        // section. In either case the closing line itself is not collected.
                        if (isWifiLog) {
                            isWifiLog = false
                            return@forEach
                        } else {
                            if (isOnOff) {
                                isOnOff = false
                                return@forEach
                            }
                        }
                    }

                    // The header line itself is never collected.
                    if (logLine.contains("WifiController")) {
                        isWifiLog = true
                        return@forEach
                    } else {
                        if (isWifiLog) {
                            wifiLog.add(logLine)
                        }
                    }

                    // This check also runs on lines inside the WifiController section, so such a
                    // line can open the call-history section.
                    if (logLine.contains("Wi-Fi api call history")) {
                        isOnOff = true
                    } else {
                        if (isOnOff) {
                            onOffLog.add(logLine)
                        }
                    }
                }
            }
        }

        // Lines are parsed only after the whole dump has been read, and in dump order.
        onOffLog.forEach { parseOnOffLine(it) }
    }
}
