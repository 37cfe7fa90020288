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
import unnamed.ic2

/**
 * Lists up to five apps from MainReportDatabaseManager.WifiAppList, skipping ExcludedApps. Result
 * is "N/A" below Android O, "Pass" when no app qualifies, and "Check2" once any app is listed.
 */
class AppsControllingWifi : BarometerProbe {
    @Keep
    data class WifiAppInfo(var packageName: String, var time: String, var appIcon: String)

    @Keep
    data class ResultAppsControllingWifi(
        @ic2("result") var result: String,
        @ic2("list") var connectList: ArrayList<WifiAppInfo>
    ) : DataValue


    override suspend fun collect(context: Context, isIgnoreError: Boolean): DataValue? {
        val list = ArrayList<WifiAppInfo>()
        var resultString = "N/A"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val wifiAppList = MainReportDatabaseManager.WifiAppList
            resultString = "Pass"
            if (wifiAppList.isNotEmpty()) {
                var count = 0
                // Walk the list from the end and report at most five apps
                for (i in MainReportDatabaseManager.WifiAppList.size - 1 downTo 0) {
                    val info = MainReportDatabaseManager.WifiAppList[i]
                    if (!ExcludedApps.packages.contains(info.mPackageName)) {
                        var appLabel: String
                        try {
                            appLabel = DeviceUtils.getAppLabel(context, info.mPackageName)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // If the label cannot be resolved, the package name is used so the app
                            // is still reported.
                            appLabel = info.mPackageName
                        }
                        try {
                            // If fetching, encoding or caching the icon throws, the app is skipped
                            // and does not count toward the five.
                            DeviceUtils.cacheAppIcon(info.mPackageName, DeviceUtils.bitmapToBase64(DeviceUtils.getAppIconBitmap(context, info.mPackageName)))
                            // packageName receives the label and appIcon the package name, which
                            // is the key the icon was cached under.
                            list.add(WifiAppInfo(appLabel, info.mTime, info.mPackageName))
                            resultString = "Check2"
                            count++
                            if (count >= 5) {
                                break
                            }
                        } catch (e2: Exception) {
                            DiagnosisLogger.logError(e2)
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
