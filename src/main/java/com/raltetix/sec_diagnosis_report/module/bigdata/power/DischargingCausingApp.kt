/*
 * Builds the discharging-app diagnosis from power records held by MainReportDatabaseManager. probe
 * checks isDqaAvailable, fetches the records and passes them to collectCausingApps.
 * collectCausingApps resolves each package to its label, caches its icon as base64 and keeps only
 * the non-system apps. resolveStatus then turns that list into the result string. An unavailable
 * source or any exception in probe yields "N/A" with an empty list.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.power

import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

class DischargingCausingApp : BarometerProbe {

    /**
     * Serialized by Gson under the keys "result" and "list"; connectList carries only the
     * non-system apps collected for this report.
     */
    @Keep
    data class ResultDischargingCausingApp(
        @SerializedName("result")
        var result: String,
        @SerializedName("list")
        var connectList: List<DischargingCausingAppInfo>
    ) : DataValue

    /**
     * appIcon is filled with the package name rather than image data; the encoded icon is cached
     * separately, keyed by that same package name.
     */
    @Keep
    data class DischargingCausingAppInfo(
        @SerializedName("appName")
        var applicationName: String,
        var time: String,
        var percent: String,
        var power: String,
        var appIcon: String
    )

    override suspend fun probe(context: Context, isCharging: Boolean): DataValue {
        return try {
            if (MainReportDatabaseManager.isDqaAvailable()) {
                val records = MainReportDatabaseManager.getPowerRecords()
                val apps = collectCausingApps(context, records)
                ResultDischargingCausingApp(resolveStatus(apps), apps)
            } else ResultDischargingCausingApp("N/A", emptyList())
        } catch (e: Exception) {
            DiagnosisLogger.logException(e)
            ResultDischargingCausingApp("N/A", emptyList())
        }
    }

    /**
     * For example, two collected apps give "Check2" and an empty list gives "Pass".
     */
    fun resolveStatus(apps: ArrayList<DischargingCausingAppInfo>): String =
        if (apps.isNotEmpty()) "Check2" else "Pass"

    fun collectCausingApps(
        context: Context,
        BackgroundBattAppList: ArrayList<MainReportDatabaseManager.OverheatRecord>
    ): ArrayList<DischargingCausingAppInfo> {
        val list = ArrayList<DischargingCausingAppInfo>()
        val pm = context.packageManager

        // Entries keep the order of the records; a record whose package lookup throws, such as an
        // uninstalled app, is dropped without logging.
        BackgroundBattAppList.forEach { record ->
            try {
                val info =
                    pm.getApplicationInfo(record.packageName, PackageManager.GET_META_DATA)
                val isSystem = DeviceUtils.isSystemApp(info)
                val appName =
                    pm.getApplicationLabel(info).toString()

                /**
                 * An icon failure is only logged, so the app is still listed.
                 */
                try {
                    val bitmap = DeviceUtils.getAppIconBitmap(context, record.packageName)
                    DeviceUtils.cacheAppIcon(
                        record.packageName,
                        DeviceUtils.bitmapToBase64(bitmap)
                    )
                } catch (e: Exception) {
                    DiagnosisLogger.logException(e)
                }

                /**
                 * System apps are still looked up and icon-cached but are not added.
                 */
                if (!isSystem) {
                    list.add(
                        DischargingCausingAppInfo(
                            appName, record.time,
                            record.percent, record.power, record.packageName
                        )
                    )
                }
            } catch (e: Exception) {
            }
        }

        return list
    }
}
