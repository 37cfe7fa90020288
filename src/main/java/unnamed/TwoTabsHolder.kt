package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Basic card plus a two-column table. Layout: diagnosis_two_tabs.
 */
class TwoTabsHolder(itemView: View) : BasicDiagnosisHolder(itemView) {
    @JvmField
    val dataLayout: LinearLayout = itemView.findViewById(R.id.layout_tab_title)
    @JvmField
    val item1Title: TextView = itemView.findViewById(R.id.tab_1_title)
    @JvmField
    val item2Title: TextView = itemView.findViewById(R.id.tab_2_title)
    @JvmField
    val itemsContainer: LinearLayout = itemView.findViewById(R.id.layout_tab_list)
}
