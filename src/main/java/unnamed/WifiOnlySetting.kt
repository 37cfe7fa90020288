package unnamed

/**
 * Whether the device has no telephony (a Wi-Fi-only model); the diagnosis runner sets it before
 * the items run, and the communication items then report N/A.
 */
object WifiOnlySetting {
    @JvmStatic
    var isWifiOnly: Boolean = false
}
