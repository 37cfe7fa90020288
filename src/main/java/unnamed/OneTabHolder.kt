package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Card with a one-column table. Layout: diagnosis_one_tab.
 */
class OneTabHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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
    val tipView: TextView = itemView.findViewById(R.id.diagnosis_tip)
    @JvmField
    val tabTitleLayout: LinearLayout = itemView.findViewById(R.id.layout_tab_title)
    @JvmField
    val tab1Title: TextView = itemView.findViewById(R.id.tab_1_title)
    @JvmField
    val tabListLayout: LinearLayout = itemView.findViewById(R.id.layout_tab_list)
    @JvmField
    val bottomLine: View = itemView.findViewById(R.id.bottom_line)
}
