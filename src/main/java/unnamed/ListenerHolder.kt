package unnamed

import android.telephony.PhoneStateListener

/**
 * The signal-strength listener the signal item (AG0) registers while it samples; the diagnosis
 * runner sets it before a run and the item clears it once it has evaluated the samples.
 */
object ListenerHolder {
    @JvmStatic
    var listener: PhoneStateListener? = null
}
