package unnamed;

import android.util.Log;

/** Logs a label followed by a number. */
public final class ValueLogger {
    private static final String TAG = "ValueLogger";

    private ValueLogger() {
    }

    public static void log(String label, int value) {
        Log.d(TAG, label + value);
    }
}
