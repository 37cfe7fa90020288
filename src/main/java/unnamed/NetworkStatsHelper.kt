package unnamed

/**
 * Reads the hidden android.net.NetworkStatsHistory fields the data-usage items ask for: the
 * field flags passed to getHistoryForNetwork/getHistoryForUid, and the byte counts of an
 * android.net.NetworkStatsHistory.Entry, read by reflection.
 */
object NetworkStatsHelper {
    /** NetworkStatsHistory.FIELD_RX_BYTES */
    const val FIELD_RX_BYTES = 0x02

    /** NetworkStatsHistory.FIELD_TX_BYTES */
    const val FIELD_TX_BYTES = 0x08

    @JvmStatic
    fun getRxBytes(entry: Any): Long = entry.javaClass.getField("rxBytes").getLong(entry)

    @JvmStatic
    fun getTxBytes(entry: Any): Long = entry.javaClass.getField("txBytes").getLong(entry)
}
