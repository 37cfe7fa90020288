/*
 * Reports crash and ANR entries recorded for installed apps. probe resets the instance's
 * collections and calls updateAppInfos. That method maps package names to labels and a third-party
 * flag taken from InstalledAppCache, then calls collectCrashLogs. collectCrashLogs parses the
 * "dumpsys dropbox" output and keeps only entries whose process is in that map, so the map must be
 * filled before parsing. The result is "Check2" when any entry matches and "Pass" otherwise, and
 * it carries the matched entries.
 */
package com.raltetix.sec_diagnosis_report.module.faulty_operation

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

import androidx.annotation.Keep

import unnamed.InstalledAppCache
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

class AnalyzeAppDefect : BarometerProbe {
    /**
     * The result depends only on defectList, which collectCrashLogs fills during updateAppInfos.
     * With no cached applications or no matching dropbox entries, the list stays empty and the
     * result is Pass.
     */
    override suspend fun probe(context: Context, useCache: Boolean): DataValue {

        var testResult: String
        fallbackText = "N/A"

        // mPackageManager is lateinit and updateAppInfos reads it to get labels, so it must be
        // assigned before that call.
        mPackageManager = context.packageManager
        this.appInfoList = ArrayList()
        defectList = ArrayList()
        reportItems = ArrayList()
        statusItems = ArrayList()
        appInfoHashMap = HashMap()
        updateAppInfos(context)
        testResult = "Pass"
        // One matched entry is enough for Check2. Each matching dropbox line adds its own entry,
        // so an app that crashed twice appears twice.
        if (defectList.size > 0) {
            testResult = "Check2"
        }
        return ResultAppDefect(result = testResult, appInfoList = defectList)
    }

    // Collects crash and ANR entries from the dropbox of installed apps that are known
    private fun collectCrashLogs() {
        // Each dropbox header line is expected to hold the date, time and tag separated by single
        // spaces, with a "Process:" line directly after it.
        val dropBoxList = DeviceUtils.executeCommand("dumpsys dropbox")
        val logList = dropBoxList.split("\n".toRegex()).toTypedArray()
        DiagnosisLogger.info("CheckAppDefect() logList.length = " + logList.size)
        // Cleared so a repeated call does not keep entries from an earlier run.
        defectList.clear()

        for (i in logList.indices) {
            if (logList[i].contains("data_app_crash") || logList[i].contains("data_app_anr") || logList[i].contains(
                    "data_app_native_crash"
                ) || logList[i].contains("system_app_crash") || logList[i].contains("system_app_anr") || logList[i].contains(
                    "system_app_native_crash"
                )
            ) {
                // Fields 0, 1 and 2 become date, time and tag. Hyphens in the date field are
                // turned into dots, so a YYYY-MM-DD field reads YYYY.MM.DD.
                val test = logList[i].split(" ".toRegex()).toTypedArray()
                val crashInfo = AppInfo()

                crashInfo.appName = ""
                crashInfo.date = test[0]
                crashInfo.time = test[1]
                crashInfo.errorType = test[2]
                crashInfo.date = crashInfo.date.replace("-", ".")

                // The following line names the process, possibly followed by "/..."
                if (i + 1 < logList.size && logList[i + 1].contains("Process:")) {
                    // Example: "Process: a.b/c" is cut at the first slash to "Process: a.b". The
                    // prefix is then removed and whitespace and control characters are trimmed,
                    // leaving "a.b".
                    var processLine = logList[i + 1]
                    if (processLine.contains("/")) {
                        processLine = processLine.substring(0, processLine.indexOf("/"))
                    }
                    crashInfo.packageName =
                        processLine.replace("Process:", "").trim { it <= ' ' }
                }

                // Entries are dropped here if their package was excluded or is not in the map.
                // This includes entries with no following "Process:" line, whose package name
                // stays empty.
                if (appInfoHashMap.containsKey(crashInfo.packageName)) {
                    val appInfo = appInfoHashMap[crashInfo.packageName]
                    DiagnosisLogger.info("add : " + appInfo?.appName + ", " + appInfo?.version)
                    // A fresh AppInfo combines the map entry's label, version and third-party flag
                    // with this entry's package, date, time and tag, so the shared map values are
                    // never modified.
                    val subRst = AppInfo()
                    subRst.appName = appInfo!!.appName
                    subRst.packageName = crashInfo.packageName
                    subRst.date = crashInfo.date
                    subRst.time = crashInfo.time
                    subRst.errorType = crashInfo.errorType
                    subRst.version = appInfo.version
                    subRst.thirdParty = appInfo.thirdParty
                    defectList.add(subRst)
                }
            }
        }
    }

    /**
     * Builds appInfoHashMap keyed by package name, then parses crash logs against it.
     * collectCrashLogs runs even if building the map threw, and then uses whatever had been mapped
     * so far.
     */
    private fun updateAppInfos(context: Context) {
        var bAdd: Boolean
        var originApp: String?
        var installedAppPackageName: String?
        try {
            DiagnosisLogger.info("updateAppInfoEx - start")
            appInfoHashMap.clear()

            // A null application list leaves the map empty, so no crash entry can match.
            if (InstalledAppCache.applications != null) {
                for (i in InstalledAppCache.applications!!.indices) {
                    // Apps without the system flag count as third-party
                    bAdd = (InstalledAppCache.applications!!.get(i).flags and ApplicationInfo.FLAG_SYSTEM) !=
                            ApplicationInfo.FLAG_SYSTEM &&
                            (InstalledAppCache.applications!!.get(i).flags and
                                    ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 1

                    installedAppPackageName = InstalledAppCache.applications!!.get(i).packageName
                    // Two named packages and this app's own package are skipped, compared
                    // case-insensitively, so their crashes are never reported.
                    if (!installedAppPackageName.equals(
                            "com.samsung.android.app.mobiledoctor",
                            ignoreCase = true
                        ) && !installedAppPackageName.equals(
                            "com.android.systemui",
                            ignoreCase = true
                        ) && !installedAppPackageName.equals(context.packageName, ignoreCase = true)
                    ) {
                        // A failing label lookup skips only this app; the rest are still mapped.
                        try {
                            originApp =
                                mPackageManager.getApplicationLabel(InstalledAppCache.applications!!.get(i)).toString()
                            val info = AppInfo()
                            info.appName = originApp
                            info.packageName = installedAppPackageName!!
                            info.thirdParty = bAdd

                            // A repeated package name overwrites the earlier map entry.
                            appInfoHashMap[InstalledAppCache.applications!!.get(i).packageName] = info
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        collectCrashLogs()
    }

    /**
     * These fields are rebuilt on each probe call. appInfoHashMap and defectList carry data from
     * updateAppInfos to collectCrashLogs and then into the result.
     */
    private lateinit var mPackageManager: PackageManager
    private var reportItems: ArrayList<ReportItem>? = null
    private var statusItems: ArrayList<ReportItem>? = null
    private var fallbackText: String? = null
    private var appInfoList: ArrayList<AppInfo> = ArrayList<AppInfo>()
    private var appInfoHashMap: HashMap<String, AppInfo> = HashMap<String, AppInfo>()
    private var defectList: ArrayList<AppInfo> = ArrayList<AppInfo>()

    /**
     * Returned as the probe's DataValue. SerializedName fixes the JSON keys, and Keep stops
     * shrinking tools from removing or renaming the class.
     */
    @Keep
    data class ResultAppDefect(
        @SerializedName(value = "result")
        var result: String,
        @SerializedName(value = "appInfoList")
        var appInfoList: ArrayList<AppInfo>
    ) : DataValue

    /**
     * Used both as a map value (label, package, third-party flag) and as a reported crash entry
     * with date, time and tag. The version is only ever copied from the map entry.
     */
    @Keep
    class AppInfo {
        var appName: String = ""
        var packageName: String = ""
        var date: String = ""
        var time: String = ""
        var version: String = ""
        var errorType: String = ""
        var thirdParty: Boolean = false
    }

    private class ReportItem {
        var icon: Drawable? = null
        var name: String? = null
        var version: String? = null
        var category: String? = null
        var packageName: String? = null
        var description: String? = null
        var statusText: String? = null
    }
}
