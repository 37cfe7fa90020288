/*
 * Turns the text of a Bluetooth dump command into a list of Bluetooth events from the last seven
 * days. parseDumpResult splits the dump into bonded-device lines and log lines. parseDeviceLine
 * fills a MAC-to-name map from the bonded-device lines. processLogLine then replays each
 * timestamped log line in order, building a per-line state snapshot from the previous one (current
 * from last). On failure, audio or call lines it adds event items through addEvent. probe must set
 * the context first, devices must be parsed before log lines, and all results build up in instance
 * fields that probe then sorts and returns.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.connectivity

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import com.raltetix.sec_diagnosis_report.module.bigdata.connectivity.BluetoothOnOff.BlueToothConnectDev
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import java.util.TreeMap
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DiagnosisLogger
import unnamed.DeviceUtils
import unnamed.ShellCommands
import com.google.gson.annotations.SerializedName

/**
 * One instance keeps its devices, snapshots and events in fields. parseDumpResult adds to them
 * without clearing, so events gathered by earlier probes on the same instance stay in items.
 */
@RequiresApi(Build.VERSION_CODES.O)
class BluetoothEvent : BarometerProbe {

    /**
     * date holds minute-precision text in dateFormat so probe can parse it back for sorting; event
     * holds one of the companion event names.
     */
    @Keep
    data class BTEventItem(
        var date: String,
        val event: String,
    )

    /**
     * result is "Pass" or "N/A", and list holds the events newest first. SerializedName fixes the
     * JSON keys to "result" and "list".
     */
    @Keep
    data class ResultBTEvent(
        @SerializedName("result")
        var result: String,
        @SerializedName("list")
        var list: List<BTEventItem>,
    ) : DataValue

    /**
     * On N or newer it runs the dump command, parses the output into the fields and reports
     * "Pass". Below N it only logs and reports "N/A", together with whatever items already holds.
     */
    override suspend fun probe(context: Context, isHideSystemPackage: Boolean): DataValue {
        this.mContext = context

        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // mContext is assigned first because processLogLine looks up app labels with it while
            // this parse runs.
            parseDumpResult(DeviceUtils.executeCommand(ShellCommands.bluetoothDump))
            "Pass"
        } else {
            DiagnosisLogger.log("BTEvent is not supported SDK_INT:", Build.VERSION.SDK_INT)
            "N/A"
        }

        // Dates are parsed back with the same minute pattern, so "2024-03-18 20:16" sorts before
        // "2024-03-18 09:05". Items in the same minute keep their insertion order because the sort
        // is stable.
        return ResultBTEvent(result, items.sortedByDescending { LocalDateTime.parse(it.date, dateFormat) })
    }

    lateinit var mContext: Context;
    /**
     * Maps MAC to device name. Being a TreeMap, its keys iterate in sorted order, so keys.first()
     * is the lowest MAC; that key is the default selection and the tie-break when several names
     * match.
     */
    var deviceNames: TreeMap<String, String> = TreeMap();
    /**
     * Last device picked by a connect, disconnect or startup match. It is written here but never
     * read.
     */
    var selectedMac: String = "";
    /**
     * One snapshot per processed log line that reaches the end of processLogLine.
     */
    var records: ArrayList<BlueToothConnectDev> = ArrayList();
    /**
     * Standalone records for each detected event, kept even when addEvent drops the event as older
     * than cutoff.
     */
    var pendingRecords: ArrayList<BlueToothConnectDev> = ArrayList();
    var profileIds: HashMap<String, List<Int>> = HashMap();
    /**
     * current is the snapshot for the line being processed; last is a clone of the previous one
     * and seeds the next line's state.
     */
    var current: BlueToothConnectDev = BlueToothConnectDev();
    var last: BlueToothConnectDev = BlueToothConnectDev();

    /**
     * Events that passed addEvent's cutoff filter; probe sorts and returns them.
     */
    val items: ArrayList<BTEventItem> = ArrayList()

    /**
     * Splits on single spaces. A word with ':' is taken as the MAC, a word with ']' starts the
     * name, and a word with ',' ends it. Words after the ']' word are joined with spaces, and the
     * marker words themselves are dropped. For example, "x 11:22:33:44:55:66 [tag] Car Kit, more"
     * stores "Car" under "11:22:33:44:55:66", because "Kit," ends the name and is not kept.
     */
    fun parseDeviceLine(line: String) {
        try {
            if (line.trim().length == 0) {
                return
            }
            var mac = ""
            var name = ""
            var isName = false

            // words after ']' form the device name until a word containing ','
            val parts = line.split(" ")
            for (word in parts) {
                // The ':' test runs first, so a name word containing ':' replaces the MAC instead
                // of joining the name.
                if (word.contains(':')) {
                    mac = word
                    continue
                } else if (word.contains(']')) {
                    isName = true;
                    continue
                } else if (word.contains(',')) {
                    isName = false
                    continue
                }

                if (isName) {
                    if (name.length > 0) {
                        name += " "
                    }
                    name += word;
                }
            }
            // A repeated MAC overwrites the earlier name. A line with no ':' word is stored under
            // the key "".
            deviceNames.put(mac, name);
        } catch (e:Exception){
            DiagnosisLogger.logError(e);
        }
    }

    /**
     * Classifies one log line by substring tests in a fixed order; the first matching branch wins.
     * It updates current, may add events, then appends current to records and clones it into last.
     */
    fun processLogLine(line: String) {
        var time:LocalDateTime = LocalDateTime.of(2008,1,1,0,0,0);

        // Rebuilt on every call. The year is defaulted to the current year because the log stamp
        // carries only month and day.
        val builder = DateTimeFormatterBuilder()
        builder.appendPattern("MM-dd HH:mm:ss.SSS") // parsing date time

        builder.parseDefaulting(ChronoField.YEAR, LocalDate.now().year.toLong()) // add year

        builder.parseDefaulting(ChronoField.NANO_OF_SECOND, 0)

        val formatter = builder.toFormatter()

        try {
            // The text before the first "--" must match "MM-dd HH:mm:ss.SSS" in full. A missing
            // "--" or any other text makes the substring or parse throw.
            val timeLine = line.substring(0, line.indexOf("--"));
            time = LocalDateTime.parse(timeLine, formatter)

            // year change
            if (!time.isAfter(LocalDateTime.now())) {
                // pass
            } else {
                // A stamp later than now is taken as last year's; for example, a December line
                // read in January moves back one year.
                time = time.minusYears(1)
            }
        } catch (e: Exception) {
            // Unparsable lines leave no record and do not change last.
            return
        }

        // Per-line text fields are cleared, while device, profile, connection, time and duration
        // state carry over from the previous line.
        current = last.clone();
        current.source = ""
        current.message = ""
        current.event = ""
        current.ofcnValue = ""
        current.ofduValue = ""

        // A bonded name found in the line marks that MAC connected. If several names match,
        // containList's sorted keys pick the lowest MAC.
        if (line.contains("ACTION_ACL_CONNECTED")) {
            val containList = TreeMap<String, String>()
            for (name in deviceNames.keys) {
                val deviceName = deviceNames[name]
                if (!deviceName.isNullOrEmpty()) {
                    if (line.contains(deviceName)) {
                        containList.put(name, deviceName)
                    }
                }
            }
            if (!containList.isEmpty()) {
                selectedMac = containList.keys.first();
                current.deviceStates[selectedMac] = true
            } else if (line.contains("device is")) {
                try {
                    val lines = line.split(",")
                    val part1 = lines[1].substring(lines[1].indexOf("device is"))
                    var trim = part1.replace("device is", "").trim();
                    if (trim.contains(":")) {
                        // Takes the first 17 characters; shorter text throws into the catch. Every
                        // bonded key starting with them, ignoring case, is marked, and the last
                        // one becomes selectedMac.
                        val mac = trim.substring(0, 17);
                        for (name in deviceNames.keys) {
                            if (name.startsWith(mac, true)) {
                                selectedMac = name;
                                current.deviceStates[selectedMac] = true
                            }
                        }
                    } else if (trim.length == 6) {
                        // A six-character value is compared, ignoring case, with each bonded key
                        // after its colons are removed.
                        for (name in deviceNames.keys) {
                            val mac = name.replace(":", "");
                            if (mac.equals(trim, true)) {
                                selectedMac = name;
                                current.deviceStates[selectedMac] = true
                            }
                        }
                    }
                } catch (e: Exception) {
                    DiagnosisLogger.logError(e);
                }
            }
        } else if (line.contains("ACTION_ACL_DISCONNECTED")) {
            // Mirrors the connect branch but marks the matched MAC as disconnected.
            val containList = TreeMap<String, String>()
            for (name in deviceNames.keys) {
                val deviceName = deviceNames[name]
                if (!deviceName.isNullOrEmpty()) {
                    if (line.contains(deviceName)) {
                        containList.put(name, deviceName)
                    }
                }
            }
            if (!containList.isEmpty()) {
                selectedMac = containList.keys.first();
                current.deviceStates[selectedMac] = false
            } else if (line.contains("device is")) {
                try {
                    val lines = line.split(",")
                    val part1 = lines[1].substring(lines[1].indexOf("device is"))
                    var trim = part1.replace("device is", "").trim();
                    if (trim.contains(":")) {
                        val device = trim.substring(0, 17);
                        for (name in deviceNames.keys) {
                            if (name.startsWith(device, true)) {
                                selectedMac = name;
                                current.deviceStates[selectedMac] = false
                            }
                        }
                    } else if (trim.length == 6) {
                        for (name in deviceNames.keys) {
                            val device = name.replace(":", "");
                            if (device.equals(trim, true)) {
                                selectedMac = name;
                                current.deviceStates[selectedMac] = false
                            }
                        }
                    }
                } catch (e: Exception) {
                    DiagnosisLogger.logError(e);
                }
            }

        } else if (line.contains("BluetoothAdapterService") || line.contains("BluetoothPhonePolicy")) {
            // Needs a ':' after the "=" that follows "profileId". In the sample line above, no ':'
            // follows, so end is -1, the line is logged and the id stays 0.
            if (line.contains("profileId")) {
                // 02-11 10:26:40.443 bt_btif_bta_sys_conn_cback_980: profileId=0, app_id=90, active_cnt_=1, ac_status=1, switch_status=0, switch_role=0, state=2
                var profileLine = "0"
                // For "profileId=5: x -> 2", start points at '=' and end at ':', so profileLine is
                // "5".
                var start = line.indexOf("=", line.indexOf("profileId"))
                var end = line.indexOf(":", line.indexOf("profileId"))

                if (start > 0 && end > start) {
                    try {
                        profileLine = line.substring(start + 1, end).trim()
                    } catch (e:Exception) {
                        DiagnosisLogger.logError(e);
                        profileLine = "0";
                    }
                } else {
                    DiagnosisLogger.log("profile line = " + line);
                }
                // This conversion is outside any try, so non-numeric text between '=' and ':'
                // throws out of processLogLine and parseDumpResult.
                var profileId = profileLine.toInt()

                var profileState = ""
                // The state is the trimmed text after "->"; with "-> 2" the profile's flag becomes
                // true, and any text not starting with '2' gives false.
                start = line.indexOf("->", line.indexOf("profileId")) + 2
                end = line.length
                if (start in 1..<end) {
                    try {
                        profileState = line.substring(start, end).trim()
                        current.profileStates[profileId] = profileState.startsWith("2")
                    } catch (e:Exception) {
                        DiagnosisLogger.logError(e);
                        DiagnosisLogger.log("profile line = " + line);
                    }
                }
                if (current.deviceStates.size > 0) {
                    profileLine.toInt()
                }
            }
        } else if (line.contains("BluetoothAdapter") && line.contains("called by PID") && (line.contains("enable()") || line.contains("disable()"))) {
            // Sets the adapter flag from whether "enable()" or "disable()" appears.
            if (line.contains("enable()")) {
                current.connected = true;
            } else if (line.contains("disable()")) {
                current.connected = false;
            }
            try {
                current.dt = time
                current.source = ""
                try {
                    // Skips the '@' and the character after it, then trims; the rest is taken as
                    // the calling package.
                    var part = line.substring(line.indexOf("@") + 2)
                    current.source = part.trim()
                } catch (e: Exception) {
                    DiagnosisLogger.logError(e);
                    DiagnosisLogger.log("error : " + line);
                }

                // The label is looked up for every caller except the two listed packages, whose
                // message stays empty.
                if (current.source.isNotEmpty() && !"com.example.diagnostictool".equals(current.source) && !"com.example.mobiledoctor".equals(
                        current.source
                    )
                ) {
                    current.message = DeviceUtils.getAppLabel(this.mContext, current.source)
                }
            } catch (e: Exception) {
                DiagnosisLogger.logError(e);
                // On failure, the state so far is carried forward, but this line adds no record.
                this.last = current.clone();
                return;
            }

        } else if (line.contains("BluetoothDataManager") && line.contains("CONNECTION INFO")) {
            try {
                current.dt = time
                // Skips "CONNECTION INFO" plus the following ": {", 18 characters in all, as in
                // the sample below.
                var part = line.substring(line.indexOf("CONNECTION INFO") + 18 )
                //    CONNECTION INFO: {"BR":32,"LINK_KEY_TYPE":128,"SCO_COOR":0,"A2DP_HER":255,"CO_HER":100}
                var tokens =
                    part.replace("{", "").replace("}", "").replace("\"", "").replace("}", "")
                        .split(",");
                // Only the last key:value pair is read. With the sample, that is "CO_HER:100",
                // which gives BREDR_START_TIMEOUT.
                var item = tokens[tokens.size - 1].split(":");
                if (item.size > 1 && item[0].contains("CO_HER")) {
                    // The value must equal the code exactly; trailing spaces or other codes fall
                    // to IGNORE.
                    if (item[1].equals("100")) {
                        current.duration = "BREDR_START_TIMEOUT"
                        // The timeout kind is kept only in the pending record's duration; the item
                        // carries the shared fail name.
                        pendingRecords.add(BlueToothConnectDev().apply {
                            message = btOnFailEventName
                            this.dt = time
                            duration = current.duration
                        })
                        addEvent(time, btOnFailEventName);
                    } else if (item[1].equals("101")) {
                        current.duration = "ENABLE_TIMEOUT"
                        pendingRecords.add(BlueToothConnectDev().apply {
                            message = btOnFailEventName
                            this.dt = time
                            duration = current.duration
                        })
                        addEvent(time, btOnFailEventName);
                    } else if (item[1].equals("105")) {
                        current.duration = "SET_SCAN_MODE_TIMEOUT"
                        pendingRecords.add(BlueToothConnectDev().apply {
                            message = btOnFailEventName
                            this.dt = time
                            duration = current.duration
                        })
                        addEvent(time, btOnFailEventName);
                    } else if (item[1].equals("106")) {
                        current.duration = "BLE_START_TIMEOUT"
                        pendingRecords.add(BlueToothConnectDev().apply {
                            message = btOnFailEventName
                            this.dt = time
                            duration = current.duration
                        })
                        addEvent(time, btOnFailEventName);
                    } else {
                        // Unknown codes still overwrite the duration carried into later snapshots.
                        current.duration = "IGNORE"
                    }
                }
            } catch (e: Exception) {
                DiagnosisLogger.logError(e);
                this.last = current.clone();
                return;
            }
        } else if (line.contains("A2DPSM-setBigData")) {
            try {
                current.dt = time
                // 03-18 20:16:21.423 A2DPSM-setBigData             :   A2DPSM setBigData value = {"OFCN":1,"OFDU":2420}
                val part = line.substring(line.indexOf("value =") + 8)
                var tokens =
                    part.replace("{", "").replace("}", "").replace("\"", "").replace("}", "")
                        .split(",");
                // Expects OFCN first and OFDU second. Fewer than two tokens, or a non-numeric
                // OFDU, throws into the catch below.
                var ofcn = tokens[0];
                var ofdu = tokens[1];

                var item = ofcn.split(":");
                if (item.size > 1) {
                    if (item[0].equals("OFCN")) {
                        current.ofcnValue = item[1]
                    }
                }
                item = ofdu.split(":");
                if (item.size > 1) {
                    if (item[0].equals("OFDU")) {
                        current.ofduValue = item[1]
                    }
                }
                if (current.ofcnValue.length > 0 && current.ofduValue.length > 0) {
                    val ofdu = current.ofduValue.toInt()
                    // With the sample, OFDU 2420 passes the 1000 threshold, so the event is
                    // recorded with duration "2420 (ms)".
                    if (ofdu >= 1000) {
                        pendingRecords.add(BlueToothConnectDev().apply {
                            message = soundDisconnectEventName
                            this.dt = time
                            duration = current.ofduValue + " (ms)"
                        })
                        addEvent(time, soundDisconnectEventName);
                    } else {
                        DiagnosisLogger.log("< 1000ms Event (OFDU time is : " + ofdu + ")")
                    }
                }
            } catch (e: Exception) {
                DiagnosisLogger.logError(e);
                last = current.clone();
                return;
            }
        } else if (line.contains("HFS")) {
            try {
                // The checks below are plain substring tests tried in order, so short markers like
                // "s2" can match anywhere in the line and shadow the later branches.
                current.dt = time;
                if (line.contains("enter Connected")) {
                } else if (line.contains("enter AudioOn")) {
                    // AudioOn 진입 시 이벤트 발생
                    for (name in deviceNames.keys) {
                        // Matches bonded MACs, not names, and the break adds at most one event per
                        // line.
                        if (line.contains(name)) {
                            pendingRecords.add(BlueToothConnectDev().apply {
                                message = callAudioConnectEventName
                                this.dt = time
                            })
                            addEvent(time, callAudioConnectEventName);
                            break;
                        }
                    }
                } else if (line.contains("state2") || line.contains("s2")) {
                } else if (line.contains("state3") || line.contains("s3")) {
                    // Call 중
                    pendingRecords.add(BlueToothConnectDev().apply {
                        message = outcallStartingEventName
                        this.dt = time
                    })
                    addEvent(time, outcallStartingEventName);
                } else if (line.contains("state4") || line.contains("s4")) {
                    // Call 중
                    pendingRecords.add(BlueToothConnectDev().apply {
                        message = incallStartingEventName
                        this.dt = time
                    })
                    addEvent(time, incallStartingEventName);
                } else if (line.contains("state6") || line.contains("s6")) {
                    // Call 중
                    if (line.contains("numA0") || line.contains("nA0")) {
                        // Within state 6, the numA0/nA0 marker means waiting and numA1/nA1 means
                        // calling; a line with neither adds nothing.
                        pendingRecords.add(BlueToothConnectDev().apply {
                            message = waitingEventName
                            this.dt = time
                        })
                        addEvent(time, waitingEventName);
                    } else if (line.contains("numA1") || line.contains("nA1")) {
                        pendingRecords.add(BlueToothConnectDev().apply {
                            message = callingEventName
                            this.dt = time
                        })
                        addEvent(time, callingEventName);
                    }
                } else if (line.contains("processHangupCall")) {
                    // rejected call
                    for (name in deviceNames.keys) {
                        if (line.contains(name)) {
                            pendingRecords.add(BlueToothConnectDev().apply {
                                message = incallRejectedEventName
                                this.dt = time
                            })
                            addEvent(time, incallRejectedEventName);
                            break;
                        }
                    }
                } else if (line.contains("processAnswerCall")) {
                    // accepted call
                    for (name in deviceNames.keys) {
                        if (line.contains(name)) {
                            pendingRecords.add(BlueToothConnectDev().apply {
                                message = incallReceivedEventName
                                this.dt = time
                            })
                            addEvent(time, incallReceivedEventName);
                            break;
                        }
                    }
                } else if (line.contains("CONN_SLC")) {

                    // Lines stamped before this fixed threshold add nothing; later ones record a
                    // connection-fail event.
                    if (time.isBefore(LocalDateTime.of(2008,1,2,0,0))) {

                    } else if (time.isBefore(time.plusSeconds(30))) {
                        pendingRecords.add(BlueToothConnectDev().apply {
                            message = connectionFailEventName
                            this.dt = time
                        })
                        addEvent(time, connectionFailEventName);
                    }

                }
            } catch (e: Exception) {
                // Unlike the other branches, a failure here still falls through and appends
                // current to records.
                DiagnosisLogger.logError(e);
            }
        } else {
            // Lines that match no branch only advance the snapshot time.
            current.dt = time
        }

        // Each line that reaches here adds one snapshot, even with no event, so records grows with
        // the log length.
        records.add(current)
        last = current.clone();
    }

    /**
     * Keeps only non-empty events strictly after cutoff. Seconds are dropped by the format, so
     * 14:05:33 is stored as "… 14:05".
     */
    private fun addEvent(time: LocalDateTime, event: String) {
        if (time.isAfter(cutoff) && event.isNotEmpty()) {
            items.add(BTEventItem(time.format(dateFormat),event))
        }
    }

    /**
     * Shared by addEvent for writing and by probe for parsing back, so both must stay the same
     * pattern.
     */
    val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
    /**
     * Fixed when the instance is built: midnight seven days before then. A probe run later still
     * uses this same boundary.
     */
    val cutoff = LocalDateTime.now().minusDays(7).withHour(0).withMinute(0).withSecond(0).withNano(0)

    /**
     * Sorts dump lines into two lists. The "Bonded devices" section runs until the next empty
     * line. Log lines begin after the first "BOOT_COMPLETED" or "END:BTSNOOP_LOG_SUMMARY" line and
     * continue to the end. Marker lines are not stored, and a line can enter both lists.
     */
    fun parseDumpResult(callResult: String) {
        var startBondedDevice = false;
        var startLine = false;
        var btBondedDevices:ArrayList<String> = ArrayList();
        var btLogs:ArrayList<String> = ArrayList();
        val inStream: InputStream = ByteArrayInputStream(callResult.toByteArray(Charsets.UTF_8))
        InputStreamReader(inStream).use { isr ->
            BufferedReader(isr).use { reader ->
                reader.lineSequence().iterator().forEach { line ->
                    if (line.isEmpty() && startBondedDevice) {
                        // bt 장치 목록  목록.
                        startBondedDevice = false;
                    } else if (line.contains("Bonded devices")) {
                        // Only turns the flag on; an empty line turns it off again.
                        startBondedDevice = true
                    } else if (line.contains("BOOT_COMPLETED") || line.contains("END:BTSNOOP_LOG_SUMMARY")) {
                        // Never turned off, so everything after the first marker is collected
                        // except lines that are themselves markers.
                        startLine = true
                    } else {
                        if (startLine) {
                            btLogs.add(line)
                        }
                        if (startBondedDevice) {
                            btBondedDevices.add(line)
                        }
                    }
                }
            }
        }

        // Devices must be known before log lines are replayed, because the connect and HFS
        // branches match against deviceNames.
        for (bonded in btBondedDevices) {
            parseDeviceLine(bonded);
        }
        // 원본 통신 기록중 BOOT_COMPLETED가 존재한다면 last 의 상태는 모두 disconnected로 전제
        if (btLogs.size > 0) {
            // 사용할 장치 자동 선정
            DiagnosisLogger.log("btBondedDevices.size : ", deviceNames.size)
            // The lowest MAC in sort order becomes the default selection.
            if (deviceNames.size > 0) {
                selectedMac = deviceNames.keys.first();
            }
        }
        // Runs whether or not any log lines were collected. It seeds last, so the first log line
        // starts from all devices disconnected.
        for ((key, value) in deviceNames) {
            last.deviceStates.put(key, false)
        }
        // Lines are replayed in dump order because each snapshot builds on the previous one.
        for (log in btLogs) {
            processLogLine(log);
        }
    }

    /**
     * Event identifiers used in BTEventItem.event and BlueToothConnectDev.message.
     */
    companion object {
        /**
         * Shared by all four timeout codes; only the pending record's duration tells them apart.
         */
        var btOnFailEventName = "BLUETOOTH_EVENT_NAME_BT_ON_FAIL";
        var soundDisconnectEventName = "BLUETOOTH_EVENT_NAME_SOUND_DISCONNECT";

        var callAudioConnectEventName = "BLUETOOTH_EVENT_NAME_CALL_AUDIO_CONNECT";

        var outcallStartEventName = "BLUETOOTH_EVENT_NAME_OUTCALL_START";
        var outcallStartingEventName = "BLUETOOTH_EVENT_NAME_OUTCALL_STARTING";
        var incallStartingEventName = "BLUETOOTH_EVENT_NAME_INCALL_STARTING";

        var waitingEventName = "BLUETOOTH_EVENT_NAME_WAITING";
        var callingEventName = "BLUETOOTH_EVENT_NAME_CALLING";

        var incallRejectedEventName = "BLUETOOTH_EVENT_NAME_INCALL_REJECTED";
        var incallReceivedEventName = "BLUETOOTH_EVENT_NAME_INCALL_RECEIVED";
        var connectionFailEventName = "BLUETOOTH_EVENT_NAME_CONNECTION_FAIL";
    }
}
