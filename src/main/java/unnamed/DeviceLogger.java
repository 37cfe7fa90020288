/*
 * Writes log lines to the Android log under the tag DeviceData plus a suffix. On builds whose type
 * is not user, each message is prefixed with a class name and a line number. Each level method
 * first calls buildLocation, which rewrites the shared tagPrefix and callerInfo fields, and then
 * logs with them. The methods are synchronized, so no other call overwrites those fields between
 * the two steps. An exception along the way is logged under the bare tag, and the method returns
 * -1 instead of the log call's result.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public class DeviceLogger implements LogWriter {
	public static final String TAG = "DeviceData";
	public static final String EXCEPTION_MARKER = "(EXCEPTION)";

	public boolean debugBuild;

	public static final String USER_BUILD_TYPE = "user";

	public static final int STACK_DEPTH = 5;

	public String callerInfo = "";
	public String tagPrefix;

	public DeviceLogger(Context context) {
		// Build.TYPE is "user" on release builds, so eng and userdebug builds get caller
		// locations.
		debugBuild = !USER_BUILD_TYPE.equals(Build.TYPE);
	}

	@Override
	public synchronized int debug(String className, String msg) {
		try {
			buildLocation(className);

			return android.util.Log.d(TAG + tagPrefix, callerInfo + msg);
		} catch (Exception e) {
			android.util.Log.e(TAG, e.getMessage());

			return -1;
		}
	}

	@Override
	public synchronized int warn(String className, String msg) {
		try {
			buildLocation(className);

			return android.util.Log.w(TAG + tagPrefix, callerInfo + msg);
		} catch (Exception e) {
			android.util.Log.e(TAG, e.getMessage());

			return -1;
		}
	}

	@Override
	public synchronized int verbose(String className, String msg) {
		try {
			buildLocation(className);

			return android.util.Log.v(TAG + tagPrefix, callerInfo + msg);
		} catch (Exception e) {
			android.util.Log.e(TAG, e.getMessage());

			return -1;
		}
	}

	@Override
	public synchronized int info(String className, String msg) {
		try {
			buildLocation(className);

			return android.util.Log.i(TAG + tagPrefix, callerInfo + msg);
		} catch (Exception e) {
			android.util.Log.e(TAG, e.getMessage());

			return -1;
		}
	}

	@Override
	public synchronized int error(String className, String msg) {
		try {
			buildLocation(className);

			return android.util.Log.e(TAG + tagPrefix, callerInfo + msg);
		} catch (Exception e) {
			android.util.Log.e(TAG, e.getMessage());

			return -1;
		}
	}

	public final void buildLocation(String className) {

		tagPrefix = "[100003]";

		// On user builds callerInfo is never rebuilt, so it stays the empty string it starts with.
		if (debugBuild == true) {
			StringBuilder location = new StringBuilder();

			try {
				// STACK_DEPTH counts frames from the top of the current thread's stack, so the
				// frame taken depends on how many calls lie between this method and the logger's
				// caller. A shorter stack throws and leaves only the marker.
				StackTraceElement caller = Thread.currentThread().getStackTrace()[STACK_DEPTH];

				location.append("[").append(className);

				int lineNumber = caller.getLineNumber();
				// getLineNumber is negative when no line is known; then only the class name
				// appears, as "[Main] " instead of "[Main:42] ".
				if (lineNumber >= 0) {
					location.append(':').append(lineNumber);
				}

				location.append("] ");

			} catch (ArrayIndexOutOfBoundsException | SecurityException e) {
				location.append(EXCEPTION_MARKER);

				e.printStackTrace();
			}

			callerInfo = location.toString();
		}
	}
}
