package unnamed;

import android.util.Log;

/**
 * Tag-less application log: every line goes to android.util.Log under the tag set at start.
 */
public class Logger2 {
    public enum Level { VERBOSE, DEBUG, INFO, WARN, ERROR }

    private static String tag = "RemoteCall";

    public static void setTag(String newTag) {
        tag = newTag;
    }

    public static void log(String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void trace(String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logException(Throwable e) {
        Log.e(tag, Log.getStackTraceString(e));
    }
}
