package unnamed

import android.os.Build
import android.telephony.PhoneStateListener
import androidx.annotation.RequiresApi
import android.telephony.SignalStrength
import java.util.concurrent.Executor

/**
 * Signal-strength samples taken while the signal item (AG0) waits: dBm values, ASU levels
 * (99 = unknown) and signal levels (0 = none .. 4 = great), from the listener made by newListener.
 */
object SignalStrengthListener {
    class Snapshot {
        /** dBm of each sample */
        val strengthValues = ArrayList<Int>()

        /** signal level (0..4) of each sample */
        val pending = ArrayList<Int>()
    }

    private val snapshot = Snapshot()
    private val asuLevels = ArrayList<Int>()
    private var startTime = 0L

    @JvmStatic
    fun snapshot(): Snapshot = snapshot

    @JvmStatic
    fun signalStrengthArray(): ArrayList<Int> = asuLevels

    /**
     * Samples older than this time are not taken.
     */
    @JvmStatic
    fun setTime(time: Long) {
        startTime = time
    }

    @JvmStatic
    @Synchronized
    fun record(dbm: Int, asu: Int, level: Int, time: Long) {
        if (time < startTime) return
        snapshot.strengthValues.add(dbm)
        asuLevels.add(asu)
        snapshot.pending.add(level)
    }

    /**
     * The averaged signal level in words; "No signal" with no samples or level 0.
     */
    @JvmStatic
    @Synchronized
    fun summary(): String {
        val levels = snapshot.pending
        if (levels.isEmpty()) return "No signal"
        return when (levels.sum() / levels.size) {
            0 -> "No signal"
            1 -> "Poor"
            2 -> "Moderate"
            3 -> "Good"
            else -> "Great"
        }
    }

    /**
     * The listener calls back on the thread that reports the change; it needs API 29 (an executor
     * for a PhoneStateListener), so older releases get none.
     */
    @JvmStatic
    fun newListener(): PhoneStateListener? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) executorListener() else null

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun executorListener(): PhoneStateListener = object : PhoneStateListener(Executor { it.run() }) {
        @Deprecated("Deprecated in Java")
        override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
            if (signalStrength == null) return
            val cell = signalStrength.cellSignalStrengths.firstOrNull()
            record(
                cell?.dbm ?: Int.MAX_VALUE,
                cell?.asuLevel ?: 99,
                signalStrength.level,
                System.currentTimeMillis()
            )
        }
    }
}
