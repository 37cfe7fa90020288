package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Asks for runtime permissions and opens the app's settings page when they were blocked.
 */
public class PermissionLauncher {

    /** Chooses which permissions the request screen asks for. */
    public static void applyPermissionType(Activity activity, PermissionType type) {
        PermissionManager.Holder.INSTANCE.setType(type);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (permissions.length > 0) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
