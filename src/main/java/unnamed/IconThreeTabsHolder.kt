package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Card with an app-icon column and two value columns. Layout: diagnosis_icon_three_tabs.
 */
class IconThreeTabsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val typeIcon: ImageView = itemView.findViewById(R.id.type_icon)
    @JvmField
    val diagnosisName: TextView = itemView.findViewById(R.id.diagnosis_name)
    @JvmField
    val result: TextView = itemView.findViewById(R.id.result)
    @JvmField
    val resultIcon: ImageView = itemView.findViewById(R.id.result_icon)
    @JvmField
    val diagnosisDesc: TextView = itemView.findViewById(R.id.diagnosis_des)
    @JvmField
    val diagnosisTip: TextView = itemView.findViewById(R.id.diagnosis_tip)
    @JvmField
    val tabTitleLayout: LinearLayout = itemView.findViewById(R.id.layout_tab_title)
    @JvmField
    val tab2Title: TextView = itemView.findViewById(R.id.tab_2_title)
    @JvmField
    val tab3Title: TextView = itemView.findViewById(R.id.tab_3_title)
    @JvmField
    val tabListLayout: LinearLayout = itemView.findViewById(R.id.layout_tab_list)
    @JvmField
    val bottomLine: View = itemView.findViewById(R.id.bottom_line)
}
