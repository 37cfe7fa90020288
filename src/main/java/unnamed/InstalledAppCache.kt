package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/**
 * The installed applications, read once per diagnosis run by the runner (fill) and shared by the
 * items that list apps. Null until the first run.
 */
object InstalledAppCache {
    @JvmStatic
    var applications: List<ApplicationInfo>? = null

    @JvmStatic
    fun fill(context: Context) {
        applications = context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
    }

    /**
     * Package names of the cached applications; empty before the first run.
     */
    @JvmStatic
    fun packageNames(): List<String> = applications?.map { it.packageName } ?: emptyList()
}
