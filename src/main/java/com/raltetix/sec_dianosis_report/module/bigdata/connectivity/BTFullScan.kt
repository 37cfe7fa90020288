/*
 * Turns a Bluetooth dump into a per-app scan report. collect fetches the dump text, and
 * parseScanLog fills scanItems with scanners that logged a nonzero fourth scan-time value.
 * fillResultItems runs only when that list is non-empty; it resolves each entry to an installed
 * non-system app and adds the label, cached icon, share of uptime and scan time to resultItems.
 * The result is Check2 when any app reaches resultItems, otherwise Pass. Both lists and idleTime
 * live on the instance and are not cleared here, so they carry over between calls.
 */
package com.raltetix.sec_dianosis_report.module.bigdata.connectivity

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.SystemClock
import androidx.annotation.Keep
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import unnamed.BigDataModule
import unnamed.BigDataResult
import unnamed.Commands
import unnamed.DeviceUtils
import unnamed.LogUtil
import unnamed.y82

class BTFullScan : BigDataModule {

    /**
     * Filled only by parseScanLog; each entry holds a source name and its nonzero scan time as
     * text.
     */
    var scanItems: ArrayList<BtItem> = arrayListOf()
    /**
     * Filled by fillResultItems from scanItems, minus entries that fail lookup or belong to system
     * apps.
     */
    var resultItems: ArrayList<BtItem> = arrayListOf()
    /**
     * Uptime from formatDuration; stays empty when no scan entries were parsed, because
     * fillResultItems then never runs.
     */
    var idleTime: String = ""

    override suspend fun collect(context: Context, bigData: Boolean): BigDataResult {
        val logText = DeviceUtils.getCommandOutput(Commands.bluetoothDump)
        parseScanLog(logText)
        if (scanItems.isNotEmpty()) {
            fillResultItems(context)
        }
        // Any surviving non-system app flags the result.
        val state = if (resultItems.isNotEmpty()) "Check2" else "Pass"
        return ResultBTScan(state, idleTime, resultItems)
    }

    fun formatDuration(millis: Long): String {
        // Peels off whole units largest first, subtracting each from the remainder: 90061000 ms
        // gives 1 day, 1 hour, 1 minute and 1 second.
        val days = TimeUnit.MILLISECONDS.toDays(millis)
        val hours = TimeUnit.MILLISECONDS.toHours(millis - TimeUnit.DAYS.toMillis(days))
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours))
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes))
        return String.format("", days, hours, minutes, seconds)
    }

    fun formatMinutesSeconds(millis: Long): String {
        // Minutes are not capped at 60, so 3725000 ms gives 62 minutes and 5 seconds.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis - TimeUnit.MINUTES.toMillis(minutes))

        return String.format("", minutes, seconds)
    }

    fun fillResultItems(context: Context) {
        val packageManager = context.packageManager

        LogUtil.d("handleBundleList BTFullScanList.size() = " + scanItems.size)

        // Time since boot serves both as the reported idle time and as the denominator of each
        // app's usage rate.
        val elapsedRealTime = SystemClock.elapsedRealtime()

        idleTime = formatDuration(elapsedRealTime)
        LogUtil.d("Elapsed Real Time - $idleTime")

        for (btFullScan in scanItems) {
            val packageName = btFullScan.packageName
            val ai: ApplicationInfo
            lateinit var appLabel: String
            // Packages whose lookup throws, such as ones not installed, are dropped.
            try {
                ai = packageManager.getApplicationInfo(packageName, 0)
            } catch (e: Exception) {
                LogUtil.d("handleBundleList Exception = $e")
                continue
            }

            try {
                val uidPackageNames = packageManager.getPackagesForUid(ai.uid)
                val isSystemApp = DeviceUtils.isSystemApp(ai)

                LogUtil.d("isSystemApp ai.uid = " + ai.uid)
                LogUtil.d("isSystemApp isSystemApp = $isSystemApp")
                LogUtil.d("isSystemApp uidPackageNames = $uidPackageNames")
                // System apps are left out of the report.
                if (isSystemApp) {
                    continue
                }
            } catch (e: Exception) {
                LogUtil.d("handleBundleList isSystemApp Exception = $e")
                continue
            }

            try {
                appLabel = packageManager.getApplicationLabel(ai).toString()
                val paths = DeviceUtils.getAppIcon(context, packageName)
                DeviceUtils.cacheIcon(packageName, DeviceUtils.encodeIcon(
                        paths
                    )
                )
                val item = BtItem(packageName)
                item.appName = appLabel
                // The icon was cached under the package name, so this field holds that key rather
                // than image data.
                item.icon = packageName
                // parseScanLog already checked that this text parses as a nonzero Long.
                val fullScanTime = btFullScan.time.toLong()
                // Share of uptime as a percentage: 30000 ms of scanning over 600000 ms since boot
                // gives 5.0.
                val usageRate = String.format(
                    "", fullScanTime / elapsedRealTime.toDouble() * 100
                )
                item.usageRate = usageRate
                item.usageTime = formatMinutesSeconds(fullScanTime)
                resultItems.add(item)
            } catch (e: Exception) {
                // A failure here skips only this app; items added earlier stay in resultItems.
                LogUtil.d("handleBundleList Exception = $e")
                continue
            }
        }
    }

    fun parseScanLog(scanLog: String): Boolean {
        // The entry opened by the latest header line, waiting for its scan-time line.
        var btFullScan: BtItem? = null

        try {
            val inputStream = ByteArrayInputStream(scanLog.toByteArray(Charsets.UTF_8))
            InputStreamReader(inputStream).use { inputStreamReader ->
                BufferedReader(inputStreamReader).use { reader ->
                    // The line before "LE scans" names the scanner that the following entries belong to
                    var lastScannerSource: String = ""
                    reader.lineSequence().forEach { line ->
                        if (line.contains("LE scans (started/stopped)")) {
                            // Keeps the text before the first "(": a previous line "abc (x)" gives
                            // "abc".
                            val scannerSource = lastScannerSource.trim().split("(")[0]
                            btFullScan = BtItem(scannerSource)
                        } else if (line.contains("Scan time with mode in ms (Opp/LowPower/Balanced/LowLatency")) {
                            // A scan-time line with no open entry is ignored.
                            btFullScan?.let {
                                val st = line.split(' ')
                                if (st.size >= 2) {
                                    // The second space-separated token is split on ':' and its
                                    // fourth part must be nonzero: "1:2:3:450" stores "450", while
                                    // "1:2:3:0" drops the entry.
                                    val st2 = st[1].split(':')
                                    if (st2.size >= 4) {
                                        // A non-numeric part throws, which ends the whole parse
                                        // through the outer catch but keeps the entries already
                                        // added.
                                        if (st2[3].trim().toLong() != 0L) {
                                            it.time = st2[3].trim()
                                            scanItems.add(it)
                                        }
                                    }
                                }
                                // Cleared whether or not the entry was kept, so each header yields
                                // at most one item.
                                btFullScan = null
                            }
                        } else {
                            // Only lines that are neither a header nor a scan-time line update the
                            // remembered source.
                            lastScannerSource = line.trim()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.e(e)
        }
        // Returns true even when parsing failed.
        return true
    }

    @Keep
    class BtItem(var packageName: String) {
        var time: String = ""
        var usageTime: String = ""
        var icon: String = ""
        var appName: String = ""
        var usageRate: String = ""
    }

    @Keep
    data class ResultBTScan(
        @y82("result") var result: String,
        @y82("idleTime") var idleTime: String,
        @y82("list") var list: List<BtItem>
    ) : BigDataResult
}
