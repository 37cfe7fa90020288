package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Category header: title, Pass/Check icon and the collapse/expand button. Layout: diagnosis_header.
 */
class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** The category row this holder shows; TreeToggler sets it when binding. */
    @JvmField
    var item: ReportItem? = null
    @JvmField
    val titleText: TextView = itemView.findViewById(R.id.header_title)
    @JvmField
    val statusView: ImageView = itemView.findViewById(R.id.result_icon)
    @JvmField
    val toggleIcon: ImageView = itemView.findViewById(R.id.btn_down)
}
