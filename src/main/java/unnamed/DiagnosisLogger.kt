package unnamed

import android.util.Log

/**
 * Log of the diagnosis modules and their runner, written to logcat under one tag. The two-argument
 * forms log a label followed by its value.
 */
object DiagnosisLogger {
    private const val TAG = "Diagnosis"

    @JvmStatic
    fun log(msg: Any?) {
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun log(label: String, value: Any?) {
        Log.d(TAG, label + value)
    }

    @JvmStatic
    fun d(msg: Any?) {
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun debug(msg: Any?) {
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun verbose(msg: Any?) {
        Log.v(TAG, msg.toString())
    }

    @JvmStatic
    fun info(msg: Any?) {
        Log.i(TAG, msg.toString())
    }

    @JvmStatic
    fun warn(msg: Any?) {
        Log.w(TAG, msg.toString())
    }

    @JvmStatic
    fun warn(label: String, value: Any?) {
        Log.w(TAG, label + value)
    }

    @JvmStatic
    fun logWarning(msg: Any?) {
        Log.w(TAG, msg.toString())
    }

    @JvmStatic
    fun e(tag: String?, msg: Any?) {
        Log.e(tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun error(msg: Any?) {
        if (msg is Throwable) Log.e(TAG, msg.toString(), msg) else Log.e(TAG, msg.toString())
    }

    @JvmStatic
    fun logError(msg: Any?) {
        error(msg)
    }

    @JvmStatic
    fun exception(e: Throwable?) {
        Log.e(TAG, e.toString(), e)
    }

    @JvmStatic
    fun logException(e: Throwable?) {
        Log.e(TAG, e.toString(), e)
    }
}
