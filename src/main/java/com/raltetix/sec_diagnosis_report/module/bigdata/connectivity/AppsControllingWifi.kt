/*
 * Reads the recorded Wi-Fi on/off entries newest first and turns each one that is not excluded
 * into a WifiAppInfo. For each entry it resolves the display label and caches the app icon as
 * Base64 under the package name. The label goes into the packageName field and the package name
 * into appIcon, which matches the key used for the cached icon. An entry counts toward the limit
 * of five only once its icon step succeeds.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.connectivity

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import unnamed.ExcludedApps
import com.google.gson.annotations.SerializedName

/**
 * Lists up to five apps from MainReportDatabaseManager.onOffRecords, skipping ExcludedApps. Result
 * is "N/A" below Android O, "Pass" when no app qualifies, and "Check2" once any app is listed.
 */
class AppsControllingWifi : BarometerProbe {
    @Keep
    data class WifiAppInfo(var packageName: String, var time: String, var appIcon: String)

    @Keep
    data class ResultAppsControllingWifi(
        @SerializedName("result") var result: String,
        @SerializedName("list") var connectList: ArrayList<WifiAppInfo>
    ) : DataValue


    override suspend fun probe(context: Context, isIgnoreError: Boolean): DataValue? {
        val list = ArrayList<WifiAppInfo>()
        var resultString = "N/A"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val wifiAppList = MainReportDatabaseManager.onOffRecords
            resultString = "Pass"
            // An empty record list leaves the result at Pass with an empty list.
            if (wifiAppList.isNotEmpty()) {
                var count = 0
                // Walk the list from the end and report at most five apps
                for (i in MainReportDatabaseManager.onOffRecords.size - 1 downTo 0) {
                    val info = MainReportDatabaseManager.onOffRecords[i]
                    // Excluded packages are skipped and do not count toward the five.
                    if (!ExcludedApps.packages.contains(info.app)) {
                        var appLabel: String
                        try {
                            appLabel = DeviceUtils.getAppLabel(context, info.app)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // If the label lookup fails, the raw package name is used instead.
                            appLabel = info.app
                        }
                        try {
                            DeviceUtils.cacheAppIcon(info.app, DeviceUtils.bitmapToBase64(DeviceUtils.getAppIconBitmap(context, info.app)))
                            // If fetching, encoding or caching the icon throws, the catch below
                            // skips this entry. It is then neither listed nor counted, and the
                            // result may stay Pass.
                            list.add(WifiAppInfo(appLabel, info.time, info.app))
                            resultString = "Check2"
                            count++
                            if (count >= 5) {
                                break
                            }
                        } catch (e: Exception) {
                            DiagnosisLogger.logError(e)
                        }
                    }
                }
            }
        } else {
            DiagnosisLogger.logWarning("not support")
        }


        return ResultAppsControllingWifi(result = resultString, connectList = list)
    }
}
