/*
 * Reads a Bluetooth dump produced by a shell command and turns it into a list of apps that turned
 * Bluetooth on or off in the last seven days, newest first. probe runs the command and hands the
 * text to parseLogText. parseLogText fills btBondedDevices from the bonded-device section, then
 * sends each log line after the boot or summary marker to parseLogLine. parseLogLine updates the
 * shared current state object, records failures, and adds BTOnOffItem rows. Because parseLogLine
 * reads mContext and btBondedDevices, probe must set the context and the bonded devices must be
 * parsed before any log line.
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
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoField
import java.util.TreeMap
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import unnamed.ShellCommands
import com.google.gson.annotations.SerializedName

@RequiresApi(Build.VERSION_CODES.O)
class BluetoothOnOff : BarometerProbe {

    enum class ProfileType(val value: Int) {
        NONE(0),
        HFP(1),
        A2DP(2),
        InputDevice(4),
        PAN(5),
        PBAP(6),
        MAP(9),
        SPP(200),
        ETC(201),
    }

    /**
     * One result row. onOff is "1" for an enable() call and "0" for a disable() call. date uses
     * the "yyyy-MM-dd HH:mm" pattern. icon receives the package name, which is also the key under
     * which the app's base64 icon was cached.
     */
    @Keep
    data class BTOnOffItem(
        var packageName: String,
        var date: String,
        val onOff: String,
        val appName: String,
        val icon: String,
    )

    /**
     * Parser state at one log line. clone() is Object's shallow copy, so a clone shares the
     * deviceStates and profileStates maps with the original; only the plain fields are copied.
     */
    class BlueToothConnectDev : Cloneable {
        /**
         * lateinit, so reading dt on an object never stamped by a log line throws.
         */
        lateinit var dt: LocalDateTime

        var connected = false
        /**
         * Keyed by bonded address: true after an ACL connected line names the device, false after
         * a disconnected one.
         */
        var deviceStates = hashMapOf<String, Boolean>()
        /**
         * Keyed by the numeric profile id parsed from the log; true when the status text after
         * "->" starts with "2".
         */
        var profileStates = hashMapOf<Int, Boolean>()
        var source = ""
        var message = ""
        var event = ""

        /**
         * In failure entries this holds either a timeout name or text such as "1500 (ms)".
         */
        var duration: String = ""
        var ofcnValue: String = ""
        var ofduValue: String = ""

        @Throws(CloneNotSupportedException::class)
        public override fun clone(): BlueToothConnectDev {
            return super.clone() as BlueToothConnectDev
        }
    }

    @Keep
    data class ResultBTOnOff(
        @SerializedName("result")
        var result: String,
        @SerializedName("list")
        var list: List<BTOnOffItem>,
    ) : DataValue

    /**
     * Set at the start of probe; parseLogLine needs it for app labels and icons.
     */
    lateinit var mContext: Context
    // vars
    val btBondedDevices = TreeMap<String, String>()
    /**
     * Receives the same current object after each handled line rather than a copy, so its entries
     * all show current's latest fields.
     */
    var history = arrayListOf<BlueToothConnectDev>()
    /**
     * Gets new entries for Bluetooth-on timeouts, A2DP gaps of at least 1000 ms, and HFS "enter
     * AudioOn" lines that name a bonded address.
     */
    var failures = arrayListOf<BlueToothConnectDev>()
    var profiles = hashMapOf<String, ArrayList<Int>>()
    /**
     * current is changed in place by every log line; snapshot is replaced by a shallow clone of it
     * after each line.
     */
    var current = BlueToothConnectDev()
    var snapshot = BlueToothConnectDev()
    var currentAddress = ""
    val items = arrayListOf<BTOnOffItem>()
    /**
     * Used both to write item dates and to parse them back for sorting, so the two stay in step;
     * it keeps only minute precision.
     */
    val dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
    /**
     * Seven days before construction, at the start of that day. Only entries strictly
     * after this point become items.
     */
    val cutoff: LocalDateTime = LocalDateTime.now().minusDays(7).withHour(0).withMinute(0).withSecond(0).withNano(0)

    /**
     * Splits on single spaces. A token containing ':' becomes the address, and a later one
     * overwrites an earlier one. A token containing ']' starts the name and one containing ','
     * ends it; neither is kept. Tokens in between are joined with spaces. Example: tokens "A1:B2",
     * "[x]", "Car", "Kit", "," give address "A1:B2" and name "Car Kit". A line with no ':' token
     * is stored under an empty address.
     */
    private fun parseBondedLine(line: String) {
        try {
            if (line.trim().isEmpty()) {
                return
            }
            var name = ""
            var addr = ""

            var isName = false
            val lineSplit = line.split(" ")
            for (s in lineSplit) {
                if (s.contains(':')) {
                    addr = s
                } else if (s.contains(']')) {
                    isName = true
                } else if (s.contains(',')) {
                    isName = false
                } else if (isName) {
                    name += if (name.length != 0) {
                        "${" "}$s"
                    } else {
                        s
                    }
                }
            }

            if (btBondedDevices.containsKey(addr)) {
                btBondedDevices[addr] = name
            } else {
                btBondedDevices[addr] = name
            }
        } catch (ex: Exception) {
            DiagnosisLogger.exception(ex)
        }

    }

    /**
     * Reads the timestamp before the first "--", then checks the line against a fixed order of
     * keywords, and only the first match applies. A line without "--" or with an unparsable time
     * returns without touching state. After the branch, current is added to history and snapshot
     * is refreshed. The enable/disable, CONNECTION INFO and A2DP branches instead clone and return
     * on an exception, which skips the history add.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @Throws(CloneNotSupportedException::class)
    private fun parseLogLine(line: String) {
        val defDate = LocalDateTime.of(2008, 1, 1, 0, 0, 0)
        // Log times carry no year, so the current year is filled in. A "12-31 …" stamp read in
        // January therefore starts out in the future and is moved back one year below.
        val dateFormat = DateTimeFormatterBuilder()
            .appendPattern("MM-dd HH:mm:ss.SSS")
            .parseDefaulting(ChronoField.YEAR, LocalDate.now().year.toLong())
            .parseDefaulting(ChronoField.NANO_OF_SECOND, 0)
            .toFormatter()

        val dt = try {
            val dateStr = line.substring(0, line.indexOf("--", 0))
            LocalDateTime.parse(dateStr, dateFormat).let {
                // 현재시간과 비교해서 미래라면 1년 전으로 처리
                if (it.isAfter(LocalDateTime.now())) {
                    it.minusYears(1)
                } else {
                    it
                }
            }
        } catch (ex: StringIndexOutOfBoundsException) {
            return
        } catch (ex: DateTimeParseException) {
            return
        } catch (ex: Exception) {
            DiagnosisLogger.exception(ex)
            return
        }

        // Blanks the text fields of the previous snapshot; that snapshot is replaced by a new
        // clone once this line is handled.
        snapshot.source = ""
        snapshot.message = ""
        snapshot.event = ""
        snapshot.ofcnValue = ""
        snapshot.ofduValue = ""

        // Looks first for a bonded device whose name appears in the line. Map.filter keeps the
        // TreeMap order, so when several names match, the smallest address wins.
        if (line.contains("ACTION_ACL_CONNECTED")) {
            val foundedDevice = btBondedDevices.filter{ (_, v) ->
                line.contains(v)
            }.keys

            if (foundedDevice.isNotEmpty()) {
                currentAddress = foundedDevice.first()
                current.deviceStates[currentAddress] = true
            } else if (line.contains("device is")) {
                try {
                    val addr = line.split(",")[1].substring(line.split(",")[1].indexOf("device is"))
                        .replace("device is", "").trim()
                    if (addr.contains(":")) {
                        val shortAddr = addr.substring(0, 17)
                        for (key in btBondedDevices.keys) {
                            if (key.equals(shortAddr, ignoreCase = true)) {
                                currentAddress = key
                                current.deviceStates[currentAddress] = true
                            }
                        }
                    } else {
                        if (addr.length == 6) {
                            for (key in btBondedDevices.keys) {
                                if (key.replace(":", "").startsWith(addr, ignoreCase = true)) {
                                    currentAddress = key
                                    current.deviceStates[currentAddress] = true
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    DiagnosisLogger.exception(ex)
                }
            }
        } else if (line.contains("ACTION_ACL_DISCONNECTED")) {
            val foundedDevice = btBondedDevices.filter{ (_, v) ->
                line.contains(v)
            }.keys

            if (foundedDevice.isNotEmpty()) {
                currentAddress = foundedDevice.first()
                current.deviceStates[currentAddress] = false
            } else if (line.contains("device is")) {
                try {
                    val addr = line.split(",")[1].substring(line.split(",")[1].indexOf("device is"))
                        .replace("device is", "").trim()
                    if (addr.contains(":")) {
                        val shortAddr = addr.substring(0, 17)
                        for (key in btBondedDevices.keys) {
                            if (key.equals(shortAddr, ignoreCase = true)) {
                                currentAddress = key
                                current.deviceStates[currentAddress] = false
                            }
                        }
                    } else {
                        if (addr.length == 6) {
                            for (key in btBondedDevices.keys) {
                                if (key.replace(":", "").startsWith(addr, ignoreCase = true)) {
                                    currentAddress = key
                                    current.deviceStates[currentAddress] = false
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    DiagnosisLogger.exception(ex)
                }
            }
        } else if (line.contains("BluetoothAdapterService") || line.contains("BluetoothPhonePolicy")) {
            if (line.contains("profileId")) {
                var strProfileId = "0"
                val startIndex = line.indexOf('=', line.indexOf("profileId")) // 시작
                val endIndex = line.indexOf(':', line.indexOf("profileId")) // 끝나는지점
                // Needs '=' to come before ':'; otherwise the id stays at its default "0".
                if (startIndex in 1 until endIndex) {
                    try {
                        strProfileId =
                            line.substring(startIndex + 1, endIndex).trim() // 문자열 중 profileid 추출
                    } catch (e: Exception) {
                        DiagnosisLogger.debug(e.toString() + "\n" + line)
                    }
                } else {
                    DiagnosisLogger.debug("profile line = $line")
                }
                val profileid = strProfileId.toInt()

                val startIndexStatus =
                    line.indexOf("->", line.indexOf("profileId")) + "->".length  //시작
                val endIndexStatus = line.length   // 끝나는지점
                if (startIndexStatus in 1 until endIndexStatus) {
                    try {
                        val status = line.substring(startIndexStatus,
                            endIndexStatus).trim()         // 문자열 중 현재 상태 추출
                        current.profileStates[profileid] = status.startsWith("2")
                    } catch (ex: Exception) {
                        DiagnosisLogger.debug("profile line = $line")
                    }
                }
            }
        } else if (line.contains("BluetoothAdapter") && line.contains("called by PID") &&
            (line.contains("enable()") || line.contains("disable()"))) {
            try {
                if (line.contains("enable()")) {
                    current.connected = true
                } else if (line.contains("disable()")) {
                    current.connected = false
                }
                current.dt = dt
                current.source = ""
                try {
                    current.source =
                        line.substring(line.indexOf("@", 0) + 2).trim()
                } catch (e: Exception) {
                    DiagnosisLogger.exception(e)
                    DiagnosisLogger.debug("error : $line")
                }
                // Two fixed package names are never reported.
                if (current.source.isNotEmpty() && "kr.co.avad.diagnostictool" != current.source &&
                    "com.samsung.android.app.mobiledoctor" != current.source) {
                    current.message = DeviceUtils.getAppLabel(mContext, current.source)
                    val onOff = if (current.connected) "1" else "0"
                    val iconImg = DeviceUtils.getAppIconBitmap(mContext, current.source)
                    DeviceUtils.cacheAppIcon(current.source, DeviceUtils.bitmapToBase64(iconImg))
                    if (dt.isAfter(cutoff)) {
                        items.add(BTOnOffItem(current.source,
                            dt.format(this.dateFormat),
                            onOff,
                            current.message,
                            current.source))
                    }
                }
            } catch (e: Exception) {
                DiagnosisLogger.info(e)
                snapshot = current.clone()
                return
            }
        } else if (line.contains("BluetoothDataManager") && line.contains("CONNECTION INFO")) {
            try {
                current.dt = dt
                val jsonData =
                    line.substring(line.indexOf("CONNECTION INFO", 0) + "CONNECTION INFO : ".length).replace("{", ""
                    ).replace("}", "").replace("\"", "").replace("}", "").split(",")
                val rets = jsonData[jsonData.size - 1].split(":")
                if (rets.size > 1 && rets[0].contains("CO_HER")) {
                    if (rets[1] == "100") { //BREDR_START_TIMEOUT(100) 블루투스 on 실패 -> 데이터 입력
                        current.duration = "BREDR_START_TIMEOUT"
                        failures.add(BlueToothConnectDev().apply {
                            this.dt = dt
                            message = "BT On 실패"
                            duration = current.duration
                        })
                    } else if (rets[1] == "101") { //ENABLE_TIMEOUT(101) 블루투스 on 실패 -> 데이터 입력
                        current.duration = "ENABLE_TIMEOUT"
                        failures.add(BlueToothConnectDev().apply {
                            this.dt = dt
                            message = "BT On 실패"
                            duration = current.duration
                        })
                    } else if (rets[1] == "105") { //SET_SCAN_MODE_TIMEOUT(105) 블루투스 on 실패 -> 데이터 입력
                        current.duration = "SET_SCAN_MODE_TIMEOUT"
                        failures.add(BlueToothConnectDev().apply {
                            this.dt = dt
                            message = "BT On 실패"
                            duration = current.duration
                        })
                    } else if (rets[1] == "106") { //BLE_START_TIMEOUT(106) 블루투스 on 실패 -> 데이터 입력
                        current.duration = "BLE_START_TIMEOUT"
                        failures.add(BlueToothConnectDev().apply {
                            this.dt = dt
                            message = "BT On 실패"
                            duration = current.duration
                        })
                    } else {
                        current.duration = "IGNORE"
                    }
                }
            } catch (ex: Exception) {
                DiagnosisLogger.exception(ex)
                snapshot = current.clone()
                return
            }
        } else if (line.contains("A2DPSM-setBigData")) {
            try {
                current.dt = dt
                val jsonData =
                    line.substring(line.indexOf("value =", 0) + "value = ".length).replace("{", ""
                    ).replace("}", "").replace("\"", "").replace("}", "").split(",")
                val ofcns  = jsonData[0]
                val ofdus = jsonData[1]
                val rets1 = ofcns.split(":")    //OFCN 값 뽑아내기
                if (rets1.size > 1) {
                    if (rets1[0] == "OFCN") {
                        current.ofcnValue = rets1[1]
                    }
                }
                val rets2 = ofdus.split(":")
                if (rets2.size > 1) { //OFDU 값 뽑아내기
                    if (rets2[0] == "OFDU") {
                        current.ofduValue = rets2[1]
                    }
                }
                if (current.ofcnValue.isNotEmpty() && current.ofduValue.isNotEmpty()) {
                    val ret = current.ofduValue.toInt()
                    if (ret >= 1000) {
                        failures.add(BlueToothConnectDev().apply {
                            this.dt = dt
                            message = "음끊김 발생"
                            duration = "${current.ofduValue} (ms)"
                        })
                    } else {
                        DiagnosisLogger.debug("< 1000ms Event (OFDU time is : $ret)")
                    }
                }
            } catch (ex: Exception) {
                DiagnosisLogger.exception(ex)
                snapshot = current.clone()
                return
            }
        } else if (line.contains("HFS")) {
            try {
                current.dt = dt
                if (line.contains("enter Connected")) {
                } else if (line.contains("enter AudioOn")) {
                    for (address in btBondedDevices.keys) {
                        if (line.contains(address)) {
                            failures.add(BlueToothConnectDev().apply {
                                this.dt = dt
                            })
                            break
                        }
                    }
                } else if (line.contains("processHangupCall") || line.contains("processAnswerCall")) {
                } else if (line.contains("CONN_SLC")) {
                }
            } catch (ex: Exception) {
                DiagnosisLogger.debug("in hfsm excepetion : $ex")
            }
        } else {
            current.dt = dt
        }
        // snapshot shares current's device and profile maps, so later map changes show through it.
        history.add(current)
        snapshot = current.clone()
    }

    /**
     * Collects two lists in one pass. Bonded lines run from a "Bonded devices" line to the next
     * empty line. Log lines are everything after the first line containing BOOT_COMPLETED or
     * END:BTSNOOP_LOG_SUMMARY, and marker lines themselves are skipped. A line can land in both
     * lists. Bonded lines are parsed first so that address lookups in parseLogLine see every
     * device.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun parseLogText(text: String) {
        val lines = arrayListOf<String>()
        val elements = arrayListOf<String>()

        InputStreamReader(ByteArrayInputStream(text.toByteArray(Charsets.UTF_8))).use { reader ->
            BufferedReader(reader).use {
                var bondedStarted = false
                var summaryStarted = false
                for (line in it.lineSequence()) {
                    // An empty line closes the bonded section only while inside it; elsewhere
                    // empty lines are kept as log lines.
                    if(line.isEmpty() && bondedStarted) {
                        bondedStarted = false
                        continue
                    }

                    if (line.contains("Bonded devices")) {
                        bondedStarted = true
                        continue
                    }

                    if (line.contains("BOOT_COMPLETED") || line.contains("END:BTSNOOP_LOG_SUMMARY")) {
                        summaryStarted = true
                    } else {
                        if (summaryStarted) elements.add(line)
                        if (bondedStarted) lines.add(line)
                    }
                }
            }
        }

        for (el in lines) {
            parseBondedLine(el)
        }

        // Starts currentAddress at the smallest bonded address, but only when there are log lines
        // to parse.
        if (elements.size > 0 && btBondedDevices.size > 0) {
            currentAddress = btBondedDevices.keys.first()
        }
        // 초기화해야 하는 대상
        btBondedDevices.forEach {
            // These false entries sit in the initial snapshot's own map; the first parsed line
            // replaces snapshot with a clone that shares current's map.
            snapshot.deviceStates[it.key] = false
        }

        for (el in elements) {
            parseLogLine(el)
        }
    }

    /**
     * Stores the context, runs the dump and parses it. Nothing here resets items or the other
     * collections, so a second call on the same instance adds to what the first call gathered. The
     * other branch returns "N/A" with an empty list.
     */
    override suspend fun probe(context: Context, includeLoggingData: Boolean): DataValue {
        this.mContext = context
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val btResult = DeviceUtils.executeCommand(ShellCommands.bluetoothDump)
            parseLogText(btResult)
            return ResultBTOnOff(
                result = "Pass",
                list = items.sortedWith { o1, o2 ->
                    val order1 = LocalDateTime.parse(o1.date, dateFormat)
                    val order2 = LocalDateTime.parse(o2.date, dateFormat)
                    // Reversed arguments sort newest first, so 10:05 comes before 09:30 on the
                    // same day. Items within the same minute compare equal and keep their parse
                    // order because sortedWith is stable.
                    compareValues(order2, order1)
                }
            )
        } else {
            return ResultBTOnOff(
                result = "N/A",
                list = listOf()
            )
        }
    }
}
