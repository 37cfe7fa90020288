/*
 * Finds installed apps whose mobile data traffic over the last seven days is above 140 MB, and
 * rates the device on that. probe stores the context, runs startDiagnosis and then queryDataUsage,
 * and returns the rating with the flagged apps sorted by usage, largest first. queryDataUsage
 * reaches the network stats service through reflection, opens a session, reads each app's combined
 * received and sent bytes, and adds apps over the limit to usageItems. The same instance keeps
 * result and usageItems between calls.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.power

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.telephony.TelephonyManager
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.InstalledAppCache
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import android.os.ServiceManager
import unnamed.NetworkStatsHelper

class BackgroundDataUsage : BarometerProbe {

    /**
     * Holds one flagged app; icon holds the package name, which is the key its base64 icon is
     * cached under, and usageData is the raw byte count used for sorting.
     */
    @Keep
    data class BackgroundDataUsageItem(var appName: String, var icon: String, val usage: String, val usageData: Long)

    @Keep
    data class ResultBackgroundDataUsage(
            @SerializedName("result") var result: String,
            @SerializedName("list") var list: List<BackgroundDataUsageItem>
    ) : DataValue

    private lateinit var mContext: Context
    private lateinit var pm: PackageManager

    /**
     * Ends as "Pass" when no app passes the limit, "Check2" when at least one does, and "N/A" when
     * the query fails with nothing collected.
     */
    private var result = "N/A"
    private val usageItems = ArrayList<BackgroundDataUsageItem>()

    // 140 MB
    private val thresholdBytes = 146800640L

    /**
     * mContext and pm are lateinit, so they are assigned here before startDiagnosis, which needs
     * them.
     */
    override suspend fun probe(context: Context, force: Boolean): DataValue {
        mContext = context
        pm = mContext.packageManager

        startDiagnosis()

        return ResultBackgroundDataUsage(
                result = result,
                list = usageItems.sortedWith(UsageDescendingComparator())
        )
    }

    /**
     * Sets result and fills usageItems; it returns nothing.
     */
    private suspend fun queryDataUsage() {

        try {
            val intPrimitiveClass = Int::class.javaPrimitiveType
            val asInterface = Class.forName("android.net.INetworkStatsService")
            // Binds the "netstats" binder from ServiceManager to the INetworkStatsService
            // interface so its methods can be invoked by reflection.
            val iinterfaceObj = Class.forName("android.net.INetworkStatsService\$Stub")
                    .getMethod("asInterface", IBinder::class.java)
                    .invoke(null, ServiceManager.getService("netstats"))

            val asclass = Class.forName("android.net.NetworkTemplate")
            val templa = asclass.getMethod("buildTemplateMobileAll", String::class.java)
            templa.invoke(asclass, "310260000000000")

            val sessionObj = asInterface.getMethod("openSession").invoke(iinterfaceObj)

            var usageDataInfo = 0L
            var currentTime = 0L

            val currentTimeMillis = System.currentTimeMillis()
            val bundle = Bundle()

            // The mobile template is built from the subscriber ID that TelephonyManager reports,
            // so the stats cover mobile traffic only.
            val templateObj = templa.invoke(asclass, (mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).subscriberId)
            val statsHistoryObj = sessionObj.javaClass.getMethod("getHistoryForNetwork", asclass, intPrimitiveClass)
                    .invoke(sessionObj, templateObj, NetworkStatsHelper.FIELD_RX_BYTES or NetworkStatsHelper.FIELD_TX_BYTES)
            // If no network history comes back, both bounds stay 0 and each app is queried over an
            // empty window.
            if (statsHistoryObj != null) {
                // the last seven days up to now
                usageDataInfo = currentTimeMillis - 604800000L
                // Example: if now is 1,000,000,000,000 ms, the window runs from 999,395,200,000 to
                // 1,000,000,000,000.
                currentTime = currentTimeMillis
            }

            val entryClass = Class.forName("android.net.NetworkStatsHistory\$Entry")
            val mInstalledApplication = InstalledAppCache.applications as MutableList<ApplicationInfo>?
            val wroteUids = ArrayList<Int>()
            mInstalledApplication?.forEach { app ->
                if (!wroteUids.contains(app.uid)) {
                    wroteUids.add(app.uid)
                    val historyForUid = sessionObj.javaClass.getMethod("getHistoryForUid", asclass, intPrimitiveClass, intPrimitiveClass, intPrimitiveClass, intPrimitiveClass)
                    // Passes set 0 and tag 0 to getHistoryForUid, asking for received and sent
                    // byte fields only.
                    val uidHistoryObj = historyForUid.invoke(sessionObj, templateObj, app.uid, 0, 0, NetworkStatsHelper.FIELD_RX_BYTES or NetworkStatsHelper.FIELD_TX_BYTES)
                    val longClass = Long::class.javaPrimitiveType
                    val getValuesFromStatHistoryObj = uidHistoryObj.javaClass.getMethod("getValues", longClass, longClass, longClass, entryClass)
                            .invoke(uidHistoryObj, usageDataInfo, currentTime, currentTimeMillis, null)!!
                    // Example: 100 MB received plus 50 MB sent is 157,286,400 bytes, which is
                    // above 146,800,640, so the app is flagged.
                    val bytesStatLocal = NetworkStatsHelper.getRxBytes(getValuesFromStatHistoryObj) + NetworkStatsHelper.getTxBytes(getValuesFromStatHistoryObj)
                    val appLabel = app.loadLabel(pm)
                    DiagnosisLogger.debug("BackgroundDataUsage $appLabel  entry: ${getValuesFromStatHistoryObj.javaClass}  appTotalBytes: $bytesStatLocal")

                    if (bytesStatLocal > thresholdBytes) {
                        DiagnosisLogger.debug("BackgroundDataUsage data Add ${app.packageName}")
                        val bitmap = DeviceUtils.getAppIconBitmap(mContext, app.packageName)
                        val icon = DeviceUtils.bitmapToBase64(bitmap)
                        DeviceUtils.cacheAppIcon(app.packageName, icon)

                        usageItems.add(
                                BackgroundDataUsageItem(
                                        appName = app.loadLabel(pm).toString(),
                                        icon = app.packageName,
                                        usage = DeviceUtils.formatSizeMb(bytesStatLocal),
                                        usageData = bytesStatLocal
                                )
                        )
                    }
                }
            }
        } catch (e: NoSuchMethodError) {
            // A missing method makes the whole result "N/A" and discards the summary below, even
            // if items were already added.
            DiagnosisLogger.warn("NoSuchMethodError")
            DiagnosisLogger.exception(e)
            result = "N/A"
            DiagnosisLogger.debug("[total count] na")
            return
        } catch (e: Exception) {
            // For other failures, apps found before the error are kept and still get rated below.
            DiagnosisLogger.exception(e)
            if (usageItems.isEmpty()) {
                result = "N/A"
                return
            }
        }

        val size = usageItems.size
        DiagnosisLogger.debug("resultDataUsageList size : $size")
        if (size > 0) {
            result = "Check2"

            DiagnosisLogger.debug("[$size] fail")
        } else {
            result = "Pass"
        }
    }

    /**
     * Compares o2 to o1 so that larger usage comes first; for example, 200 MB sorts ahead of 150
     * MB.
     */
    private class UsageDescendingComparator : Comparator<BackgroundDataUsageItem> {
        override fun compare(o1: BackgroundDataUsageItem, o2: BackgroundDataUsageItem): Int {
            return o2.usageData.compareTo(o1.usageData)
        }
    }

    class StringPair(var first: String?, var second: String?)

    /**
     * Returns the live list, not a copy, in the order apps were added and not the sorted order.
     */
    fun getUsageItems(): ArrayList<BackgroundDataUsageItem> {
        return usageItems
    }

    //============================================ Public

    suspend fun startDiagnosis() {
        DiagnosisLogger.debug("startDiagnosis")

        val diagnosisResult = queryDataUsage()

        DiagnosisLogger.debug("Result : $diagnosisResult")
    }
}
