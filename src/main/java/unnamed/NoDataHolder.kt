package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row of a result the screen has no card for; shows nothing. Layout: diagnosis_nodata.
 */
class NoDataHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
