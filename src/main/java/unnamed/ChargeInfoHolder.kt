package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Which fast-charging settings are on. Layout: diagnosis_charge_info.
 */
class ChargeInfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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
    val adaptiveText: TextView = itemView.findViewById(R.id.adaptive_fast_charging)
    @JvmField
    val wirelessText: TextView = itemView.findViewById(R.id.wireless_fast_charging)
    @JvmField
    val superFastText: TextView = itemView.findViewById(R.id.super_fast_charging)
    @JvmField
    val bottomLine: View = itemView.findViewById(R.id.bottom_line)
}
