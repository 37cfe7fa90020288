package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Mobile data used in the last seven days: chart by day, top apps and apps by day. Layout: diagnosis_data_usage.
 */
class DataUsageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val codeIconView: ImageView = itemView.findViewById(R.id.type_icon)
    @JvmField
    val titleView: TextView = itemView.findViewById(R.id.diagnosis_name)
    @JvmField
    val statusView: TextView = itemView.findViewById(R.id.result)
    @JvmField
    val resultIconView: ImageView = itemView.findViewById(R.id.result_icon)
    @JvmField
    val totalDataView: TextView = itemView.findViewById(R.id.total_data)
    @JvmField
    val dateRangeView: TextView = itemView.findViewById(R.id.date_range)
    @JvmField
    val usageChart: BarChart = itemView.findViewById(R.id.usage_chart)
    @JvmField
    val usedDataView: TextView = itemView.findViewById(R.id.used_data)
    @JvmField
    val noticeView: TextView = itemView.findViewById(R.id.notice)
    @JvmField
    val totalListLayout: LinearLayout = itemView.findViewById(R.id.total_list)
    @JvmField
    val dailyListLayout: LinearLayout = itemView.findViewById(R.id.daily_list)
    @JvmField
    val bottomLine: View = itemView.findViewById(R.id.bottom_line)
}
