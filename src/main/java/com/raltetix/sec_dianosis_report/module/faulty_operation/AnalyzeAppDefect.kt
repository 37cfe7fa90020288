/*
 * Finds installed apps that have crashed or stopped responding, by matching crash and ANR entries
 * from the dropbox log against the installed applications. analyze resets every collection and
 * calls updateAppInfo. That method builds appInfoMap, keyed by package name, from the installed
 * applications, leaving out a few packages, and then calls scanDropboxCrashes. The scan runs
 * "dumpsys dropbox", reads each matching header line and the "Process:" line after it, and adds a
 * record to defectAppInfos for each entry whose package is in the map. The map must be filled
 * before the scan, because entries for packages missing from it are dropped.
 */
package com.raltetix.sec_dianosis_report.module.faulty_operation

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

import androidx.annotation.Keep

import unnamed.AnalyzeModule
import unnamed.AnalyzeResult
import unnamed.InstalledAppProvider
import unnamed.JsonFieldName
import unnamed.LogUtil
import unnamed.ShellUtil

class AnalyzeAppDefect : AnalyzeModule {

    /**
     * Set by analyze; updateAppInfo reads it for labels, so it must be assigned before that call.
     */
    lateinit var mPackageManager: PackageManager
    var entries: ArrayList<AppItem>? = null
    var pendingEntries: ArrayList<AppItem>? = null
    var status: String? = null

    var appInfos = ArrayList<AppInfo>()
    /**
     * Keyed by package name; a later app with the same key replaces the earlier entry.
     */
    var appInfoMap = HashMap<String, AppInfo>()
    /**
     * Gets one record per matching log entry, so an app that crashed three times appears three
     * times.
     */
    var defectAppInfos = ArrayList<AppInfo>()


    /**
     * Builds fresh collections so that a repeated call keeps nothing from earlier runs.
     */
    override suspend fun analyze(context: Context, force: Boolean): AnalyzeResult {
        status = "N/A"

        mPackageManager = context.packageManager

        appInfos = ArrayList()
        defectAppInfos = ArrayList()
        entries = ArrayList()
        pendingEntries = ArrayList()

        appInfoMap = HashMap()

        updateAppInfo(context)

        // One or more matched entries makes the result "Check2"; an empty list gives "Pass".
        val result = if (defectAppInfos.size > 0) "Check2" else "Pass"

        return ResultAppDefect(result, defectAppInfos)
    }


    /**
     * Result passed back from analyze; the JsonFieldName values give the key name for each field.
     */
    @Keep
    data class ResultAppDefect(
        @JsonFieldName("result")
        var result: String,
        @JsonFieldName("appInfoList")
        var appInfoList: ArrayList<AppInfo>
    ) : AnalyzeResult


    /**
     * Holds the same text fields as AppInfo, but private and nullable behind explicit getters and
     * setters, plus a public icon.
     */
    class AppItem {
        private var appName /* java.lang.String */: String? = null
        private var packageName /* java.lang.String */: String? = null
        private var version /* java.lang.String */: String? = null
        private var date /* java.lang.String */: String? = null
        private var time /* java.lang.String */: String? = null
        var icon /* android.graphics.drawable.Drawable */: Drawable? = null
        private var errorType /* java.lang.String */: String? = null

        fun getAppName(): String? {
            return this.appName
        }

        fun setAppName(str: String?) {
            this.appName = str
        }

        fun getVersion(): String? {
            return this.version
        }

        fun setVersion(str: String?) {
            this.version = str
        }

        fun getErrorType(): String? {
            return this.errorType
        }

        fun setErrorType(str: String?) {
            this.errorType = str
        }

        fun getPackageName(): String? {
            return this.packageName
        }

        fun setPackageName(str: String?) {
            this.packageName = str
        }

        fun getDate(): String? {
            return this.date
        }

        fun setDate(str: String?) {
            this.date = str
        }

        fun getTime(): String? {
            return this.time
        }

        fun setTime(str: String?) {
            this.time = str
        }
    }

    /**
     * Every text field defaults to an empty string, so a value that is never set reads as ""
     * instead of null.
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


    fun updateAppInfo(context: Context) {
        try {
            LogUtil.log("updateAppInfoEx - start")
            appInfoMap.clear()

            if (InstalledAppProvider.getInstalledApplications() != null) {
                var appInfo: AppInfo
                for (applicationInfo in InstalledAppProvider.getInstalledApplications()!!) {
                    // thirdParty is false for any app with bit 1 (ApplicationInfo.FLAG_SYSTEM) set
                    // in its flags.
                    val thirdParty = (applicationInfo.flags and 1) != 1 && (applicationInfo.flags and 128) != 1
                    // Skips the diagnostic package, system UI and the calling app itself,
                    // comparing package names case-insensitively.
                    if (!applicationInfo.packageName.equals(
                            "com.samsung.android.app.mobiledoctor",
                            ignoreCase = true
                        ) &&
                        !applicationInfo.packageName.equals("com.android.systemui", ignoreCase = true)
                        && !applicationInfo.packageName.equals(context.packageName, ignoreCase = true)
                    ) {
                        // A failing label lookup drops only this app and does not stop the loop.
                        try {
                            // The label is converted to a plain String, whatever its styling.
                            val charSequence = mPackageManager.getApplicationLabel(applicationInfo).toString()
                            appInfo = AppInfo()
                            appInfo.appName = charSequence
                            appInfo.packageName = applicationInfo.packageName
                            appInfo.thirdParty = thirdParty
                            appInfoMap[applicationInfo.packageName] = appInfo
                        } catch (exc: Exception) {
                            exc.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs outside the try, so the scan still happens if listing fails; with an empty map it
        // finds no matches.
        scanDropboxCrashes()
    }

    fun scanDropboxCrashes() {
        val str2 = ShellUtil.Companion.exec("dumpsys dropbox")

        val logList = str2.split("\n").toTypedArray()
        LogUtil.log("CheckAppDefect() logList.length = " + logList.size)
        var str = ""
        val insets = defectAppInfos
        // insets is the same list as defectAppInfos, so this clears the results of any earlier
        // scan.
        insets.clear()
        var appInfo: AppInfo?
        for (i in logList.indices) {
            // Takes crash, ANR and native-crash tags for both data (user-installed) and system
            // apps.
            if (logList[i].contains("data_app_crash") || logList[i].contains("data_app_anr") || logList[i].contains(
                    "data_app_native_crash"
                )
                || logList[i].contains("system_app_crash") || logList[i].contains("system_app_anr") || logList[i].contains(
                    "system_app_native_crash"
                )
            ) {
                // Expects "YYYY-MM-DD HH:MM:SS tag ..."; tokens 0 to 2 become the date, time and
                // errorType, and the date becomes "YYYY.MM.DD". A matching line with fewer than
                // three tokens throws here.
                val split: Array<String> = logList[i].split(" ").toTypedArray()
                appInfo = AppInfo()
                appInfo.appName = ""
                appInfo.date = split[0]
                appInfo.time = split[1]
                str = split[2]
                appInfo.errorType = str
                appInfo.date = appInfo.date.replace("-", ".")
                // For example, "Process: a.b/x" loses "/x", then "Process:", and is trimmed to
                // "a.b"; the bound check stops a read past the last line.
                if (i + 1 < logList.size && logList[i + 1].contains("Process:")) {
                    str = logList[i + 1]
                    if (str.contains("/")) {
                        str = str.substring(0, str.lastIndexOf("/"))
                    }
                    appInfo.packageName = str.replace("Process:", "").trim { it <= ' ' }
                }
                // Entries whose package is not a key of appInfoMap are skipped.
                if (appInfoMap.containsKey(appInfo.packageName)) {
                    val appInfoInter = appInfoMap[appInfo.packageName]
                    LogUtil.log("add : " + appInfoInter?.appName + ", " + appInfoInter?.version)
                    // Makes a new record that joins the map's name, version and thirdParty with
                    // this entry's date, time and errorType, leaving the shared map entry
                    // unchanged.
                    val appInfo2 = AppInfo()
                    appInfo2.appName = appInfoInter!!.appName
                    appInfo2.packageName = appInfo.packageName
                    appInfo2.date = appInfo.date
                    appInfo2.time = appInfo.time
                    appInfo2.errorType = appInfo.errorType
                    appInfo2.version = appInfoInter.version
                    appInfo2.thirdParty = appInfoInter.thirdParty
                    defectAppInfos.add(appInfo2)
                }
            }
        }
    }
}
