package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Basic card plus a five-column table. Layout: diagnosis_five_tabs.
 */
class FiveTabsHolder(itemView: View) : BasicDiagnosisHolder(itemView) {
    @JvmField
    val dataLayout: LinearLayout = itemView.findViewById(R.id.layout_tab_title)
    @JvmField
    val item1Value: TextView = itemView.findViewById(R.id.tab_1_title)
    @JvmField
    val item2Value: TextView = itemView.findViewById(R.id.tab_2_title)
    @JvmField
    val item3Value: TextView = itemView.findViewById(R.id.tab_3_title)
    @JvmField
    val item4Value: TextView = itemView.findViewById(R.id.tab_4_title)
    @JvmField
    val item5Value: TextView = itemView.findViewById(R.id.tab_5_title)
    @JvmField
    val itemsContainer: LinearLayout = itemView.findViewById(R.id.layout_tab_list)
}
