package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Apps that show pop-ups over other apps and apps whose notifications are seen most. Layout: diagnosis_noti_popup.
 */
class NotiPopupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val iconView: ImageView = itemView.findViewById(R.id.type_icon)
    @JvmField
    val titleView: TextView = itemView.findViewById(R.id.diagnosis_name)
    @JvmField
    val statusText: TextView = itemView.findViewById(R.id.result)
    @JvmField
    val statusBackground: ImageView = itemView.findViewById(R.id.result_icon)
    @JvmField
    val descriptionView: TextView = itemView.findViewById(R.id.diagnosis_des)
    @JvmField
    val detailView: TextView = itemView.findViewById(R.id.detail_text)
    @JvmField
    val rowsContainer: LinearLayout = itemView.findViewById(R.id.layout_rows_list)
    @JvmField
    val footerView: TextView = itemView.findViewById(R.id.footer_text)
    @JvmField
    val itemsContainer: LinearLayout = itemView.findViewById(R.id.layout_items_list)
    @JvmField
    val noteView: TextView = itemView.findViewById(R.id.note_text)
    @JvmField
    val bottomLine: View = itemView.findViewById(R.id.bottom_line)
}
