/*
 * Finds apps whose cache exceeds 2 GiB and grades the device by whether any were found. probe
 * stores the context and calls collectCacheUsage, which picks one of two paths by SDK level. On O
 * and later, it needs usage access: without it, it opens the access settings screen and returns
 * "N/A"; with it, it queries StorageStatsManager for each launcher app. Before O, it calls a
 * hidden PackageManager method for each installed package through reflection, then waits on a
 * latch for the asynchronous callbacks. Both paths add a label and size entry per large app to
 * appList and set status to Check2 if the list is non-empty, otherwise Pass.
 */
package com.raltetix.sec_diagnosis_report.module.memory

import android.Manifest
import android.app.AppOpsManager
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PackageStats
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.util.Log
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import com.raltetix.sec_diagnosis_report.data.AppsCacheUsage
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CountDownLatch
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.ExcludedApps
import android.content.pm.IPackageStatsObserver
import com.google.gson.annotations.SerializedName

class CacheUsage: BarometerProbe {
    private lateinit var context: Context
    private val tag = CacheUsage::class.java.simpleName

    /**
     * Shared by both paths; on the pre-O path, callbacks add to it under a lock on the list
     * itself.
     */
    private var appList = mutableListOf<AppsCacheUsage>()
    /**
     * Stays empty until a package sets it, and the pre-O path returns it unchanged when no
     * callback succeeds.
     */
    private var status = ""
    /**
     * Equals 1073741824.0, used to turn byte counts into the one-decimal "G" strings.
     */
    private val bytesPerGigabyte = (1024 * 1024 * 1024).toDouble()

    @Keep
    data class ResultCacheUsage(
        @SerializedName("result") val result: String,
        @SerializedName("list") val appList: List<AppsCacheUsage>,
    ): DataValue

    override suspend fun probe(context: Context, flag: Boolean): DataValue {
        this.context = context
        return collectCacheUsage()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun hasUsageAccess(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false
        }
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val uid = Process.myUid()
        val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, context.packageName)
        return if (mode == AppOpsManager.MODE_DEFAULT) {
            (context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED)
        } else {
            (mode == AppOpsManager.MODE_ALLOWED)
        }
    }

    private fun collectCacheUsage(): ResultCacheUsage {
        var storageStatsManager: StorageStatsManager? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!hasUsageAccess()) {
                Log.i(tag, "No Usage Access Permission")
                // The user is sent to the settings screen, but this call still returns "N/A" at
                // once; a grant only counts on a later probe.
                openUsageAccessSettings()
                return ResultCacheUsage("N/A", emptyList())
            } else {
                Log.i(tag, "Usage Access Permission Granted")
                storageStatsManager = context.getSystemService(StorageStatsManager::class.java)
                // Only packages with a launcher activity are examined, and a package is queried
                // once per launcher activity it has.
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                try {
                    val allApps = context.packageManager.queryIntentActivities(intent, 0)
                    for (ri in allApps) {
                        val ai = ri.activityInfo

                        val storageUuid = ai.applicationInfo.storageUuid
                        val pkgName = ai.packageName
                        val userHandle = Process.myUserHandle()
                        try {
                            // Stats are read for the current user on the storage volume that holds
                            // the app.
                            val storageStats = storageStatsManager?.queryStatsForPackage(storageUuid, pkgName, userHandle)
                            val cahceSize = storageStats?.cacheBytes?.toDouble()
                            cahceSize?.run {
                                Log.i(tag, "=========================================")
                                Log.i(tag, "pkgName : $pkgName")
                                Log.i(tag, "cacheSize : $cahceSize")
                                // The threshold is 2 × 1073741824 = 2147483648 bytes, compared as
                                // strictly greater. Apps in ExcludedApps.packages are skipped even
                                // above it.
                                if (this > 2.0 * (1024 * 1024 * 1024) && (!ExcludedApps.packages.contains(pkgName))) {
                                    val pkgLabel = getAppLabel(pkgName)
                                    // For example, 3221225472 bytes gives 3221225472 / 1073741824
                                    // = 3.0, stored as "3.0G".
                                    val cacheSizeGB =
                                        String.format("%.1f", cahceSize / bytesPerGigabyte) + "G"
                                    val appsCacheUsage = AppsCacheUsage(pkgLabel, cacheSizeGB)
                                    appList.add(appsCacheUsage)
                                }
                            }

                            // The status is recomputed after every package, and once more after
                            // the scan so that an empty launcher query gives "Pass".
                            status = if(appList.size > 0) "Check2" else "Pass"

                        } catch (e: IOException) {
                            e.printStackTrace()
                            // A failure on any single package abandons the whole scan and returns
                            // no entries.
                            return ResultCacheUsage("N/A", emptyList())
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                            return ResultCacheUsage("N/A", emptyList())
                        }
                    }
                    status = if(appList.size > 0) "Check2" else "Pass"
                } catch (e: Exception) {
                    // Any other exception from the launcher query or the loop also yields "N/A".
                    return ResultCacheUsage("N/A", emptyList())
                }

            }
        } else {
            // Before O, package sizes are read through the hidden getPackageSizeInfo method
            val packageManager = context.packageManager
            // This path covers every installed package, not only launcher apps, and filters on
            // size alone, without ExcludedApps.
            val installedPackages: List<PackageInfo> = context.packageManager.getInstalledPackages(0)
            // The latch holds one count per installed package. The await below returns only after
            // every callback has counted down.
            val latch = CountDownLatch(installedPackages.size)
            for (pkg in installedPackages) {
                try {
                    val mGetPackageSizeInfoMethod = packageManager.javaClass.getMethod(
                        "getPackageSizeInfo",
                        String::class.java,
                        IPackageStatsObserver::class.java
                    )
                    // invoke can return before the stats arrive, and the observer may run later on
                    // another thread, which is why the list and status are updated under
                    // synchronized.
                    mGetPackageSizeInfoMethod.invoke(packageManager, pkg.packageName, object : IPackageStatsObserver.Stub() {
                       override fun onGetStatsCompleted(pStats: PackageStats, succeeded: Boolean) {
                           if (succeeded) {
                               val pkgName = pStats.packageName
                               val cacheSize = pStats.cacheSize
                               Log.i(tag, "=========================================")
                               Log.i(tag, "pkgName : $pkgName")
                               Log.i(tag, "cacheSize : $cacheSize")
                               // Uses the same 2147483648-byte threshold, computed as a Long.
                               if (cacheSize > 2L * (1024 * 1024 * 1024)) {

                                   val pkgLabel = getAppLabel(pkgName)
                                   val cacheSizeGB =
                                       String.format("%.1f", cacheSize.toDouble() / bytesPerGigabyte) + "G"
                                   val appsCacheUsage = AppsCacheUsage(pkgLabel, cacheSizeGB)
                                   synchronized(appList) { appList.add(appsCacheUsage) }

                               }
                               synchronized(appList) { status = if(appList.size > 0) "Check2" else "Pass" }
                           }
                           // Counted down whether or not the stats succeeded, so a failed package
                           // still lets the await finish.
                           latch.countDown()
                       }
                   })
                } catch (e: SecurityException) {
                    e.printStackTrace()
                    // Any exception here returns "N/A" at once, without awaiting callbacks that
                    // were already started.
                    return ResultCacheUsage("N/A", emptyList())
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                    return ResultCacheUsage("N/A", emptyList())
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    return ResultCacheUsage("N/A", emptyList())
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                    return ResultCacheUsage("N/A", emptyList())
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                    return ResultCacheUsage("N/A", emptyList())
                }
            }
            // Blocks the calling thread until every package has called back. With no installed
            // packages the count is zero and this returns at once.
            latch.await()
        }

        // Returns the shared list itself together with the last status set.
        return ResultCacheUsage(status, appList)
    }

    /**
     * Looks up the package's application info and asks the package manager for its display label.
     */
    fun getAppLabel(pkgName: String): String {
        return try {
            val ai: ApplicationInfo = context.packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
            // Any failure gives an empty label.
            context.packageManager.getApplicationLabel(ai).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun openUsageAccessSettings() {
        // FLAG_ACTIVITY_NO_HISTORY keeps the settings screen out of the back stack once the user
        // leaves it.
        context.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY))
    }
}
