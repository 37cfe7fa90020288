package unnamed;

import android.util.Log;

/**
 * Log that writes only while enabled (the application turns it on for its own package).
 */
public class LogUtil {
    private static boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
