package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The two special permissions a session needs, drawing over other apps and writing system
 * settings, and the settings screens that grant them.
 */
public class PermissionChecker {

    public static boolean canDrawOverlays(Activity activity) {
        return Settings.canDrawOverlays(activity);
    }

    public static boolean canWriteSettings(Activity activity) {
        return Settings.System.canWrite(activity);
    }

    public static void requestDrawOverlay(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
    }

    public static void requestWriteSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
    }
}
