package unnamed;

import android.util.Log;

/**
 * Small logging helpers for values the code wants in the log.
 */
public final class LogHelper {
    public static final String TAG = "LogHelper";

    private LogHelper() {
    }

    /**
     * Appends the three parts to sb and logs the whole line under tag.
     */
    public static void appendAndLog(StringBuilder sb, String first, String second, String third, String tag) {
        sb.append(first).append(second).append(third);
        Log.i(tag, sb.toString());
    }

    /**
     * Logs a label and a value on one line.
     */
    public static void logValue(String label, Object value) {
        Log.d(TAG, label + value);
    }
}
