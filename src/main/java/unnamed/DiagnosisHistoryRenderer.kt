/*
 * Fills a diagnosis list row and builds its nested 5G history rows. bindItem sets the title,
 * description, status text, colour and icons through DiagnosisResources and CallDropIconMapper. It
 * then parses the item's JSON into history entries and inflates one row per entry into the
 * holder's container. Each entry's event code, "1" to "4", picks the row's type label, icons and
 * detail text through getTypeLabel, setIcons and getDetailText. Its minute field feeds both the
 * minute column and the detail text.
 */
package unnamed

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.raltetix.rs.activity.diagnosis.DiagnosisDataParser
import com.raltetix.rs.activity.raltetix.aas2.R

@TargetApi(Build.VERSION_CODES.P)
internal object DiagnosisHistoryRenderer {
    fun getTypeLabel(context: Context, code: String): String {
        // Codes "1" and "2" share the 5G area label; any other code gives an empty label.
        return when (code) {
            "1", "2" -> context.getString(R.string.diagnosis_5g_history_type_5g_area)
            "3" -> context.getString(R.string.diagnosis_5g_history_type_5g_usage)
            "4" -> context.getString(R.string.diagnosis_5g_history_type_lte_usage)
            else -> ""
        }
    }

    fun setIcons(context: Context, view: View, code: String) {
        val imageView = view.findViewById<ImageView>(R.id.image1)
        val imageView2 = view.findViewById<ImageView>(R.id.image2)
        // Only code "1" shows both images. Codes "2" to "4" hide the second one, and any other
        // code leaves both as inflated. Each row is inflated fresh, so hiding affects only that
        // row.
        when (code) {
            "1" -> {
                imageView.background = AppCompatResources.getDrawable(context, R.drawable.ic_icon_02_net_5_g_dis_01)
                imageView2.background = AppCompatResources.getDrawable(context, R.drawable.ic_icon_02_net_5_g_dis_02)
            }
            "2" -> {
                imageView.background = AppCompatResources.getDrawable(context, R.drawable.ic_icon_02_net_lte)
                imageView2.visibility = View.GONE
            }
            "3" -> {
                imageView.background = AppCompatResources.getDrawable(context, R.drawable.ic_icon_02_net_5_g)
                imageView2.visibility = View.GONE
            }
            "4" -> {
                imageView.background = AppCompatResources.getDrawable(context, R.drawable.ic_icon_02_net_lte)
                imageView2.visibility = View.GONE
            }
        }
    }

    fun getDetailText(context: Context, code: String, value: String?): String {
        // The detail strings use %d placeholders, but the value is passed as text
        return when (code) {
            "1" -> {
                val string = context.getString(R.string.diagnosis_5g_history_area_details)
                // Turns, for example, "%d min" into "%s min", so a text value such as "15" formats
                // as "15 min"; a null value prints as "null".
                String.format(string.replace("%d", "%s"), value)
            }
            "2" -> {
                // Code "2" ignores the value.
                context.getString(R.string.diagnosis_5g_history_not_history)
            }
            "3" -> {
                val string2 = context.getString(R.string.diagnosis_5g_history_usage_data_details)
                String.format(string2.replace("%d", "%s"), value)
            }
            "4" -> {
                val string3 = context.getString(R.string.diagnosis_5g_history_lte_usage_details)
                String.format(string3.replace("%d", "%s"), value)
            }
            else -> ""
        }
    }

    fun bindItem(context: Context, diagnosisHolder: DiagnosisHolder, reportItem: ReportItem) {

        diagnosisHolder.descriptionView.text = DiagnosisResources.getDescription(
            context,
            reportItem.code,
            reportItem.status
        )

        diagnosisHolder.titleView.text = DiagnosisResources.getTitle(context, reportItem.code)
        // The status text is shown as it is and also picks the colour and the result icon below.
        diagnosisHolder.statusView.text = reportItem.status

        diagnosisHolder.statusView.setTextColor(DiagnosisResources.getResultColor(reportItem.status))
        diagnosisHolder.resultIconView.background = AppCompatResources.getDrawable(
            context,
            DiagnosisResources.getResultIcon(reportItem.status)
        )
        
        diagnosisHolder.iconView.background = AppCompatResources.getDrawable(
            context,
            CallDropIconMapper.getIconResId(reportItem.code)
        )

        // A missing JSON payload yields no history rows.
        val parseFiveGHistory = if (reportItem.itemsJson != null) {
            DiagnosisDataParser.parseFiveGHistory(reportItem.itemsJson!!)
        } else {
            emptyList()
        }
        // Clearing first keeps a rebound holder from piling its previous item's rows on top of the
        // new ones.
        diagnosisHolder.container.removeAllViews()
        if (!parseFiveGHistory.isNullOrEmpty()) {
            val layoutInflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            for (fiveGHistory in parseFiveGHistory) {
                // Inflated with no parent, so the row root's layout parameters from XML are not
                // applied.
                val inflate = layoutInflater.inflate(R.layout.diagnosis_5g_history_item, null)

                inflate.findViewById<TextView>(R.id.item_1).apply {
                    text = fiveGHistory.time
                }

                inflate.findViewById<TextView>(R.id.item_2).apply {
                    text = getTypeLabel(context, fiveGHistory.event)
                }

                setIcons(context, inflate, fiveGHistory.event)

                inflate.findViewById<TextView>(R.id.item_4).apply {
                    // A minute value of "0" shows as "-" here, but getDetailText below still
                    // receives the raw "0".
                    text = if ("0" == fiveGHistory.minute) {
                        "-"
                    } else {
                        fiveGHistory.minute
                    }
                }

                inflate.findViewById<TextView>(R.id.item_5).apply {
                    text = getDetailText(
                        context,
                        fiveGHistory.event,
                        fiveGHistory.minute
                    )
                }

                // Rows are appended to the container emptied above, in list order.
                diagnosisHolder.container.addView(inflate)
            }
        }
    }
}
