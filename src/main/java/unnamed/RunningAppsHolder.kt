package unnamed

import android.view.View
import android.widget.TextView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Basic card plus one highlighted line (running apps, operating days, modem version). Layout: diagnosis_one_data.
 */
class RunningAppsHolder(itemView: View) : BasicDiagnosisHolder(itemView) {
    @JvmField
    val runningInfo: TextView = itemView.findViewById(R.id.running_info)
}
