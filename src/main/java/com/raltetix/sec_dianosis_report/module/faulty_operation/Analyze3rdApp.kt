/*
 * Builds a report of user-installed apps by filling one AppInfo per package in the shared appInfos
 * list, skipping system apps and several excluded package groups. analyze first sets
 * packageManager and calls collectAppInfo. That call adds each app's name, icon key, notification
 * state, background-data policy, cache size, installer and install date. When at least one app was
 * added, it then runs updateAppDefectCounts and accumulateUsageTime over the same list.
 * parsePermissionDump then reads a package dump and marks selected permissions on entries already
 * in the list, so it must run after collection. Finally the list is sorted by app name and
 * returned inside Result3rdApp.
 */
package com.raltetix.sec_dianosis_report.module.faulty_operation

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.usage.StorageStatsManager
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process

import androidx.annotation.Keep

import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import unnamed.CommonUtils
import unnamed.ExcludedPackages
import unnamed.IAnalyze
import unnamed.IResult
import unnamed.InstalledApps
import unnamed.LogUtil
import unnamed.ShellCommands
import unnamed.y82

/**
 * collectAppInfo clears both lists at its start, so each analyze call rebuilds the report from
 * scratch on the same instance.
 */
class Analyze3rdApp : IAnalyze {

    /**
     * Report entries, one per accepted package; every later pass finds entries by packageName and
     * edits them in place.
     */
    private val appInfos = ArrayList<AppInfo>()
    /**
     * Package names of accepted apps, used by the dropbox and usage passes to ignore packages that
     * are not in the report.
     */
    private val packageNames = ArrayList<String>()

    /**
     * Codes returned by getNotificationState: -1 when the reflective lookup fails, allowedState
     * (1) when notifications are enabled, disabledValue (0) when they are disabled.
     */
    private val unknownState = -1
    private var disabledValue = 0
    private val allowedState = 1

    private lateinit var packageManager: PackageManager

    var notificationCommand = "dumpsys notification"
    val usageStatsServiceName: String
    /**
     * Service name passed to getSystemService to get the network policy object on which
     * getUidPolicy and setUidPolicy are called reflectively.
     */
    private val netPolicyServiceName = "netpolicy"
    private var noPolicyValue: Int = 0
    /**
     * Bit tested in a uid's policy value by getBackgroundDataPolicy; setBackgroundDataPolicy
     * writes it, or noPolicyValue (0) to clear.
     */
    private val restrictPolicyFlag: Int = 1

    /**
     * Payload returned by analyze: result carries collectAppInfo's status string and list carries
     * the sorted entries.
     */
    @Keep
    data class Result3rdApp(
            @y82("result")
            var result: String,
            @y82("list")
            var list: List<AppInfo>
    ) : IResult

    /**
     * All fields are strings, and a default stays in the report whenever no pass sets it: an app
     * with no dropbox entries keeps errorCount "0", one with no foreground time keeps "00:00", and
     * the nine permission fields stay "0" unless parsePermissionDump flags at least one of them
     * for that package.
     */
    @Keep
    class AppInfo() {
        var appName = ""
        var packageName = ""
        /**
         * Holds the package name, which is the key under which collectAppInfo stores the encoded
         * icon through CommonUtils.putAppIcon.
         */
        var appIcon = ""
        /**
         * collectAppInfo overwrites this with "1", "0" or "-1" from getNotificationState for every
         * entry it adds.
         */
        var allowNotification = "-2"
        var backgroundDataLimit = ""
        /**
         * Replaced by a formatted cache size on API 26 and above, and by an empty string below
         * that.
         */
        var cashMemory = "0B"
        var installPath = ""
        var installDate = ""
        var errorCount = "0"
        var timeOfUsage = "00:00"
        var isWakeLock = "0"
        var isDisableKeyguard = "0"
        var isWriteSetting = "0"
        var isChangeWifiState = "0"
        var isBluetoothAdmin = "0"
        var isCamera = "0"
        var isModifyAudioSettings = "0"
        var isChangeConfiguration = "0"
        var isProcessOutgoingCalls = "0"
    }

    init {
        // accumulateUsageTime passes this name to getSystemService to obtain the
        // UsageStatsManager.
        usageStatsServiceName = "usagestats"
    }

    override suspend fun analyze(context: Context, isProgress: Boolean): IResult {
        // Must be set before collectAppInfo, which reads the lateinit packageManager for icons,
        // labels, installers and install dates.
        packageManager = context.packageManager

        var str = collectAppInfo(context)
        // Runs after collection because applyPermissionFlags only updates entries that are already
        // in appInfos.
        parsePermissionDump(CommonUtils.executeCommand(ShellCommands.PACKAGE_DUMP))
        if (appInfos.size > 1) {
            appInfos.sortWith(AppNameComparator())
        }
        return Result3rdApp(str, appInfos)
    }


    /**
     * Reaches the notification service binder through NotificationManager.getService and calls
     * areNotificationsEnabledForPackage(packageName, uid) on it by reflection. Any exception,
     * including a missing class or method or a result that is not a Boolean, leaves the result at
     * unknownState (-1).
     */
    private fun getNotificationState(packageName: String, uid: Int, context: Context): Int {
        var result = unknownState
        try {
            val sm = context.getSystemService(Context.NOTIFICATION_SERVICE)
            val method = try {
                Class.forName("android.app.NotificationManager").getMethod("getService")
            } catch (e: Exception) {
                e.printStackTrace()
                // Returns -1 right away when getService cannot be found.
                return result
            }
            val invoke = method.invoke(sm)
            // The method is looked up on the Stub.Proxy class and invoked on the object that
            // getService returned.
            val c = Class.forName("android.app.INotificationManager\$Stub\$Proxy")
            val m = c.getMethod("areNotificationsEnabledForPackage", String::class.java, Int::class.java)
            val r = m.invoke(invoke, packageName, uid)
            result = if (r as Boolean) { allowedState } else { disabledValue }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Reads the uid's network policy value by reflection and reports "true" when
     * restrictPolicyFlag is set. For example, policy 3 gives 3 and 1 = 1, so "true", while policy
     * 2 gives "false". Every caught failure falls through to "unknown".
     */
    @SuppressLint("WrongConstant")
    fun getBackgroundDataPolicy(ai: ApplicationInfo, context: Context): String {
        val networkStats: Any = context.getSystemService(netPolicyServiceName)
        try {
            val invalistener = networkStats.javaClass.getMethod("getUidPolicy", Int::class.javaPrimitiveType!!)
            try {
                val invi = invalistener.invoke(networkStats, ai.uid)
                // The cast throws if the hidden method returns something other than an Int; the
                // outer catch turns that into "unknown".
                val restricted = invi as Int

                return if ((restricted and restrictPolicyFlag) != 0) {
                    "true"
                } else {
                    "false"
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "unknown"
    }

    /**
     * Formats as hours:minutes and drops seconds; minutes are total minutes minus whole hours
     * times 60. Example: 3,725,000 ms is 1 hour and 62 total minutes, so 62 - 60 = 2 gives
     * "01:02". Hours are not capped, so 100 hours prints three digits.
     */
    private fun formatDuration(durationInMillis: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(durationInMillis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(durationInMillis) - TimeUnit.MILLISECONDS.toHours(durationInMillis) * 60
        return String.format(Locale.getDefault(),"%02d:%02d", hours, minutes)
    }

    /**
     * True only when a package header has been seen and at least one of the nine flags is set;
     * parsePermissionDump uses this to skip writing packages with nothing flagged.
     */
    private fun isAnyPermissionFlagged(
        hasPackage: Boolean,
        isWakeLock: Boolean,
        isDisableKeyguard: Boolean,
        isWriteSetting: Boolean,
        isChangeWifiState: Boolean,
        isBluetoothAdmin: Boolean,
        isCamera: Boolean,
        isModifyAudioSettings: Boolean,
        isChangeConfiguration: Boolean,
        isProcessOutgoingCalls: Boolean
    ): Boolean {
        return hasPackage && (isWakeLock || isDisableKeyguard || isWriteSetting ||
                isChangeWifiState || isBluetoothAdmin || isCamera ||
                isModifyAudioSettings || isChangeConfiguration || isProcessOutgoingCalls)
    }

    // 패키지 덤프에서 패키지별 주요 권한 보유 여부를 추출
    private fun parsePermissionDump(result: String) {
        // Line-by-line state machine: hasPackage turns true at the first package header and is
        // never reset, hasRequestedPermission turns on at a permission section header, and the
        // flags collect for the current package until the next header flushes them.
        var hasPackage = false
        var hasRequestedPermission = false
        var packageName = ""
        var isWakeLock = false
        var isDisableKeyguard = false
        var isWriteSetting = false
        var isChangeWifiState = false
        var isBluetoothAdmin = false
        var isCamera = false
        var isModifyAudioSettings = false
        var isChangeConfiguration = false
        var isProcessOutgoingCalls = false

        InputStreamReader(result.byteInputStream()).use { streamReader ->
            BufferedReader(streamReader).use { reader ->
                for (textLine in reader.lineSequence()) {
                    // A new package header first flushes the flags gathered for the previous
                    // package and then resets the state for the new one.
                    if (textLine.contains("Package [")) {
                        if (isAnyPermissionFlagged(
                                hasPackage,
                                isWakeLock,
                                isDisableKeyguard,
                                isWriteSetting,
                                isChangeWifiState,
                                isBluetoothAdmin,
                                isCamera,
                                isModifyAudioSettings,
                                isChangeConfiguration,
                                isProcessOutgoingCalls
                            )) {
                            applyPermissionFlags(
                                packageName,
                                CommonUtils.toFlagString(isWakeLock),
                                CommonUtils.toFlagString(isDisableKeyguard),
                                CommonUtils.toFlagString(isWriteSetting),
                                CommonUtils.toFlagString(isChangeWifiState),
                                CommonUtils.toFlagString(isBluetoothAdmin),
                                CommonUtils.toFlagString(isCamera),
                                CommonUtils.toFlagString(isModifyAudioSettings),
                                CommonUtils.toFlagString(isChangeConfiguration),
                                CommonUtils.toFlagString(isProcessOutgoingCalls)
                            )
                        }
                        // Example: "  Package [com.example] (abc):" splits on '[' and ']' into "
                        // Package ", "com.example" and " (abc):", so index 1 is the package name.
                        val strings = textLine.split("[", "]")
                        if (strings.size > 1) {
                            packageName = strings[1]
                            hasRequestedPermission = false
                            isWakeLock = false
                            isDisableKeyguard = false
                            isWriteSetting = false
                            isChangeWifiState = false
                            isBluetoothAdmin = false
                            isCamera = false
                            isModifyAudioSettings = false
                            isChangeConfiguration = false
                            isProcessOutgoingCalls = false
                            hasPackage = true
                        }
                    } else {
                        // Any of the four section headers, matched case-insensitively, starts
                        // permission scanning for the current package. Scanning stays on until the
                        // next package header, so later lines of the same package are scanned too.
                        if (hasPackage && (textLine
                                .lowercase(Locale.ROOT)
                                .contains("grantedpermissions:")
                            || textLine
                                .lowercase(Locale.ROOT)
                                .contains("declared permissions:") || textLine
                                .lowercase(Locale.ROOT)
                                .contains("install permissions:") || textLine
                                .lowercase(Locale.ROOT)
                                .contains("runtime permissions:"))) {
                            hasRequestedPermission = true
                        } else if (hasRequestedPermission) {
                            // The else-if chain sets at most one flag per line, tested in this
                            // order, and matches by substring, so a line containing CAMERA sets
                            // isCamera only when no earlier name in the chain matched it.
                            if (textLine.contains("WAKE_LOCK")) {
                                isWakeLock = true
                            } else if (textLine.contains("DISABLE_KEYGUARD")) {
                                isDisableKeyguard = true
                            } else if (textLine.contains("WRITE_SETTINGS")) {
                                isWriteSetting = true
                            } else if (textLine.contains("CHANGE_WIFI_STATE")) {
                                isChangeWifiState = true
                            } else if (textLine.contains("BLUETOOTH_ADMIN")) {
                                isBluetoothAdmin = true
                            } else if (textLine.contains("CAMERA")) {
                                isCamera = true
                            } else if (textLine.contains("MODIFY_AUDIO_SETTINGS")) {
                                isModifyAudioSettings = true
                            } else if (textLine.contains("CHANGE_CONFIGURATION")) {
                                isChangeConfiguration = true
                            } else if (textLine.contains("PROCESS_OUTGOING_CALLS")) {
                                isProcessOutgoingCalls = true
                            }
                        }
                    }
                }
            }
        }
        // Flushes the last package in the dump, because no following header triggers its write.
        if (isAnyPermissionFlagged(
                hasPackage,
                isWakeLock,
                isDisableKeyguard,
                isWriteSetting,
                isChangeWifiState,
                isBluetoothAdmin,
                isCamera,
                isModifyAudioSettings,
                isChangeConfiguration,
                isProcessOutgoingCalls
            )) {
            applyPermissionFlags(
                packageName,
                CommonUtils.toFlagString(isWakeLock),
                CommonUtils.toFlagString(isDisableKeyguard),
                CommonUtils.toFlagString(isWriteSetting),
                CommonUtils.toFlagString(isChangeWifiState),
                CommonUtils.toFlagString(isBluetoothAdmin),
                CommonUtils.toFlagString(isCamera),
                CommonUtils.toFlagString(isModifyAudioSettings),
                CommonUtils.toFlagString(isChangeConfiguration),
                CommonUtils.toFlagString(isProcessOutgoingCalls)
            )
        }
    }

    /**
     * Copies the flag strings onto the first entry whose packageName matches. A package that is
     * not in appInfos, such as a system app filtered out by collectAppInfo, is ignored.
     */
    fun applyPermissionFlags(
        packageName: String,
        isWakeLock: String,
        isDisableKeyguard: String,
        isWriteSetting: String,
        isChangeWifiState: String,
        isBluetoothAdmin: String,
        isCamera: String,
        isModifyAudioSettings: String,
        isChangeConfiguration: String,
        isProcessOutgoingCalls: String
    ) {
        appInfos.find { it.packageName == packageName }?.apply {
            this.isWakeLock = isWakeLock
            this.isDisableKeyguard = isDisableKeyguard
            this.isWriteSetting = isWriteSetting
            this.isChangeWifiState = isChangeWifiState
            this.isBluetoothAdmin = isBluetoothAdmin
            this.isCamera = isCamera
            this.isModifyAudioSettings = isModifyAudioSettings
            this.isChangeConfiguration = isChangeConfiguration
            this.isProcessOutgoingCalls = isProcessOutgoingCalls
        }
    }


    /**
     * Passes restrictPolicyFlag (1) to setUidPolicy when state is true and noPolicyValue (0)
     * otherwise. Returns true only when the reflective call completes without throwing; every
     * caught failure returns false.
     */
    @SuppressLint("WrongConstant")
    fun setBackgroundDataPolicy(uid: Int, state: Boolean, context: Context): Boolean {
        val networkStats: Any = context.getSystemService(netPolicyServiceName)
        try {
            val invalistener = networkStats.javaClass.getMethod("setUidPolicy", Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
            try {
                invalistener.invoke(networkStats, uid, if (state) restrictPolicyFlag else noPolicyValue)
                return true
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Merges the usage buckets, since queryUsageStats can return several entries for one package.
     * Each package is summed once, at its first occurrence, by scanning the whole list. Example:
     * buckets A=1000, B=500, A=2000 give A=3000 and B=500.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun sumForegroundTimeByPackage(usageStatsList: List<UsageStats>): Map<String, Long> {
        val appTimeInForeground = HashMap<String, Long>()

        for (usageStatsA in usageStatsList) {
            if (!appTimeInForeground.containsKey(usageStatsA.packageName)) {
                var temp: Long = 0
                for (usageStatsB in usageStatsList) {
                    if (usageStatsA.packageName == usageStatsB.packageName) {
                        temp += usageStatsB.totalTimeInForeground
                    }
                }
                appTimeInForeground[usageStatsA.packageName] = temp
            }
        }

        return appTimeInForeground
    }

    private fun updateAppDefectCounts(context: Context) {
        // dumpsys dropbox 로그에서 앱별 오류 건수를 집계
        val defectList: HashMap<String, Int> = hashMapOf()
        val result = CommonUtils.executeCommand("dumpsys dropbox")
        // Splitting on newline keeps empty lines, so index i + 1 is always the line directly after
        // the matched tag line.
        val split = "\n".toRegex().split(result)
        val logList = split.toTypedArray()
        LogUtil.log("updateAppDefect() logList.length = " + logList!!.size)
        for (i in logList.indices) {
            if (logList[i].contains("data_app_crash") || logList[i].contains("data_app_anr") || logList[i].contains(
                    "data_app_native_crash"
                )
                || logList[i].contains("system_app_crash") || logList[i].contains("system_app_anr") || logList[i].contains(
                    "system_app_native_crash"
                )
            ) {
                // The package is read only from the next line and only when that line contains
                // "Process:"; a tag on the last line, or one followed by other text, is not
                // counted.
                if (i + 1 < logList.size && logList[i + 1].contains("Process:")) {
                    var packageName = logList[i + 1]
                    if (packageName.contains("/")) {
                        // Example: "Process: com.foo/extra" is cut at '/' to "Process: com.foo",
                        // then the label is removed and the rest trimmed to "com.foo".
                        packageName = packageName.substring(0, packageName.indexOf("/"))
                    }
                    packageName = packageName.replace("Process:", "").trim { it <= ' ' }
                    // Only packages accepted by collectAppInfo are counted; entries for any other
                    // process are logged and dropped.
                    if (packageNames.contains(packageName)) {
                        if (defectList.containsKey(packageName)) {
                            val count = defectList[packageName]!!
                            defectList[packageName] = count + 1
                            LogUtil.log("updateAppDefect() packageName = $packageName")
                        } else {
                            defectList[packageName] = 1
                            LogUtil.log("updateAppDefect() packageName = $packageName")
                        }
                    } else {
                        LogUtil.log("updateAppDefect() not exist, packageName = $packageName")
                    }
                }
            }
        }
        // The counts are written as strings onto the matching entries, and entries with no dropbox
        // hits keep their default errorCount.
        if (defectList.isNotEmpty()) {
            for (key in defectList.keys) {
                for (c in appInfos.indices) {
                    if (appInfos[c].packageName == key) {
                        appInfos[c].errorCount = defectList[key].toString()
                    }
                }
            }
        }
    }

    /**
     * Rebuilds appInfos and packageNames from InstalledApps, keeping only apps with neither
     * FLAG_SYSTEM nor FLAG_UPDATED_SYSTEM_APP that pass the exclusion checks. Each app is handled
     * in its own try, and appInfos.add runs last, so an app whose lookups throw is left out of the
     * list. It returns "Pass" in every case, even when the outer try catches an exception.
     */
    private fun collectAppInfo(context: Context):String {
        try {
            appInfos.clear()
            packageNames.clear()
            LogUtil.log("updateAppInfoEx - start")
            var count = 0
            val installedApplications = InstalledApps.getList()
            if (installedApplications != null) {
                for (applicationInfo in installedApplications) {
                    if ((applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0 && (applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                    try {
                        val packageName = applicationInfo.packageName
                        // These checks use continue, so an excluded package gets no icon, no entry
                        // and no name in packageNames.
                        if (ExcludedPackages.getList().contains(packageName)) continue
                        if (packageName.startsWith("sec_container")) continue

                        if (applicationInfo.packageName.startsWith("com.samsung")) continue
                        if(applicationInfo.packageName.startsWith("com.sec")) continue
                        if(applicationInfo.packageName.equals("com.samsung.android.app.mobiledoctor", true)) continue
                        if (CommonUtils.isExcludedApp(applicationInfo)) continue

                        val appInfo = AppInfo()
                        val appIconDrawable = applicationInfo.loadIcon(packageManager)
                        val appIconBitmap = CommonUtils.drawableToBitmap(appIconDrawable)
                        // appIcon keeps only the package name; the encoded bitmap is stored
                        // through CommonUtils.putAppIcon under that same name.
                        appInfo.appIcon = applicationInfo.packageName
                        CommonUtils.putAppIcon(applicationInfo.packageName, CommonUtils.encodeBitmap(appIconBitmap))
                        appInfo.appName =
                            packageManager.getApplicationLabel(applicationInfo).toString()
                        appInfo.packageName = applicationInfo.packageName
                        // The duplicate check keeps each name at most once in packageNames even if
                        // InstalledApps repeats a package.
                        if (!packageNames.contains(applicationInfo.packageName)) packageNames.add(
                            applicationInfo.packageName
                        )
                        appInfo.allowNotification =
                            getNotificationState(applicationInfo.packageName, applicationInfo.uid, context).toString()
                        appInfo.backgroundDataLimit = getBackgroundDataPolicy(applicationInfo, context)

                        // StorageStatsManager needs API 26, so older devices report an empty cache
                        // size instead of the "0B" default.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            appInfo.cashMemory = ""
                        } else {
                            val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                            val storageStats = storageStatsManager.queryStatsForPackage(
                                applicationInfo.storageUuid,
                                applicationInfo.packageName,
                                Process.myUserHandle()
                            )
                            appInfo.cashMemory = CommonUtils.formatSize(storageStats.cacheBytes)
                        }

                        // When there is no installer, the install path is empty.
                        appInfo.installPath = packageManager.getInstallerPackageName(applicationInfo.packageName) ?: ""
                        try {
                            val installed = packageManager.getPackageInfo(applicationInfo.packageName, 0).firstInstallTime
                            val date = installed
                            // Formats in the default locale and time zone; when the result equals
                            // one fixed timestamp string, installDate is left empty.
                            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                            val str = formatter.format(Date(date))
                            appInfo.installDate = if (str != "2009-01-01 00:00") {
                                str
                            } else {
                                ""
                            }
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                            // A package that can no longer be found at this point still gets an
                            // entry, with a fixed marker string as its date.
                            appInfo.installDate = "미확인"
                        }
                        appInfos.add(appInfo)
                        count++
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    }
                }
            }
            LogUtil.log("updateAppInfoEx - end : $count")
            // Both follow-up passes match on packageNames and appInfos, so they run only when at
            // least one app was added.
            if (count > 0) {
                updateAppDefectCounts(context) // 결함 건수를 추가하는 메소드
                accumulateUsageTime(context) // 최근 6일간 사용 시간의 합계를 추가하는 메소드
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "Pass"
    }

    /**
     * Adds up foreground time for each accepted package over six calendar-day windows and writes
     * each total as hours:minutes into timeOfUsage.
     */
    private fun accumulateUsageTime(context: Context) {
        LogUtil.log("updateUsageTime()")
        val appTimeInForeground: HashMap<String?, UsageSummary> =
            HashMap<String?, UsageSummary>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // The yyyyMMdd string of each window's start becomes the key in
                // UsageSummary.dailyTimes.
                val df = SimpleDateFormat("yyyyMMdd")
                var endCal: Calendar
                var startCal: Calendar
                val mm = context.getSystemService(usageStatsServiceName) as UsageStatsManager

                var totalTime: Long = 0


                // Each window runs from midnight of today + (dayOffset - 1) to midnight of today +
                // dayOffset. So dayOffset 1 gives today 00:00 to tomorrow 00:00, and -4 gives five
                // days ago to four days ago.
                for (dayOffset in 1 downTo -4) {
                    // 오늘을 포함한 최근 6일간의 데이터를 달력의 날짜 기준으로 0-24시 기준으로 구해야함.
                    startCal = Calendar.getInstance()
                    startCal.set(Calendar.HOUR_OF_DAY, 0)
                    startCal.set(Calendar.MINUTE, 0)
                    startCal.set(Calendar.SECOND, 0)
                    startCal.set(Calendar.MILLISECOND, 0)
                    startCal.add(Calendar.DAY_OF_MONTH, dayOffset - 1)

                    endCal = Calendar.getInstance()
                    endCal.set(Calendar.HOUR_OF_DAY, 0)
                    endCal.set(Calendar.MINUTE, 0)
                    endCal.set(Calendar.SECOND, 0)
                    endCal.set(Calendar.MILLISECOND, 0)
                    endCal.add(Calendar.DAY_OF_MONTH, dayOffset)
                    val startDate: String = df.format(Date(startCal.timeInMillis))
                    val endDate: String = df.format(Date(endCal.timeInMillis))
                    LogUtil.log("updateUsageTime() startDate :  $startDate ,  endDate : $endDate")
                    // INTERVAL_DAILY buckets that overlap the window can come back, which is why
                    // they are merged per package before use.
                    val appList = mm.queryUsageStats(
                        UsageStatsManager.INTERVAL_DAILY,
                        startCal.timeInMillis,
                        endCal.timeInMillis
                    )
                    val mapList = sumForegroundTimeByPackage(appList)
                    val keys = mapList.keys
                    for (packageName in keys) {
                        // Packages that are not in the report are skipped, so they never get a
                        // UsageSummary.
                        if (!packageNames.contains(packageName)) continue
                        if (!appTimeInForeground.containsKey(packageName)) {
                            appTimeInForeground[packageName] = UsageSummary()
                        }
                        LogUtil.log("updateUsageTime() $startDate : $packageName : ${mapList[packageName]}")
                        if (totalTime < mapList[packageName]!!) {
                            totalTime = mapList[packageName]!!
                        }
                        val usageSummary = appTimeInForeground[packageName]
                        if (usageSummary!!.dailyTimes.containsKey(startDate)) {
                            val time = usageSummary.dailyTimes[startDate]
                            if (time != null) {
                                usageSummary.dailyTimes[startDate] = time + mapList[packageName]!!
                            }
                        }
                        else {
                            val time = mapList[packageName]
                            if (time != null) {
                                usageSummary?.dailyTimes?.set(startDate, time)
                            }
                        }
                        // This running sum over all six windows is the value that ends up in
                        // timeOfUsage.
                        mapList[packageName]?.let {
                            usageSummary.totalTime += it
                        }
                        LogUtil.log("updateUsageTime() TotalTime : " + usageSummary?.totalTime.toString())

                    }
                }
                        // Packages with no recorded usage in any window keep the default "00:00".
                        if (appTimeInForeground.isNotEmpty()) {
                            for (key in appTimeInForeground.keys) {
                                for (c in appInfos.indices) {
                                    if (appInfos[c].packageName == key) {
                                        LogUtil.log("packagename : " + key + "  TotalTime : " + appTimeInForeground[key]!!.totalTime)
                                        val totalTime = appTimeInForeground[key]!!.totalTime
                                        var timeByOurUnit = ""
                                        timeByOurUnit = formatDuration(totalTime)
                                        appInfos[c].timeOfUsage = timeByOurUnit
                                        LogUtil.log("time String : " + appInfos[c].timeOfUsage)
                                    }
                                }
                            }
                        }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else LogUtil.log("updateUsageTime() Build.VERSION.SDK_INT < 21")
    }

    /**
     * Per-package accumulator: totalTime is the sum over all windows, and dailyTimes holds the
     * per-day amounts keyed by yyyyMMdd.
     */
    private class UsageSummary {
        var totalTime: Long = 0
        var dailyTimes: HashMap<String, Long> = HashMap()
    }

}
