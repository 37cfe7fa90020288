package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Fingerprint recognition counts (with rates) and a bar chart of match, mismatch and user error rates. Layout: diagnosis_finger_print_info.
 */
class FingerPrintInfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val result: TextView = itemView.findViewById(R.id.result)
    @JvmField
    val resultIcon: ImageView = itemView.findViewById(R.id.result_icon)
    @JvmField
    val barChart: BarChart = itemView.findViewById(R.id.barchart)
    @JvmField
    val roamingText: TextView = itemView.findViewById(R.id.roaming_text)
    @JvmField
    val phoneNumberText: TextView = itemView.findViewById(R.id.phone_number_text)
    @JvmField
    val wifiStateText: TextView = itemView.findViewById(R.id.wifi_state_text)
    @JvmField
    val dataStateText: TextView = itemView.findViewById(R.id.data_state_text)
    @JvmField
    val carrierText: TextView = itemView.findViewById(R.id.carrier_text)
    @JvmField
    val gpsText: TextView = itemView.findViewById(R.id.gps_text)
    @JvmField
    val bluetoothText: TextView = itemView.findViewById(R.id.bluetooth_text)
    @JvmField
    val bottomLine: View = itemView.findViewById(R.id.bottom_line)
}
