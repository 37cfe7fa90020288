package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Who turned Bluetooth on and off, and Bluetooth events by day. Layout: diagnosis_bluetooth_usage.
 */
class BluetoothUsageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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
    val onOffList: LinearLayout = itemView.findViewById(R.id.bluetooth_on_off_list)
    @JvmField
    val eventList: LinearLayout = itemView.findViewById(R.id.bluetooth_event_list)
    @JvmField
    val bottomLine: View = itemView.findViewById(R.id.bottom_line)
}
