package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.raltetix.rs.activity.diagnosis.DiagnosisDataParser
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * CCR: the overheating (low-temperature burn) warnings, one row per warning with its time, type
 * and the app that was in front (its icon is looked up by package name).
 */
object OverHeatingRenderer {
    fun bind(context: Context, holder: OverHeatingHolder, item: ReportItem) {
        holder.nameView.text = DiagnosisResources.getTitle(context, item.code)
        holder.descView.text = DiagnosisResources.getDescription(context, item.code, item.status)
        holder.resultView.text = item.status
        holder.resultView.setTextColor(DiagnosisResources.getResultColor(item.status))
        holder.resultIcon.background = AppCompatResources.getDrawable(context, DiagnosisResources.getResultIcon(item.status))
        holder.typeIcon.background = AppCompatResources.getDrawable(context, CallDropIconMapper.getIconResId(item.code))
        holder.tipView.text = DiagnosisResources.getTipText(context, item.code, item.status)

        val titles = DiagnosisResources.getColumnTitles(context, item.code)
        holder.tab1Title1.text = titles[0]
        holder.tab1Title2.text = titles[1]
        holder.tab1Title3.text = titles[2]

        val json = item.itemsJson
        val rows = if (json != null) DiagnosisDataParser.parseBitmapIcons(context, json) else emptyList()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        holder.tabListLayout.removeAllViews()
        for (row in rows) {
            val v = inflater.inflate(R.layout.diagnosis_over_heating_item, null)
            v.findViewById<TextView>(R.id.item_1).text = row.item1
            v.findViewById<TextView>(R.id.item_2).text = row.item3
            v.findViewById<ImageView>(R.id.icon).setImageBitmap(CardHeaderBinder.appIcon(context, row.item2))
            v.findViewById<TextView>(R.id.item_3).text = row.item4
            holder.tabListLayout.addView(v)
        }

        if (ResultStatusHelper.shouldHideDetails(item.status, item.code)) {
            holder.descView.visibility = View.GONE
        }
        if (item.status == "Pass" || rows.isEmpty()) {
            holder.tipView.visibility = View.GONE
            holder.tabTitleLayout.visibility = View.GONE
            holder.tabListLayout.visibility = View.GONE
        }
    }
}
