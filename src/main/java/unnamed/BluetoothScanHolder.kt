package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Apps scanning for Bluetooth devices, with their scan time. Layout: diagnosis_bluetooth_scan.
 */
class BluetoothScanHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val typeIcon: ImageView = itemView.findViewById(R.id.type_icon)
    @JvmField
    val title: TextView = itemView.findViewById(R.id.diagnosis_name)
    @JvmField
    val result: TextView = itemView.findViewById(R.id.result)
    @JvmField
    val resultIcon: ImageView = itemView.findViewById(R.id.result_icon)
    @JvmField
    val description: TextView = itemView.findViewById(R.id.diagnosis_des)
    @JvmField
    val elapsedTime: TextView = itemView.findViewById(R.id.elapsed_time)
    @JvmField
    val tip: TextView = itemView.findViewById(R.id.diagnosis_tip)
    @JvmField
    val tabTitleLayout: LinearLayout = itemView.findViewById(R.id.layout_tab_title)
    @JvmField
    val tabListLayout: LinearLayout = itemView.findViewById(R.id.layout_tab_list)
    @JvmField
    val bottomLine: View = itemView.findViewById(R.id.bottom_line)
}
