package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Card with a date column and a detail column. Layout: diagnosis_two_date_tabs.
 */
class TwoDateTabsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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
    val tabTitleLayout: LinearLayout = itemView.findViewById(R.id.layout_tab_title)
    @JvmField
    val tab1Title: TextView = itemView.findViewById(R.id.tab_1_title)
    @JvmField
    val tab2Title: TextView = itemView.findViewById(R.id.tab_2_title)
    @JvmField
    val tabList: LinearLayout = itemView.findViewById(R.id.layout_tab_list)
    @JvmField
    val bottomLine: View = itemView.findViewById(R.id.bottom_line)
}
