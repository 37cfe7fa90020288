/*
 * Builds a report of user-installed apps: it filters the cached installed-application list, fills
 * one AppInfo per kept app with label, installer, install date, notification status,
 * background-data status and cache size, then enriches those entries from crash records, usage
 * statistics and a permission dump. The order matters because updateAppInfoEx clears and refills
 * appInfos and packageNames, and the defect, usage and permission passes only update packages
 * already in those lists. Hidden framework methods are reached by reflection, and a missing method
 * or failed call turns into an error marker instead of an exception. The finished list is sorted
 * by name and returned with a fixed result string.
 */
package com.raltetix.sec_diagnosis_report.module.faulty_operation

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
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DiagnosisLogger
import unnamed.DeviceUtils
import unnamed.ExcludedApps
import unnamed.InstalledAppCache
import unnamed.ShellCommands
import com.google.gson.annotations.SerializedName

/*
 * 설치된 3rd party 앱 정보(권한, 알림, 백그라운드 데이터 제한, 캐시, 에러 횟수, 사용 시간)를 수집
 */
class Analyze3rdApp() : BarometerProbe {
    /**
     * Payload returned by probe; the SerializedName keys fix the JSON field names, and list is the
     * probe's own appInfos list passed as is.
     */
    @Keep
    data class Result3rdApp(
        @SerializedName("result") var result: String,
        @SerializedName("list") var list: List<AppInfo>
    ) : DataValue

    /**
     * One reported app, every field a String; the nine permission fields keep their default until
     * parsePermissions finds the package with at least one matched permission.
     */
    @Keep
    class AppInfo() {
        var appName = ""
        var packageName = ""
        var appIcon = ""
        var allowNotification = "-2"              // 1 : y 알람 0 : n 알람
        var backgroundDataLimit = ""               // 백그라운드 데이터 제한 y/n
        var cashMemory = "0B"                   // 캐시 Memory
        /**
         * Filled from getInstallerPackageName, so it holds the installer's package name, or empty
         * when none is reported.
         */
        var installPath = ""                   // 설치된 경로
        /**
         * Formatted in the default locale and time zone; empty for the one date string checked in
         * updateAppInfoEx, or a fixed label when the package can't be found.
         */
        var installDate = ""                   // 설치 일자
        /**
         * Number of dropbox crash or ANR records for this package, written by updateAppDefect.
         */
        var errorCount = "0"                   // 에러 사용 변수
        /**
         * Hours and minutes summed over six daily windows by updateUsageTime; hours are not
         * capped, so 100 hours shows as 100:00.
         */
        var timeOfUsage = "00:00"                   // 사용 시간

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

    /**
     * Shared state: updateAppInfoEx clears and refills both lists, and each later pass looks
     * packages up here, so running those passes first finds nothing to update.
     */
    val appInfos = ArrayList<AppInfo>()
    /**
     * Names of the kept apps, used as the filter for crash counts and usage time; duplicates are
     * refused on insert.
     */
    val packageNames = ArrayList<String>()
    /**
     * Set at the start of probe; reading it before probe has run throws because the property is
     * lateinit.
     */
    lateinit var mPackageManager: PackageManager

    /**
     * Per-package accumulator for updateUsageTime: totalTime sums all queried days, and timeByDate
     * keeps each day's foreground time keyed by its yyyyMMdd start date.
     */
    class UsageTotals() {
        var totalTime: Long = 0
        var timeByDate: HashMap<String, Long> = HashMap()
    }

    /**
     * Return codes of checkAllowNotification, stored in allowNotification as decimal strings.
     */
    val errorValue = -1
    val allowedValue = 1
    val notAllowedValue = 0
    /**
     * Values passed to setUidPolicy; restrictPolicy is also the bit tested on the value from
     * getUidPolicy.
     */
    val restrictPolicy = 1
    val unrestrictedPolicy = 0
    val NETWORK_POLICY_SERVICE = "netpolicy"
    val usageStatsService = "usagestats"

    var notificationDumpCommand = "dumpsys notification"

    /**
     * Runs the stages in their needed order: inventory first, then the dump parse that can only
     * patch inventoried apps, then a name sort.
     */
    override suspend fun probe(context: Context, forceRun: Boolean): DataValue {
        mPackageManager = context.packageManager

        val result = updateAppInfoEx(context)
        // parsePermissions reads this text as a line sequence, so an empty string simply updates
        // nothing.
        val permList = DeviceUtils.executeCommand(ShellCommands.PACKAGE_DUMP)
        parsePermissions(permList)

        if (appInfos.size > 1) {
            appInfos.sortWith(AppNameComparator())
        }

        return Result3rdApp(result, appInfos)
    }

    /**
     * Line-by-line state machine. A line containing "Package [" flushes the previous package and
     * opens a new one; a permission-section header turns matching on, and from then on every line
     * of that block is checked for nine permission names. For example, "Package [com.example.app]
     * (1a2b):" splits on the brackets into three parts, and part 1, com.example.app, becomes the
     * current package.
     */
    fun parsePermissions(permList: String) {
        // process turns true at the first package header and stays true; inPermissions is reset
        // for each package.
        var process = false
        var inPermissions = false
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

        InputStreamReader(permList.byteInputStream()).use {
            BufferedReader(it).use { reader ->
                reader.lineSequence().forEach { line ->
                    if (line.contains("Package [")) {
                        // Flush the block that just ended before its name and flags are
                        // overwritten; when none of the nine flags is set nothing is written, so
                        // the AppInfo keeps its "0" defaults.
                        if (shouldReport(
                                process, isWakeLock, isDisableKeyguard, isWriteSetting,
                                isChangeWifiState, isBluetoothAdmin, isCamera,
                                isModifyAudioSettings, isChangeConfiguration, isProcessOutgoingCalls
                            )
                        ) {

                            updatePermissionFlags(
                                packageName,
                                DeviceUtils.booleanToString(isWakeLock),
                                DeviceUtils.booleanToString(isDisableKeyguard),
                                DeviceUtils.booleanToString(isWriteSetting),
                                DeviceUtils.booleanToString(isChangeWifiState),
                                DeviceUtils.booleanToString(isBluetoothAdmin),
                                DeviceUtils.booleanToString(isCamera),
                                DeviceUtils.booleanToString(isModifyAudioSettings),
                                DeviceUtils.booleanToString(isChangeConfiguration),
                                DeviceUtils.booleanToString(isProcessOutgoingCalls)
                            )
                        }

                        val strings = line.split("[", "]")
                        if (strings.size > 1) {
                            packageName = strings[1]
                            isWakeLock = false
                            isDisableKeyguard = false
                            isWriteSetting = false
                            isChangeWifiState = false
                            isBluetoothAdmin = false
                            isCamera = false
                            isModifyAudioSettings = false
                            isChangeConfiguration = false
                            isProcessOutgoingCalls = false
                            // Matching stays off until one of the section headers below appears
                            // inside the new block.
                            inPermissions = false
                            process = true
                        }
                    } else if (process && line.lowercase(Locale.ROOT).contains("grantedpermissions:")) {
                        inPermissions = true
                    } else if (process && line.lowercase(Locale.ROOT).contains("declared permissions:")) {
                        inPermissions = true
                    } else if (process && line.lowercase(Locale.ROOT).contains("install permissions:")) {
                        inPermissions = true
                    } else if (process && line.lowercase(Locale.ROOT).contains("runtime permissions:")) {
                        inPermissions = true
                    } else if (inPermissions) {
                        if (line.contains("WAKE_LOCK")) {
                            isWakeLock = true
                        } else if (line.contains("DISABLE_KEYGUARD")) {
                            isDisableKeyguard = true
                        } else if (line.contains("WRITE_SETTINGS")) {
                            isWriteSetting = true;
                        } else if (line.contains("CHANGE_WIFI_STATE")) {
                            isChangeWifiState = true;
                        } else if (line.contains("BLUETOOTH_ADMIN")) {
                            isBluetoothAdmin = true;
                        } else if (line.contains("CAMERA")) {
                            isCamera = true;
                        } else if (line.contains("MODIFY_AUDIO_SETTINGS")) {
                            isModifyAudioSettings = true;
                        } else if (line.contains("CHANGE_CONFIGURATION")) {
                            isChangeConfiguration = true;
                        } else if (line.contains("PROCESS_OUTGOING_CALLS")) {
                            isProcessOutgoingCalls = true;
                        }
                    }
                }
            }
        }

        // The last package has no following header to trigger its flush, so it is written here
        // under the same rule.
        if (shouldReport(
                process, isWakeLock, isDisableKeyguard, isWriteSetting,
                isChangeWifiState, isBluetoothAdmin, isCamera,
                isModifyAudioSettings, isChangeConfiguration, isProcessOutgoingCalls
            )
        ) {
            updatePermissionFlags(
                packageName,
                DeviceUtils.booleanToString(isWakeLock),
                DeviceUtils.booleanToString(isDisableKeyguard),
                DeviceUtils.booleanToString(isWriteSetting),
                DeviceUtils.booleanToString(isChangeWifiState),
                DeviceUtils.booleanToString(isBluetoothAdmin),
                DeviceUtils.booleanToString(isCamera),
                DeviceUtils.booleanToString(isModifyAudioSettings),
                DeviceUtils.booleanToString(isChangeConfiguration),
                DeviceUtils.booleanToString(isProcessOutgoingCalls)
            )
        }
    }

    /**
     * True only when a block has been opened and at least one of the nine flags is set, which
     * keeps all-false results from being written.
     */
    fun shouldReport(
        process: Boolean,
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
        return process && (isWakeLock || isDisableKeyguard || isWriteSetting ||
                isChangeWifiState || isBluetoothAdmin || isCamera ||
                isModifyAudioSettings || isChangeConfiguration ||
                isProcessOutgoingCalls)
    }

    /**
     * apps 배열에서 해당 패키지를 찾아 권한 플래그 업데이트
     */
    fun updatePermissionFlags(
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
        // 기존 등록된 앱 리스트에서 매칭된 앱을 찾음
        val app = appInfos.firstOrNull { it.packageName == packageName }

        // 해당 앱이 존재하면 권한 여부만 업데이트
        if (app != null) {
            // Only the first entry with a matching package name is updated, with whatever
            // booleanToString produced for each flag.
            app.isWakeLock = isWakeLock
            app.isDisableKeyguard = isDisableKeyguard
            app.isWriteSetting = isWriteSetting
            app.isChangeWifiState = isChangeWifiState
            app.isBluetoothAdmin = isBluetoothAdmin
            app.isCamera = isCamera
            app.isModifyAudioSettings = isModifyAudioSettings
            app.isChangeConfiguration = isChangeConfiguration
            app.isProcessOutgoingCalls = isProcessOutgoingCalls
        }
        // 해당 패키지가 미 등록된 패키지는 기록 대상에서 제외함
    }

    /*****
     * INotificationManager 를 리플렉션으로 호출해 앱의 알림 허용 여부 확인 (1: 허용, 0: 거부, -1: 오류)
     */

    fun checkAllowNotification(packageName: String, uid: Int, context: Context): Int {
        // getService is looked up on NotificationManager and invoked, then
        // areNotificationsEnabledForPackage is called on the returned proxy with the package and
        // uid. True gives allowedValue and false gives notAllowedValue; a missing class or method,
        // a failed invoke or a non-Boolean result ends in errorValue.
        try {
            val nManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
            val c = Class.forName("android.app.NotificationManager")
            val clazz = Class.forName("android.app.INotificationManager\$Stub\$Proxy")
            val getService = c.getMethod("getService")
            val inm = getService.invoke(nManager)
            try {
                val areEnabled = clazz.getMethod(
                    "areNotificationsEnabledForPackage",
                    String::class.java, Int::class.javaPrimitiveType
                )
                val ret = areEnabled.invoke(inm, packageName, uid)
                if (ret as Boolean) {
                    return allowedValue
                } else {
                    return notAllowedValue
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return errorValue
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return errorValue
    }

    // 설치된 앱에 대해서 에러 발생 log 체크 - defect count 를 카운트함.
    fun updateAppDefect(context: Context) {
        // A line naming a data or system app crash, native crash or ANR tag counts only when the
        // very next line is a "Process:" line. For example, "Process: com.example.app/x" is cut at
        // the slash, the prefix removed and the rest trimmed to com.example.app; packages not in
        // packageNames are only logged.
        val errAppMap = HashMap<String, Int>()

        val logList = DeviceUtils.executeCommand("dumpsys dropbox")
        val lines = logList.split("\n")
        DiagnosisLogger.log("updateAppDefect() logList.length = ", lines.size)

        for (i in lines.indices) {
            if ((lines[i].contains("data_app_crash")) || (lines[i].contains("data_app_anr")) || (lines[i].contains("data_app_native_crash"))
                || (lines[i].contains("system_app_crash")) || (lines[i].contains("system_app_anr")) || (lines[i].contains("system_app_native_crash"))
            ) {

                // A tag on the last line, or one not followed by a Process: line, is skipped
                // rather than guessing a package.
                if (i + 1 >= lines.size || !lines[i + 1].contains("Process:")) {
                    continue
                }

                // Get package name
                var temp = lines[i + 1]
                if (temp.contains("/")) {
                    temp = temp.substring(0, temp.indexOf("/"))
                }
                // This trim removes every character up to and including space, so tabs and control
                // characters at either end go too.
                val packageName = temp.replace("Process:", "").trim { it <= ' ' }
                // packagename is exist in installed package list -> getting count
                if (packageNames.contains(packageName)) {
                    if (errAppMap.containsKey(packageName)) {
                        val cnt = errAppMap[packageName]!!.toInt()
                        errAppMap[packageName] = cnt + 1
                        DiagnosisLogger.log("updateAppDefect() packageName = $packageName")
                    } else {
                        errAppMap[packageName] = 1
                        DiagnosisLogger.log("updateAppDefect() packageName = $packageName")
                    }
                } else {
                    DiagnosisLogger.log("updateAppDefect() not exist, packageName = $packageName")
                }
            }
        }

        // Copy each count into every appInfos entry with that name; apps without records keep "0".
        if (!errAppMap.isEmpty()) {
            for ((key, value) in errAppMap) {
                for (i in appInfos.indices) {
                    if (appInfos[i].packageName == key) {
                        appInfos[i].errorCount = value.toString()
                    }
                }
            }
        }

    }

    /***
     * 3rd party installed app list
     */
    fun updateAppInfoEx(context: Context): String {
        // An exception while reading one app skips only that app and the scan goes on. Any other
        // exception ends the scan, the defect and usage steps don't run, and the result is still "Pass".
        try {
            // Reset shared state so a repeated probe on the same instance does not append to
            // earlier results.
            appInfos.clear()
            packageNames.clear()
            DiagnosisLogger.log("updateAppInfoEx - start")
            var appCount = 0
            if (InstalledAppCache.applications != null) {
                for (ai in InstalledAppCache.applications!!) {
                    try {
                    // An app is dropped when it has the system or updated-system flag, is in
                    // ExcludedApps.packages, starts with one of the listed prefixes, or equals the
                    // listed name ignoring case.
                    if (((ai.flags and ApplicationInfo.FLAG_SYSTEM) != 0
                                || (ai.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
                        || ExcludedApps.packages
                            .contains(ai.packageName) || ai.packageName.startsWith("sec_container") ||
                        ai.packageName.startsWith("com.samsung") || ai.packageName.startsWith(
                            "com.sec"
                        ) ||
                        ai.packageName.equals(
                            "com.samsung.android.app.mobiledoctor",
                            ignoreCase = true
                        )
                    ) {
                        continue
                    }
                    var item: AppInfo? = null
                    if (!DeviceUtils.isSystemApp(ai)) {
                        item = AppInfo()
                        // appCount rises before the fields below are read, so an app whose reading
                        // throws is counted but not added to appInfos.
                        appCount++

                        val icon = ai.loadIcon(mPackageManager)
                        val bitmap = DeviceUtils.drawableToBitmap(icon)

                        // appIcon holds the package name, which is also the key under which the
                        // bitmapToBase64 string is cached, so readers find the icon by that key.
                        item.appIcon = ai.packageName
                        DeviceUtils.cacheAppIcon(ai.packageName, DeviceUtils.bitmapToBase64(bitmap))
                        item.appName = mPackageManager.getApplicationLabel(ai).toString()
                        item.packageName = ai.packageName

                        if (!packageNames.contains(ai.packageName)) {
                            packageNames.add(ai.packageName)
                        }

                        item.allowNotification =
                            checkAllowNotification(ai.packageName, ai.uid, context).toString()
                        item.backgroundDataLimit = checkBackgroundRestricted(ai, context)

                        // get CashMemory
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            item.cashMemory = ""
                        } else {
                            val storageStatsManager =
                                context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                            // The app is queried on its own storage volume for the current user,
                            // and its cacheBytes is formatted by formatBytesBinary.
                            val info =
                                storageStatsManager
                                    .queryStatsForPackage(
                                        ai.storageUuid,
                                        ai.packageName,
                                        Process.myUserHandle()
                                    )
                            item.cashMemory = DeviceUtils.formatBytesBinary(info.cacheBytes)
                        }

                        item.installPath = mPackageManager.getInstallerPackageName(ai.packageName) ?: ""
                        try {
                            val packageInfoObj = mPackageManager.getPackageInfo(ai.packageName, 0)
                            val installDate = packageInfoObj.firstInstallTime
                            val strInstallDate = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                                .format(Date(installDate))

                            // A formatted time equal to this fixed string is reported as empty
                            // instead of as an install date.
                            if (strInstallDate != "2009-01-01 00:00") {
                                item.installDate = strInstallDate
                            } else {
                                item.installDate = ""
                            }

                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                            item.installDate = "미확인"
                        }

                        appInfos.add(item)
                    }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            DiagnosisLogger.log("updateAppInfoEx - end : $appCount")
            // Defect and usage passes run only when at least one app was counted, since they only
            // update listed packages.
            if (appCount > 0) {
                updateAppDefect(context)
                updateUsageTime(context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The result is this constant whatever happened above; failures show only in individual
        // field values.
        return "Pass"
    }

    /**
     * Sets the uid's network policy by reflection on the "netpolicy" service object, passing
     * restrictPolicy or unrestrictedPolicy. Returns true only when the invoke completes; a missing
     * method or failed call is printed and gives false.
     */
    @SuppressLint("WrongConstant")
    fun setBackgroundRestricted(uid: Int, restricted: Boolean, context: Context): Boolean {
        val networkPolicyManager: Any = context.getSystemService(NETWORK_POLICY_SERVICE)!!
        try {
            val setPolicyMethod = networkPolicyManager.javaClass.getMethod(
                "setUidPolicy",
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
            )
            try {
                setPolicyMethod.invoke(networkPolicyManager, uid, if (restricted) restrictPolicy else unrestrictedPolicy)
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
     * Reads the uid's policy by reflection and tests the restrictPolicy bit: 3 gives "true"
     * because 3 and 1 is 1, 0 gives "false", and a missing method, failed invoke or non-Int result
     * gives "unknown".
     */
    @SuppressLint("WrongConstant")
    fun checkBackgroundRestricted(ai: ApplicationInfo, context: Context): String {
        val networkPolicyManager: Any = context.getSystemService(NETWORK_POLICY_SERVICE)!!
        try {
            val getPolicyMethod = networkPolicyManager.javaClass.getMethod("getUidPolicy", Int::class.javaPrimitiveType)
            try {
                val policy = getPolicyMethod.invoke(networkPolicyManager, ai.uid)
                if (((policy as Int) and restrictPolicy) != 0) {
                    return "true"
                } else {
                    return "false"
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
     * Folds usage records into one foreground total per package: the first time a package appears,
     * all its records are summed, so records of 1000 ms and 2000 ms give 3000, and its later
     * records are skipped. Cost grows with the square of the list size.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun buildTotalTimeMap(usageStatsList: List<UsageStats>): Map<String, Long> {
        val map = HashMap<String, Long>()
        for (stat in usageStatsList) {
            if (!map.containsKey(stat.packageName)) {
                var totalTimeInForg: Long = 0
                for (item in usageStatsList) {
                    if (stat.packageName == item.packageName) {
                        totalTimeInForg += item.totalTimeInForeground
                    }
                }
                map[stat.packageName] = totalTimeInForg
            }
        }
        return map
    }

    /**
     * Builds a six-day usage history for the kept apps and writes each total into timeOfUsage;
     * apps without usage keep "00:00", and below API 21 nothing is queried.
     */
    fun updateUsageTime(context: Context) {
        DiagnosisLogger.log("updateUsageTime()")
        val map = HashMap<String, UsageTotals>()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Uses the default locale; the formatted start date is the per-day key in
                // timeByDate.
                val sdf = SimpleDateFormat("yyyyMMdd")
                val usageStatsManager = context.getSystemService(usageStatsService) as UsageStatsManager
                // 최근 6일간 하루 단위로 조회
                var maxTime = 0L
                // Each window runs from midnight of today + i - 1 to midnight of today + i, so i =
                // 1 covers today, i = 0 yesterday and i = -4 the day five days back.
                for (i in 1 downTo -4) {
                    val cal_start = Calendar.getInstance()
                    cal_start.set(Calendar.HOUR_OF_DAY, 0)
                    cal_start.set(Calendar.MINUTE, 0)
                    cal_start.set(Calendar.SECOND, 0)
                    cal_start.set(Calendar.MILLISECOND, 0)
                    cal_start.add(Calendar.DATE, i - 1)

                    val cal_end = Calendar.getInstance()
                    cal_end.set(Calendar.HOUR_OF_DAY, 0)
                    cal_end.set(Calendar.MINUTE, 0)
                    cal_end.set(Calendar.SECOND, 0)
                    cal_end.set(Calendar.MILLISECOND, 0)

                    cal_end.add(Calendar.DATE, i)

                    val strStartDate = sdf.format(Date(cal_start.timeInMillis))
                    DiagnosisLogger.log(
                        "updateUsageTime() startDate :  " + strStartDate + " ,  " +
                                "endDate : " + sdf.format(
                            Date(cal_end.timeInMillis)
                        )
                    )

                    val usageStatsList =
                        usageStatsManager.queryUsageStats(0, cal_start.timeInMillis, cal_end.timeInMillis)

                    val mapUsage = buildTotalTimeMap(usageStatsList)
                    for (key in mapUsage.keys) {

                        // Only packages collected by updateAppInfoEx are tracked.
                        if (!packageNames.contains(key)) {
                            continue
                        }

                        if (!map.containsKey(key)) {
                            map[key] = UsageTotals()
                        }

                        DiagnosisLogger.log("updateUsageTime() " + strStartDate + " : " + key + " : " + mapUsage[key])
                        if (maxTime < mapUsage[key]!!)
                            maxTime = mapUsage[key]!!

                        val usageTotal = map[key]

                        // The first record for a date stores that day's sum; another record for
                        // the same date and package is added to it. map[key] was created above, so
                        // usageTotal is not null here.
                        if (usageTotal?.timeByDate == null || !usageTotal.timeByDate.containsKey(strStartDate)) {
                            // Create new usage total item
                            val value = mapUsage[key]
                            if (value != null) {
                                val item = value.toLong()
                                usageTotal?.timeByDate?.put(strStartDate, item)
                            }
                        } else {
                            // Update the item already exist.
                            val time = usageTotal!!.timeByDate[strStartDate]
                            if (time != null) {
                                usageTotal.timeByDate.put(strStartDate, time + mapUsage[key]!!)
                            }
                        }

                        // Each day's sum also feeds the running total: 30 minutes today plus 60
                        // yesterday gives 5,400,000 ms.
                        val TotalTime = mapUsage[key]
                        if (TotalTime != null) {
                            val item = TotalTime.toLong()
                            usageTotal?.totalTime = usageTotal?.totalTime!! + item
                        }
                        DiagnosisLogger.log("updateUsageTime() TotalTime : " + usageTotal?.totalTime)
                    }
                }

                // Update app usage total time to the app info list.
                if (!map.isEmpty()) {
                    for ((key, value) in map) {
                        for (i in appInfos.indices) {
                            if (appInfos[i].packageName == key) {
                                DiagnosisLogger.log("packagename : " + key + "  TotalTime : " + value.totalTime)
                                appInfos[i].timeOfUsage = formatDuration(value.totalTime)
                                DiagnosisLogger.log("time String : " + appInfos[i].timeOfUsage)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            DiagnosisLogger.log("updateUsageTime() Build.VERSION.SDK_INT < 21")
        }
    }

    /**
     * Splits milliseconds into whole hours and leftover minutes, dropping seconds: 5,400,000 ms
     * gives 1 hour and 90 - 60 = 30 minutes, so "01:30".
     */
    fun formatDuration(millis: Long): String {
        val hrs = TimeUnit.MILLISECONDS.toHours(millis)
        val min = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.MILLISECONDS.toHours(millis) * 60
        return String.format(Locale.getDefault(), "%02d:%02d", hrs, min)
    }
}
