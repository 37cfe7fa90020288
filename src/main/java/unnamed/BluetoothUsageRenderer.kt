package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.raltetix.rs.activity.diagnosis.DiagnosisDataParser
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * AL2 with AL3 merged in: who turned Bluetooth on or off (AL2, itemsJson) and the Bluetooth
 * events (AL3, rowsJson).
 */
object BluetoothUsageRenderer {
    fun bind(context: Context, holder: BluetoothUsageHolder, item: ReportItem) {
        CardHeaderBinder.bindTitle(
            context, holder.titleView, context.getString(R.string.diagnosis_bluetooth_usage_title),
            holder.resultView, holder.resultIconView, holder.typeIconView, item
        )
        holder.descriptionView.text = context.getString(R.string.diagnosis_bluetooth_usage_des)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val onOff = item.itemsJson?.let { DiagnosisDataParser.parseAppOnOff(it) } ?: emptyList()
        holder.onOffList.removeAllViews()
        for (value in onOff) {
            val v = inflater.inflate(R.layout.diagnosis_wifi_on_off_sub_item, null)
            v.findViewById<TextView>(R.id.item_1).text = value.item1
            v.findViewById<ImageView>(R.id.item_2).setImageBitmap(CardHeaderBinder.appIcon(context, value.item2))
            v.findViewById<TextView>(R.id.item_3).text = value.item3
            v.findViewById<TextView>(R.id.item_4).text = value.item4
            holder.onOffList.addView(v)
        }

        val events = item.rowsJson?.let { DiagnosisDataParser.parseDateEvents(it) } ?: emptyList()
        holder.eventList.removeAllViews()
        for (value in events) {
            val v = inflater.inflate(R.layout.diagnosis_wifi_event_sub_item, null)
            v.findViewById<TextView>(R.id.item_1).text = value.item1
            v.findViewById<TextView>(R.id.item_2).text = value.item2
            v.findViewById<TextView>(R.id.item_3).text = value.item3
            holder.eventList.addView(v)
        }
    }
}
