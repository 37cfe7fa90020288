package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * 5G network history: when the phone was in a 5G area or used 5G or LTE data. Layout: diagnosis_5g_histroy.
 */
class DiagnosisHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val iconView: ImageView = itemView.findViewById(R.id.type_icon)
    @JvmField
    val titleView: TextView = itemView.findViewById(R.id.diagnosis_name)
    @JvmField
    val statusView: TextView = itemView.findViewById(R.id.result)
    @JvmField
    val resultIconView: ImageView = itemView.findViewById(R.id.result_icon)
    @JvmField
    val descriptionView: TextView = itemView.findViewById(R.id.diagnosis_des)
    @JvmField
    val tipView: TextView = itemView.findViewById(R.id.diagnosis_tip)
    @JvmField
    val container: LinearLayout = itemView.findViewById(R.id.layout_tab_list)
    @JvmField
    val bottomLine: View = itemView.findViewById(R.id.bottom_line)
}
