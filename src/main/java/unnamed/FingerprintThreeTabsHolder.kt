package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Fingerprint failures by cause and the success rate. Layout: diagnosis_fingerprint_three_tabs.
 */
class FingerprintThreeTabsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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
    val tabTitleLayout: LinearLayout = itemView.findViewById(R.id.layout_tab_title)
    @JvmField
    val firstValue: TextView = itemView.findViewById(R.id.first_value)
    @JvmField
    val secondValue: TextView = itemView.findViewById(R.id.second_value)
    @JvmField
    val thirdValue: TextView = itemView.findViewById(R.id.third_value)
    @JvmField
    val fourthValue: TextView = itemView.findViewById(R.id.fourth_value)
    @JvmField
    val rateText: TextView = itemView.findViewById(R.id.rate)
    @JvmField
    val bottomLine: View = itemView.findViewById(R.id.bottom_line)
}
