package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.charts.PieChart
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Earbuds card with one half-donut gauge for each bud. Layout: diagnosis_hearable_temperature.
 */
class HearableTemperatureHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val typeIcon: ImageView = itemView.findViewById(R.id.type_icon)
    @JvmField
    val title: TextView = itemView.findViewById(R.id.diagnosis_name)
    @JvmField
    val result: TextView = itemView.findViewById(R.id.result)
    @JvmField
    val resultIcon: ImageView = itemView.findViewById(R.id.result_icon)
    @JvmField
    val description: TextView = itemView.findViewById(R.id.diagnosis_des)
    @JvmField
    val tip: TextView = itemView.findViewById(R.id.diagnosis_tip)
    @JvmField
    val tabTitleLayout: LinearLayout = itemView.findViewById(R.id.chart_layout)
    @JvmField
    val leftChart: PieChart = itemView.findViewById(R.id.left_pieChart)
    @JvmField
    val leftValue: TextView = itemView.findViewById(R.id.left_temp)
    @JvmField
    val rightChart: PieChart = itemView.findViewById(R.id.right_pieChart)
    @JvmField
    val rightValue: TextView = itemView.findViewById(R.id.right_temp)
    @JvmField
    val bottomLine: View = itemView.findViewById(R.id.bottom_line)
}
