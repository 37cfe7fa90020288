package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Battery life: charge cycles, capacity, level and a point on the cycle/capacity graph. Layout: diagnosis_battery.
 */
class BatteryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val levelText: TextView = itemView.findViewById(R.id.result)
    @JvmField
    val levelDescription: TextView = itemView.findViewById(R.id.txt_result_battery)
    @JvmField
    val totalText: TextView = itemView.findViewById(R.id.battery_cycle)
    @JvmField
    val rateText: TextView = itemView.findViewById(R.id.battery_percent)
    @JvmField
    val chartLayout: LinearLayout = itemView.findViewById(R.id.layout_point)
    @JvmField
    val bottomLine: View = itemView.findViewById(R.id.bottom_line)
}
