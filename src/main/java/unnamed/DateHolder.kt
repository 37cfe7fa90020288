package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Last row: when the shown result was received. Layout: diagnosis_date.
 */
class DateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val dateText: TextView = itemView.findViewById(R.id.date_text)
}
