package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Permissions this app holds, and the installed third-party apps with theirs. Layout: diagnosis_3rd_party_app.
 */
class ThirdPartyAppHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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
    val permissionList: LinearLayout = itemView.findViewById(R.id.permission_list)
    @JvmField
    val appList: LinearLayout = itemView.findViewById(R.id.app_list)
    @JvmField
    val bottomLine: View = itemView.findViewById(R.id.bottom_line)
}
