/*
 * Runs a Bluetooth dump shell command and scans its text for per-app LE scan blocks, keeping apps
 * whose low-latency scan time is nonzero. The kept entries are then narrowed to installed
 * non-system apps. Each of those becomes a result item with its label, a cached Base64 icon, and
 * its low-latency time as minutes-seconds and as a percentage of time since boot. parseScanLog
 * fills scanList and collectUsageDetails reads it to fill resultList, so probe calls them in that
 * order.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.connectivity

import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import androidx.annotation.Keep
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import unnamed.BarometerProbe
import unnamed.ShellCommands
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

class BTFullScan : BarometerProbe {
    @Keep
    data class ResultBTScan (
        @SerializedName("result")   var result: String,
        @SerializedName("idleTime") var idleTime: String,
        @SerializedName("list")     var list: List<BtItem>
    ) : DataValue

    @Keep
    class BtItem(var packageName: String) {
        var time: String = ""
        var usageTime: String = ""
        var icon: String = ""
        var appName: String = ""
        var usageRate: String = ""
    }

    var scanList = ArrayList<BtItem>()
    var idleTime: String = "000:00:00:00"
    var resultList = ArrayList<BtItem>()

    override suspend fun probe(context: Context, isIgnoreError: Boolean): DataValue? {
        var result: String = "Pass"
        val dump = DeviceUtils.executeCommand(ShellCommands.bluetoothDump)
        // This value is returned only when scanList is empty; otherwise collectUsageDetails
        // overwrites it with a fresh reading.
        idleTime = formatDuration(SystemClock.elapsedRealtime())
        parseScanLog(dump)
        if (scanList.isNotEmpty()){
            collectUsageDetails(context)
        }
        // Check2 is set only when at least one non-system app with nonzero low-latency scanning
        // survived both passes.
        if (resultList.isNotEmpty()){
            result = "Check2"
        }

        return ResultBTScan(result, idleTime, resultList)
    }

    /**
     * Each unit is taken from the remainder after the larger ones. For example, 90,061,000 ms is 1
     * day, 1 h, 1 min and 1 s, giving "001,01,01,01".
     */
    fun formatDuration(millis: Long): String {
        val days = TimeUnit.MILLISECONDS.toDays(millis)
        val hours = TimeUnit.MILLISECONDS.toHours(millis - TimeUnit.DAYS.toMillis(days))
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours))
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes))
        val result = "%03d,%02d,%02d,%02d".format(days, hours, minutes, seconds)
        return result
    }

    /**
     * Minutes are not capped at 60: 3,725,000 ms is 62 minutes 5 seconds, giving "62-05".
     */
    fun formatMinutesSeconds(millis: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis - TimeUnit.MINUTES.toMillis(minutes))
        val result = "%02d-%02d".format(minutes, seconds)
        return result
    }

    fun collectUsageDetails(context: Context) {
        val packageManager: PackageManager = context.packageManager

        DiagnosisLogger.log("handleBundleList BTFullScanList.size() = " + scanList.size)
        val elapsedRealtime: Long = SystemClock.elapsedRealtime()
        idleTime = formatDuration(elapsedRealtime)
        DiagnosisLogger.log("Elapsed Real Time - $idleTime")

        for (item in scanList) {
            val packageName = item.packageName
            try {
                // A package that is not installed makes this throw, and the outer catch skips the
                // item.
                val ai = packageManager.getApplicationInfo(packageName, 0)
                try {
                    // uidPackageNames is only logged; the system-app check alone decides whether
                    // the item is skipped.
                    val uidPackageNames = packageManager.getPackagesForUid(ai.uid)
                    val isSystemApp = DeviceUtils.isSystemApp(ai)
                    DiagnosisLogger.log("isSystemApp ai.uid = " + ai.uid)
                    DiagnosisLogger.log("isSystemApp isSystemApp = $isSystemApp")
                    DiagnosisLogger.log("isSystemApp uidPackageNames = $uidPackageNames")
                    if (isSystemApp) {
                        continue
                    }
                } catch (exc: Exception) {
                    // Any failure while checking the system flag also drops the item.
                    DiagnosisLogger.log("handleBundleList isSystemApp Exception = $exc")
                    continue
                }
                val label = packageManager.getApplicationLabel(ai).toString()
                val appIcon = DeviceUtils.getAppIconBitmap(context, packageName)
                val iconBase64 = DeviceUtils.bitmapToBase64(appIcon)
                DeviceUtils.cacheAppIcon(packageName, iconBase64)

                // parseScanLog stores only times that already parsed as Long, so this conversion
                // holds for scanList items.
                val targetTime = item.time.toLong()
                // This is the share of uptime spent in low-latency scanning: 30,000 ms over
                // 600,000 ms gives "5.00".
                val per = targetTime / elapsedRealtime.toDouble() * 100
                val formattedPer = String.format("%.2f", per)

                val usageTime = formatMinutesSeconds(targetTime)

                val resultItem = BtItem(packageName)
                resultItem.appName = label
                // icon stores the package name, which is the key used when caching the icon above.
                resultItem.icon = packageName
                resultItem.usageRate = formattedPer
                resultItem.usageTime = usageTime
                resultList.add(resultItem)
            } catch (e: Exception) {
                DiagnosisLogger.log("handleBundleList Exception = $e")
            }
        }
    }

    fun parseScanLog(value: String): Boolean {
        try {
            var line: String
            // Holds the last line that matched neither marker, which is the header line naming the
            // app.
            var previousLine = ""
            var btItem: BtItem? = null
            InputStreamReader(ByteArrayInputStream(value.toByteArray())).use { streamReader ->
                BufferedReader(streamReader).use { reader ->
                    while (true) {
                        line = reader.readLine() ?: break

                        if (line.contains("LE scans (started/stopped)")) {
                            // The package name is the text before the first "(" on the line
                            // preceding the "LE scans" marker, without the space before "(".
                            val parts = previousLine.trim().split("(")
                            val packageName = parts[0].trim()
                            // A second LE scans line before any scan-time line replaces the
                            // pending item and drops the earlier one.
                            btItem = BtItem(packageName)
                        } else if (line.contains("Scan time with mode in ms (Opp/LowPower/Balanced/LowLatency")) {
                            // A scan-time line with no pending item is ignored.
                            val item = btItem ?: continue
                            // A scan-time line closes the entry opened by the preceding "LE scans" line
                            btItem = null
                            // Only the text between the first and second colon is used.
                            val split = line.split(':')
                            if (split.size < 2) {
                                continue
                            }

                            // For a line ending "LowLatency):0/120/0/4500", split[1] is
                            // "0/120/0/4500", and split2[3], the low-latency field, is "4500".
                            val split2 = split[1].split('/')
                            if (split2.size < 4) {
                                continue
                            }

                            val lowLatencyTime = split2[3]
                            // A non-numeric field throws here; the catch ends parsing but keeps
                            // the entries already added.
                            if (lowLatencyTime.trim().toLong() != 0L) {
                                item.time = lowLatencyTime.trim()
                                scanList.add(item)
                            }
                        } else {
                            previousLine = line.trim()
                        }
                    }
                }
            }

            // Both paths return true, and probe ignores the return value.
            return true
        }
        catch (e: Exception) {
            DiagnosisLogger.logError(e)
            return true
        }
    }
}
