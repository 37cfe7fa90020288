package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.ColorTemplate
import com.raltetix.rs.activity.diagnosis.DiagnosisDataParser
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * AK3 with AK4 and AK5 merged in: the Wi-Fi link speed and signal over time (AK3, itemsJson),
 * who turned Wi-Fi on or off (AK4, rowsJson) and the Wi-Fi events (AK5, entriesJson).
 */
object WifiUsageRenderer {
    fun bind(context: Context, holder: WifiUsageHolder, item: ReportItem) {
        holder.diagnosisName.text = context.getString(R.string.diagnosis_wifi_usage_title)
        holder.result.text = item.status
        holder.result.setTextColor(DiagnosisResources.getResultColor(item.status))
        holder.resultIcon.background = AppCompatResources.getDrawable(context, DiagnosisResources.getResultIcon(item.status))
        holder.typeIcon.background = AppCompatResources.getDrawable(context, CallDropIconMapper.getIconResId(item.code))

        val usage = item.itemsJson?.let { DiagnosisDataParser.parseWifiUsage(it) } ?: emptyList()
        if (usage.isNotEmpty()) {
            val speed = ArrayList<Entry>()
            val signal = ArrayList<Entry>()
            usage.forEachIndexed { index, value ->
                // A disconnected sample has neither speed nor signal.
                speed.add(Entry(index.toFloat(), if (value.isDisConnected) 0f else value.linkSpeed.toFloat()))
                signal.add(Entry(index.toFloat(), if (value.isDisConnected) 0f else value.rssi.toFloat() + 100f))
            }
            val speedSet = LineDataSet(speed, context.getString(R.string.diagnosis_wifi_link_speed))
            speedSet.setColor(ColorTemplate.rgb("#2995fa"))
            val signalSet = LineDataSet(signal, context.getString(R.string.diagnosis_wifi_signal))
            signalSet.setColor(ColorTemplate.rgb("#00c918"))
            holder.lineChart.getDescription().setEnabled(false)
            holder.lineChart.setTouchEnabled(false)
            val xAxis = holder.lineChart.getXAxis()
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            xAxis.setGranularity(Math.max(1f, (usage.size / 4).toFloat()))
            xAxis.setValueFormatter(object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    val index = value.toInt()
                    return if (index in usage.indices) usage[index].time else ""
                }
            })
            holder.lineChart.setData(LineData(speedSet, signalSet))
            holder.lineChart.invalidate()
        }

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val onOff = item.rowsJson?.let { DiagnosisDataParser.parseAppOnOff(it) } ?: emptyList()
        holder.wifiOnOffList.removeAllViews()
        for (value in onOff) {
            val v = inflater.inflate(R.layout.diagnosis_wifi_on_off_sub_item, null)
            v.findViewById<TextView>(R.id.item_1).text = value.item1
            v.findViewById<ImageView>(R.id.item_2).setImageBitmap(CardHeaderBinder.appIcon(context, value.item2))
            v.findViewById<TextView>(R.id.item_3).text = value.item3
            v.findViewById<TextView>(R.id.item_4).text = value.item4
            holder.wifiOnOffList.addView(v)
        }

        val events = item.entriesJson?.let { DiagnosisDataParser.parseDateEvents(it) } ?: emptyList()
        holder.wifiEventList.removeAllViews()
        for (value in events) {
            val v = inflater.inflate(R.layout.diagnosis_wifi_event_sub_item, null)
            v.findViewById<TextView>(R.id.item_1).text = value.item1
            v.findViewById<TextView>(R.id.item_2).text = value.item2
            v.findViewById<TextView>(R.id.item_3).text = value.item3
            holder.wifiEventList.addView(v)
        }
    }
}
