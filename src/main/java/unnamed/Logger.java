package unnamed;

import android.util.Log;

/**
 * Tagged application log. The level of log(int, ...) is 1 for info, 2 for debug, higher for
 * verbose, 0 or lower for errors.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(int level, String tag, String msg) {
        int priority;
        if (level <= 0) {
            priority = Log.ERROR;
        } else if (level == 1) {
            priority = Log.INFO;
        } else if (level == 2) {
            priority = Log.DEBUG;
        } else {
            priority = Log.VERBOSE;
        }
        Log.println(priority, tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void trace(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logException(String tag, Throwable e) {
        Log.e(tag, Log.getStackTraceString(e));
    }
}
