/*
 * Counts installed non-system apps that have a running process of the same name, and flags the
 * device when there are 40 or more. As in the memory check, probe assigns the inherited
 * activityManager and packageManager before createProvider, which depends on them. The process
 * list is read once, and each cached app is compared with every process. Size strings are gathered
 * per match, but only the count is returned.
 */
package com.raltetix.sec_diagnosis_report.module.memory

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.Keep
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import unnamed.InstalledAppCache
import com.google.gson.annotations.SerializedName

/**
 * 실행 중인 앱 개수 체크
 */
internal class RunningApps : AppMemoryCollector(), BarometerProbe {

    override suspend fun probe(context: Context, forceCollect: Boolean): DataValue {
        activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        packageManager = context.packageManager
        return createProvider(context)
    }

    override fun createProvider(context: Context): ResultRunningApps {
        val memoryUsageMap = collectMemoryUsage(context, activityManager)
        val appsMemoryUsage: MutableList<AppsMemoryUsage> = mutableListOf()

        try {
            val applicationInfos = InstalledAppCache.applications
            // The process list is fetched once before the loop, so every app is compared against
            // the same snapshot.
            val runningAppProcessInfos = activityManager.runningAppProcesses
            if (null != applicationInfos) {
                for (packageInfo in applicationInfos) {
                    if (DeviceUtils.isSystemApp(packageInfo)) {
                        continue
                    }
                    var memorySize = getMemorySizeFor(packageInfo, memoryUsageMap)
                    // Decimal commas become dots, so "512,3" turns into "512.3".
                    if (memorySize.contains(",")) {
                        memorySize = memorySize.replace(",", ".")
                    }
                    /*
                     * 해당 앱의 실행 상태를 확인하는 방법
                     * - ActivityManager.RunningAppProcessInfo 를 사용여부를 확인한다.
                     */
                    for (appProcessInfo in runningAppProcessInfos) {
                        try {
                            // Process and package names are compared ignoring case, and each
                            // matching process adds its own entry.
                            if (appProcessInfo.processName.equals(packageInfo.packageName, true)) {
                                // If fetching the ApplicationInfo or its label throws, the error
                                // is logged and only this match is skipped.
                                val ai = packageManager.getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA)
                                val label = packageManager.getApplicationLabel(ai).toString()
                                appsMemoryUsage.add(AppsMemoryUsage(label, memorySize))
                            }
                        } catch (e: Exception) {
                            DiagnosisLogger.error(e)
                        }

                    }
                }
            }

            // At 40 or more matches the verdict is Check2, so 39 matches still give Pass.
            val result = if (appsMemoryUsage.size >= 40) "Check2" else "Pass"
            // Only the count is reported, as a string such as "12"; the collected names and sizes
            // are not part of the result.
            return ResultRunningApps(result, appsMemoryUsage.size.toString())
        } catch (e: Exception) {
            DiagnosisLogger.error(e)
        }
        // An outer failure returns N/A with an empty count string.
        return ResultRunningApps("N/A", "")
    }

    /**
     * Gson writes this under the keys result and appCount.
     */
    @Keep
    data class ResultRunningApps(
        @field:SerializedName("result")
        val result: String,
        @field:SerializedName("appCount")
        val appCount: String
    ) : DataValue

    @Keep
    data class AppsMemoryUsage(val name: String, val size: String)

}
