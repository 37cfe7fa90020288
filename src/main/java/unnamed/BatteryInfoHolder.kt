package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Battery state: status, level, voltage, temperature, type, capacities and usage time. Layout: diagnosis_battery_info.
 */
class BatteryInfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val typeIconView: ImageView = itemView.findViewById(R.id.type_icon)
    @JvmField
    val titleView: TextView = itemView.findViewById(R.id.diagnosis_name)
    @JvmField
    val resultView: TextView = itemView.findViewById(R.id.result)
    @JvmField
    val resultIconView: ImageView = itemView.findViewById(R.id.result_icon)
    @JvmField
    val descriptionView: TextView = itemView.findViewById(R.id.diagnosis_des)
    @JvmField
    val statusText: TextView = itemView.findViewById(R.id.battery_status)
    @JvmField
    val levelText: TextView = itemView.findViewById(R.id.battery_level)
    @JvmField
    val voltageText: TextView = itemView.findViewById(R.id.battery_voltage)
    @JvmField
    val temperatureText: TextView = itemView.findViewById(R.id.battery_temperature)
    @JvmField
    val typeText: TextView = itemView.findViewById(R.id.battery_type)
    @JvmField
    val typicalCapacityText: TextView = itemView.findViewById(R.id.battery_typical_capacity)
    @JvmField
    val totalCapacityText: TextView = itemView.findViewById(R.id.battery_total_capacity)
    @JvmField
    val usageTimeText: TextView = itemView.findViewById(R.id.battery_usage_time)
    @JvmField
    val bottomLine: View = itemView.findViewById(R.id.bottom_line)
}
