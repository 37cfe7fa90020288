/*
 * Builds the low-temperature burn report, matching each recorded entry by package name against the
 * installed app cache when the DQA source is available. Each matched entry gets a cached base64
 * icon and a display label before it is returned. No records gives Pass, any records give Check2
 * with the matched subset, and an unavailable source gives N/A.
 */
package com.raltetix.sec_diagnosis_report.module.battery

import android.content.Context
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.InstalledAppCache
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

class OverheatingPopupHistory : BarometerProbe {
    @Keep
    data class ResultOverHeating(
        @SerializedName("result")
        var result: String,
        @SerializedName("list")
        var list: List<MainReportDatabaseManager.LowTempBurnInfo>
    ) : DataValue

    override suspend fun probe(context: Context, current: Boolean): DataValue {
        if (MainReportDatabaseManager.isDqaAvailable() == true) {
            val lowTempBurnList = MainReportDatabaseManager.getLowTempBurnInfos()
            if (lowTempBurnList.isEmpty()) {
                return ResultOverHeating("Pass", listOf())
            }
            val real = ArrayList<MainReportDatabaseManager.LowTempBurnInfo>()
            val preAppList = InstalledAppCache.applications
            // Entries whose package is not in the cache, or whose lookup throws, are dropped; if
            // every entry drops or the cache is null, the verdict is still Check2 with an empty
            // list.
            for (i in 0..<lowTempBurnList.size) {
                val burnInfo = lowTempBurnList[i]
                val name = burnInfo.packageName
                try {
                    if (preAppList != null) {
                        // 패키지명이 같은 앱을 찾아 아이콘과 앱 이름을 채움
                        for (app in preAppList) {
                            // Trimming removes spaces and control characters at both ends, so "
                            // com.a" matches "com.a".
                            if (app.packageName.trim { it <= ' ' } == name.trim { it <= ' ' }) {
                                val packageManager = context.packageManager
                                val icon = DeviceUtils.drawableToBitmap(
                                    app.loadIcon(packageManager)
                                )
                                DeviceUtils.cacheAppIcon(
                                    burnInfo.packageName,
                                    DeviceUtils.bitmapToBase64(icon)
                                )
                                // The icon field holds the package name as a key into the icon
                                // cache filled just above, not the image itself.
                                burnInfo.bitmapIconString = burnInfo.packageName
                                burnInfo.appName = packageManager.getApplicationLabel(app).toString()
                                real.add(burnInfo)
                                break
                            }
                        }
                    }
                } catch (e: Exception) {
                    DiagnosisLogger.logException(e)
                }
            }
            return ResultOverHeating("Check2", real)
        }
        return ResultOverHeating("N/A", listOf())
    }
}
