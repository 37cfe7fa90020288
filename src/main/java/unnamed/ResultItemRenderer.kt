/*
 * Fills a recycled NotiPopupHolder from one ReportItem. The title, status text, colour, status
 * background and icon come from the item's code and status. The two optional JSON fields are
 * parsed into row lists. Each parsed entry is inflated into its own copy of the shared popup row
 * layout and added to the matching container. Last, a status and code check can collapse all
 * detail views. Text, icons and container contents are replaced on every bind, but visibility is
 * only ever switched to GONE here.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.raltetix.rs.activity.diagnosis.DiagnosisDataParser
import com.raltetix.rs.activity.raltetix.aas2.R

object ResultItemRenderer {
    fun bind(ctx: Context, vh: NotiPopupHolder, data: ReportItem) {
        vh.titleView.text = DiagnosisResources.getTitle(ctx, data.code)
        vh.statusText.text = data.status
        vh.statusText.setTextColor(DiagnosisResources.getResultColor(data.status))
        vh.statusBackground.background = ctx.getDrawable(DiagnosisResources.getResultIcon(data.status))
        vh.iconView.background = ctx.getDrawable(CallDropIconMapper.getIconResId(data.code))

        // A null rowsJson gives an empty list, so the container ends up cleared with no rows.
        val rowsList = data.rowsJson?.let { DiagnosisDataParser.parsePopupPrivacy(ctx, it) } ?: emptyList()
        val itemsList = data.itemsJson?.let { DiagnosisDataParser.parseNotificationSeen(ctx, it) } ?: emptyList()

        // Clearing first stops rows from a previous bind of the same holder from piling up
        // alongside the new ones.
        vh.rowsContainer.removeAllViews()
        if (rowsList.isNotEmpty()) {
            val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            rowsList.forEach {
                // Inflated without a parent; addView below attaches it to the container.
                val v = inflater.inflate(R.layout.diagnosis_noti_popup_item, null)
                v.findViewById<TextView>(R.id.item_1).text = it.item1
                v.findViewById<ImageView>(R.id.icon)
                    .setImageBitmap(DeviceUtils.getAppIconBitmap(ctx, it.item2))
                v.findViewById<TextView>(R.id.item_2).text = it.item3
                v.findViewById<TextView>(R.id.item_3).text = it.item4
                vh.rowsContainer.addView(v)
            }
        }

        // Same process as the rows block, applied to the parsed items list and its own container.
        vh.itemsContainer.removeAllViews()
        if (itemsList.isNotEmpty()) {
            val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            itemsList.forEach {
                val v = inflater.inflate(R.layout.diagnosis_noti_popup_item, null)
                v.findViewById<TextView>(R.id.item_1).text = it.item1
                v.findViewById<ImageView>(R.id.icon)
                    .setImageBitmap(DeviceUtils.getAppIconBitmap(ctx, it.item2))
                v.findViewById<TextView>(R.id.item_2).text = it.item3
                v.findViewById<TextView>(R.id.item_3).text = it.item4
                vh.itemsContainer.addView(v)
            }
        }

        // Runs after the containers are filled, so the rows stay built but hidden when this
        // condition holds.
        if (ResultStatusHelper.shouldHideDetails(data.status, data.code)) {
            vh.descriptionView.visibility = View.GONE
            vh.detailView.visibility = View.GONE
            vh.footerView.visibility = View.GONE
            vh.noteView.visibility = View.GONE
            vh.rowsContainer.visibility = View.GONE
            vh.itemsContainer.visibility = View.GONE
        }
    }
}
