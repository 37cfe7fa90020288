package unnamed

/**
 * Grades the battery from its charge cycles and its remaining capacity (the capacity level, or
 * the state of health when the device reports one). The grades are the ones the battery card and
 * DiagnosisResources.getStatusDescription use: 0 bad, 1 good, 2 weak, 3 normal, 4 unknown.
 * The bands follow the card's graph: above 80% is good, above 65% normal, above 55% weak, the
 * rest bad; a battery past 1200 cycles is graded one band lower.
 */
object BatteryCalculator {
    const val LEVEL_BAD = 0
    const val LEVEL_GOOD = 1
    const val LEVEL_WEAK = 2
    const val LEVEL_NORMAL = 3
    const val LEVEL_UNKNOWN = 4

    fun levelByCycleAndLevel(cycle: Int, level: Int): Int = grade(cycle, level)

    fun levelBySoh(cycle: Int, soh: Int): Int = grade(cycle, soh)

    private fun grade(cycle: Int, capacity: Int): Int {
        if (cycle < 0 || capacity < 0 || capacity > 100) {
            return LEVEL_UNKNOWN
        }
        var band = when {
            capacity > 80 -> 3
            capacity > 65 -> 2
            capacity > 55 -> 1
            else -> 0
        }
        if (cycle > 1200 && band > 0) {
            band--
        }
        return when (band) {
            3 -> LEVEL_GOOD
            2 -> LEVEL_NORMAL
            1 -> LEVEL_WEAK
            else -> LEVEL_BAD
        }
    }

    /** The card status of a grade: good and normal pass, weak and bad need a check. */
    fun describeLevel(level: Int): String {
        return when (level) {
            LEVEL_GOOD, LEVEL_NORMAL -> "Pass"
            LEVEL_BAD, LEVEL_WEAK -> "Check"
            else -> "N/A"
        }
    }
}
