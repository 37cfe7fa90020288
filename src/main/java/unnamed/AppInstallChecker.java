package unnamed;

import android.content.Context;

/**
 * Whether a package is installed in at least the given version.
 */
public class AppInstallChecker {
    public static boolean isInstalled(Context context, String packageName, int versionCode) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= versionCode;
        } catch (Exception e) {
            return false;
        }
    }
}
