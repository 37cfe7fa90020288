package unnamed

import android.content.Context
import com.raltetix.rs.activity.raltetix.aas2.R

/** Label and colour of a battery grade from BatteryCalculator. */
object BatteryLevelResources {
    fun getLevelText(context: Context, level: Int): String {
        return context.getString(
            when (level) {
                BatteryCalculator.LEVEL_BAD -> R.string.diagnosis_battery_level_bad
                BatteryCalculator.LEVEL_GOOD -> R.string.diagnosis_battery_level_good
                BatteryCalculator.LEVEL_WEAK -> R.string.diagnosis_battery_level_weak
                BatteryCalculator.LEVEL_NORMAL -> R.string.diagnosis_battery_level_normal
                else -> R.string.diagnosis_battery_level_unknown
            }
        )
    }

    fun getLevelColor(context: Context, level: Int): Int {
        return context.getColor(
            when (level) {
                BatteryCalculator.LEVEL_BAD -> R.color.battery_bad
                BatteryCalculator.LEVEL_GOOD -> R.color.battery_good
                BatteryCalculator.LEVEL_WEAK -> R.color.battery_weak
                BatteryCalculator.LEVEL_NORMAL -> R.color.battery_normal
                else -> R.color.battery_unknown
            }
        )
    }
}
