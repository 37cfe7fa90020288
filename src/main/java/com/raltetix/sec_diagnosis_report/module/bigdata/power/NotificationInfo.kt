/*
 * Gathers recent notification records and toast entries into one result object. probe first sets
 * the package manager, then runs a notification dump command and passes its text to
 * parseNotificationDump, which builds NotificationModel entries and attaches per-package counts
 * from the post_frequency section. loadToastHistory then reads ToastInfo entries from a history
 * file. Both parsers need packageManager set by probe and append to the class's list fields, which
 * probe sorts by their time strings and returns newest first. Icons are not embedded: each entry's
 * icon holds a package name, and the Base64 image is cached through DeviceUtils under that name.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.power

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import unnamed.BarometerProbe
import unnamed.ShellCommands
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

/**
 * The java.time parsing below needs API 26, which this annotation declares.
 */
@RequiresApi(Build.VERSION_CODES.O)
class NotificationInfo : BarometerProbe {
    val logTag = "MobileDoctor_Auto_NotificationInfo"
    private val packageNames: MutableList<String> = arrayListOf()
    private var notificationHistoryList: ArrayList<NotificationModel> = arrayListOf()


    /**
     * Read only by loadToastHistory; if it cannot be opened, no toast entries are added.
     */
    private val blockHistoryPath = "/data/log/err/mobiledata_blockhistory.dat"

    private var toastInfoList: ArrayList<ToastInfo> = arrayListOf()

    val toastKey = "Toast"
    val handleShowKey = "HANDLE SHOW"

    val packageNameKey = "packageName"

    /**
     * Every field is a string: isSeen is "0" or "1", count comes from the post_frequency totals,
     * and icon is replaced by the package name once the app lookup succeeds.
     */
    @Keep
    class NotificationModel {
        var isSeen = "0"
        var count = "0"
        var packageName = ""
        var appName = ""
        var time = ""
        var icon = "byte to Base64 Encoding String"
    }


    /**
     * Keep stops shrinkers from removing the class, and SerializedName fixes the JSON keys
     * regardless of field renaming.
     */
    @Keep
    data class ResultNotificationInfo(
        @SerializedName("result") var result: String,
        @SerializedName("listToast") var listToast: List<ToastInfo>,
        @SerializedName("listNoti") var listNoti: List<NotificationModel>
    ) : DataValue


    /**
     * Both are set in probe, so the parsing methods must run after it or lateinit access throws.
     */
    lateinit var activityManager: ActivityManager
    lateinit var packageManager: PackageManager


    override suspend fun probe(context: Context, shouldHighLevel: Boolean): DataValue? {
        packageManager = context.packageManager
        activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // Empty output adds no notification entries, because parseNotificationDump skips empty
        // input.
        val output = DeviceUtils.executeCommand(ShellCommands.NOTIFICATION_DUMP)
        parseNotificationDump(context, output)

        loadToastHistory(context)
        if (toastInfoList.size > 1)
            toastInfoList.sortWith(ToastTimeComparator())
        if (notificationHistoryList.size > 1)
            notificationHistoryList.sortWith(NotificationTimeComparator())

        // Times compare as strings, which for the yyyy-MM-dd HH:mm:ss form matches chronological
        // order, so reversing puts the newest first; result is "Pass" on this path.
        return ResultNotificationInfo("Pass", toastInfoList.reversed(), notificationHistoryList.reversed())
    }

    /**
     * The bracketed sections make a trailing zone offset optional, and LocalDateTime drops any
     * offset that is parsed.
     */
    private val fullTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS[XXX][X]")
    private val resultTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    private fun parseNotificationDump(context: Context, dumpData: String) {

        var mainStr = ""
        var subStr = ""

        // An empty dump leaves the list unchanged.
        if (dumpData.isNotEmpty()) {

            val dataMap = hashMapOf<String, Int>()

            if (dumpData.contains("post_frequency")) {

                try {
                    // Record lines are taken only from the text before the first post_frequency.
                    mainStr = dumpData.substring(0, dumpData.indexOf("post_frequency"))
                } catch (e: Exception) {
                    DiagnosisLogger.logException(e)
                    mainStr = dumpData
                }

                DiagnosisLogger.log("lastindex of ", dumpData.lastIndexOf("post_frequency"))
                DiagnosisLogger.log("indexOf of ", dumpData.indexOf("post_frequency"))
                DiagnosisLogger.log("indexOf 3   :", dumpData.indexOf("\n", dumpData.lastIndexOf("post_frequency")))

                try {
                    // Spans from the first post_frequency to the newline after the last one; if no
                    // newline follows, indexOf gives -1 and substring throws, so 50 characters
                    // past the last occurrence are tried. If that overruns the end, the whole dump
                    // is treated as records and no counts are collected.
                    subStr = dumpData.substring(dumpData.indexOf("post_frequency"), dumpData.indexOf("\n", dumpData.lastIndexOf("post_frequency")))
                } catch (e: Exception) {
                    DiagnosisLogger.logException(e)
                    try {
                        subStr = dumpData.substring(dumpData.indexOf("post_frequency"), dumpData.lastIndexOf("post_frequency") + 50)
                    } catch (e1: Exception) {
                        DiagnosisLogger.logException(e)
                        mainStr = dumpData
                        subStr = ""
                    }
                }
            } else {
                mainStr = dumpData
                subStr = ""
            }


            // Per-package counts from the post_frequency section
            if(subStr.isNotEmpty()){

                // Each line is parsed on its own, so pkg starts empty on every line.
                val subToken = subStr.split("\n", "\r\n")

                subToken.forEach {

                    var pkg = ""
                    var count: Int
                    // For a line such as {pkg=a,count=3,pkg=b,count=2}, a gets 3 and b gets 2; a
                    // count before any pkg on the line is ignored, and keys must match exactly.
                    val subToken2 = it.split("{", "}", ",")

                    subToken2.forEach {
                        if (it.contains("=")) {

                            val key = it.split("=")

                            if (key.size == 2) {
                                if (key[0] == "pkg") {
                                    pkg = key[1]
                                    // A package is added with 0 when its pkg entry appears.
                                    // Each later count entry on the same line adds its value.
                                    if (!dataMap.containsKey(pkg)) {
                                        dataMap[pkg] = 0
                                    }
                                } else if (key[0] == "count") {
                                    count = key[1].toInt()
                                    if (pkg.isNotEmpty()) {
                                        if (dataMap.containsKey(pkg)) {
                                            dataMap[pkg] = dataMap[pkg]!! + count
                                        } else {
                                            dataMap[pkg] = count
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (mainStr.isNotEmpty()) {

                val token = mainStr.split("\n", "\r\n")

                // Records with an empty package are dropped.
                fun commit(record: NotificationModel?) {
                    if (record != null && record.packageName.isNotEmpty()) {

                        // A package with no post_frequency entry keeps the default count "0".
                        if (dataMap.containsKey(record.packageName)) {
                            record.count = dataMap[record.packageName]!!.toString()
                        }
                        notificationHistoryList.add(record)
                    }
                }

                var model: NotificationModel? = null
                for (token1 in token) {

                    // A record is committed when the next NotificationRecord line starts or the dump ends.
                    if (token1.trim().startsWith("NotificationRecord")) {

                        commit(model)
                        model = NotificationModel()
                        // Only the first token with exactly one '=' is examined, because the loop
                        // breaks after it whether or not its key is pkg, so a package is recorded
                        // only when pkg is that first token.
                        val token2 = token1.trim().split(" ", "\t")
                        for (token3 in token2) {
                            if (token3.contains("=")) {
                                val key = token3.split("=")
                                if (key.size == 2) {
                                    if (key[0] == "pkg") {
                                        model.packageName = key[1]
                                        try {
                                            // If a later lookup throws, the appName already set
                                            // here is kept, icon keeps its placeholder, and the
                                            // record is still committed.
                                            model.appName = DeviceUtils.getAppLabel(context, model.packageName)

                                            val applicationInfo = packageManager.getApplicationInfo(model.packageName, 0)
                                            val drawable = applicationInfo.loadIcon(packageManager)
                                            val bitmap = DeviceUtils.drawableToBitmap(drawable)
                                            // icon holds the package name, while the encoded image
                                            // is cached under that same name.
                                            model.icon = applicationInfo.packageName
                                            DeviceUtils.cacheAppIcon(applicationInfo.packageName, DeviceUtils.bitmapToBase64(bitmap))

                                        } catch (e: Exception) {
                                            DiagnosisLogger.logException(e)
                                        }
                                    }
                                    break
                                } else {
                                    continue
                                }
                            } else {
                                continue
                            }
                        }
                    } else if (token1.trim().startsWith("seen")) {
                        if (token1.contains("=")) {
                            val key = token1.trim().split("=")
                            if (key.size == 2) {
                                if (key[0] == "seen") {
                                    if (model != null) {
                                        if (key[1] == "true") {
                                            model.isSeen = "1"
                                        } else {
                                            model.isSeen = "0"
                                        }
                                    }
                                }
                            }
                        }
                    } else if (token1.trim().startsWith("mCreationTimeMs", ignoreCase = true)) {

                        if (token1.contains("=")) {
                            val key = token1.trim().split("=")
                            if (key.size == 2) {
                                if (model != null && key[0] == "mCreationTimeMs") {

                                    // For a value like "123 (A)", the text after the parenthesis,
                                    // "A", is what gets parsed.
                                    if (key[1].contains("(")) {
                                        val temp = key[1].substring(key[1].indexOf("(") + 1)
                                        val temp1 = temp.replace(")", "")
                                        try {
                                            val ldt = LocalDateTime.parse(temp1, fullTimeFormatter)
                                            model.time = ldt.format(resultTimeFormatter)
                                        } catch (e: Exception) {
                                            DiagnosisLogger.logException(e)
                                            // On a parse failure the extracted text itself is
                                            // stored instead of a formatted time.
                                            model.time = temp1.replace("+0900)", "")
                                        }
                                    } else {
                                        try {
                                            val ldt = LocalDateTime.parse(key[1], fullTimeFormatter)
                                            model.time = ldt.format(resultTimeFormatter)
                                        } catch (e: Exception) {
                                            DiagnosisLogger.logException(e)
                                            model.time = key[1]
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The last record has no following NotificationRecord line, so it is committed
                // here.
                commit(model)
            }
        }
    }

    @Keep
    data class ToastInfo(var appName: String, var icon: String, var time: String)

    /**
     * Plain string comparison of time, the same ordering used for notifications.
     */
    inner class ToastTimeComparator : Comparator<ToastInfo> {
        override fun compare(toastInfo: ToastInfo, toastInfo1: ToastInfo): Int {
            return compareValues(toastInfo.time, toastInfo1.time)
        }
    }

    inner class NotificationTimeComparator : Comparator<NotificationModel> {
        override fun compare(notificationModel: NotificationModel, notificationModel1: NotificationModel): Int {
            return compareValues(notificationModel.time, notificationModel1.time)
        }
    }



    private fun loadToastHistory(context: Context) {
        try {
            var bufferedReader: BufferedReader

            try {
                DiagnosisLogger.debug("update_GCT")
                // If the file cannot be opened, the method returns without adding toast entries.
                bufferedReader = BufferedReader(InputStreamReader(FileInputStream(blockHistoryPath)))


            } catch (e: Exception) {
                e.printStackTrace()
                return
            }

            try {
            var toastModel: ToastInfo?
            var items: Array<String>
            var temp: String? = null

            while (bufferedReader.readLine().also { temp = it } != null) {
                DiagnosisLogger.debug("[temp] : $temp")
                // A line needs at least two single quotes to give three parts, e.g. "x y'z'"
                // splits into "x y", "z" and "".
                items = Regex("'").split(temp!!, 0).toTypedArray()
                DiagnosisLogger.debug("items.length: " + items.size)
                // An entry may continue on the following lines
                while (items.size < 3) {
                    DiagnosisLogger.debug("WHILE ")
                    // Continuation lines are joined with no separator; if the file ends mid-entry
                    // the method returns, and the finally block still closes the reader.
                    val temp1 = bufferedReader.readLine() ?: return
                    temp += temp1
                    DiagnosisLogger.debug("[temp1] : $temp")
                    items = Regex("'").split(temp!!, 0).toTypedArray()
                    DiagnosisLogger.debug("[items1] : " + items)
                }
                temp!!.trim()
                // Kept only for the debug log; it does not reach the ToastInfo.
                val timeStamp = items[1]
                val uidPackage = items[0]
                // The text before the first quote is split on single spaces or tabs and needs at
                // least two fields: the first becomes the time and the second is looked up as a
                // package.
                val uidPackSplits = Regex(" |\t").split(uidPackage, 0).toTypedArray()

                if (uidPackSplits.size > 1) {
                    try {
                        DiagnosisLogger.debug("add items  : " + uidPackSplits[0] + "," + uidPackSplits[1] + "," + timeStamp)
                        // A package that cannot be resolved throws here, and that entry is skipped
                        // while reading continues.
                        val applicationInfo = packageManager.getApplicationInfo(uidPackSplits[1], 0)
                        val appName = packageManager.getApplicationLabel(applicationInfo).toString()
                        val drawable = applicationInfo.loadIcon(packageManager)
                        val bitmap = DeviceUtils.drawableToBitmap(drawable)
                        DeviceUtils.cacheAppIcon(applicationInfo.packageName, DeviceUtils.bitmapToBase64(bitmap))

                        // The package name goes into the icon slot, matching how notification
                        // entries refer to cached icons.
                        toastModel = ToastInfo(appName, applicationInfo.packageName, uidPackSplits[0])
                        toastInfoList.add(toastModel)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    continue
                }
            }
            } finally {
                // Runs on normal completion, early return or exception, so the reader is closed on
                // every path after it opens.
                bufferedReader.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
