/*
 * Reports installed non-system apps whose memory use is at least 400 MB. probe stores the
 * ActivityManager and PackageManager in the inherited fields and then calls createProvider, which
 * reads them, so those fields must be set first. Each cached app is looked up in the usage map
 * from collectMemoryUsage. Large apps get a one-decimal MB label and a cached icon, and the list
 * is sorted largest first.
 */
package com.raltetix.sec_diagnosis_report.module.memory

import android.app.ActivityManager
import android.content.Context
import androidx.annotation.Keep
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import unnamed.ExcludedApps
import unnamed.InstalledAppCache
import com.google.gson.annotations.SerializedName
import kotlin.math.roundToInt

/**
 * 메모리 사용량 체크
 */
internal class MemoryUsage : AppMemoryCollector(), BarometerProbe {

    override suspend fun probe(context: Context, forceCollect: Boolean): DataValue {
        activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        packageManager = context.packageManager
        return createProvider(context)
    }

    override fun createProvider(context: Context): DataValue {
        // The usage map is built once per call and every app below is looked up in it; an empty
        // size string means no figure, and that app is skipped.
        val memoryUsageMap = collectMemoryUsage(context, activityManager)
        val appsMemoryUsage: MutableList<AppsMemoryUsage> = mutableListOf()

        try {
            // 캐쉬 데이터 사용
            val applicationInfos = InstalledAppCache.applications
            // If the installed-app cache is not filled, the loop is skipped and the result is Pass
            // with an empty list.
            if (null != applicationInfos) {
                for (packageInfo in applicationInfos) {
                    try {
                        if (DeviceUtils.isSystemApp(packageInfo)) {
                            continue
                        }
                        val memorySize = getMemorySizeFor(packageInfo, memoryUsageMap)
                        if (memorySize.isEmpty()) {
                            continue
                        } else {
                            DiagnosisLogger.d("getDisCharging_MemoryUsage() [Running App] packageName :  " + packageInfo.packageName + ", memorySize : " + memorySize)
                        }
                        // Bytes become MB rounded to one decimal: 524288000 / 1048576 = 500.0,
                        // times 10 rounds to 5000, and divided by 10 gives the label "500.0MB".
                        val size = (memorySize.toFloat() / 1048576).times(10).roundToInt() / 10.toFloat()
                        val sizeText = size.toString() + "MB"
                        // 400MB 이상 사용하는 앱만 목록에 추가
                        if (memorySize.toFloat() >= 400 * 1024 * 1024) {
                            // Reached only when the byte count is at least 419430400, so the label
                            // lookup and icon work happen only for large apps.
                            val name = packageManager.getApplicationLabel(packageInfo).toString()
                            if (!ExcludedApps.packages.contains(packageInfo.packageName)) {
                                val icon = DeviceUtils.getAppIconBitmap(context, packageInfo.packageName)
                                // The icon is cached under the package name, which is also what
                                // the list entry carries as its third value.
                                DeviceUtils.cacheAppIcon(packageInfo.packageName, DeviceUtils.bitmapToBase64(icon))
                                appsMemoryUsage.add(AppsMemoryUsage(name, sizeText, packageInfo.packageName))
                            }
                        }
                    } catch (e: Exception) {
                        // A failure for one app is logged, only that app is dropped, and the loop
                        // continues.
                        DiagnosisLogger.warn(e)
                    }
                }
            }

            // Any listed app makes the verdict Check2, and an empty list gives Pass.
            val result = if (appsMemoryUsage.size > 0) "Check2" else "Pass"
            if (appsMemoryUsage.size > 1) {
                // Sorting parses the label back, so "512.3MB" becomes 51230, and entries run from
                // largest to smallest.
                appsMemoryUsage.sortWith(compareByDescending { (it.size.replace("MB", "").toFloat() * 100).toInt() })
            }
            return ResultMemoryUsage(result, appsMemoryUsage)
        } catch (e: Exception) {
            DiagnosisLogger.error(e)
        }
        // Reached only when the outer block throws, giving N/A with no apps.
        return ResultMemoryUsage("N/A", emptyList())
    }

    @Keep
    data class ResultMemoryUsage(
        @field:SerializedName("result")
        val result: String,
        @field:SerializedName("appList")
        val appList: List<AppsMemoryUsage>
    ) : DataValue

    /**
     * Without SerializedName, Gson uses the property names name, size and appIcon.
     */
    @Keep
    data class AppsMemoryUsage(
        val name: String,
        val size: String,
        val appIcon: String
    )

}
