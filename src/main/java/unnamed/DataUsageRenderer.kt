/*
 * Fills one data-usage report card from a ReportItem. bindHolder sets the header texts, status
 * colour, icons, date range and chart, then clears and rebuilds two containers of inflated rows.
 * The total list gets one row per app entry. The daily list gets one titled section per non-empty
 * usage list, and addUsageRows fills each section. formatDateRange fills the header by putting
 * dates into the MM and dd tokens of a string resource. Both containers are emptied before they
 * are refilled, so binding the same holder again replaces its rows instead of appending to them.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.raltetix.rs.activity.diagnosis.Chart
import com.raltetix.rs.activity.raltetix.aas2.R
import com.raltetix.sec_diagnosis_report.module.bigdata.power.DataUsageInfo

object DataUsageRenderer {

    /**
     * Inflates one sub-item row per entry, fills icon, name, tx, rx and total into item_1 to
     * item_5, and appends the row to data_usage_daily_sub_list inside itemView. It returns the
     * same itemView it was given, so callers can add it to their container. An empty list returns
     * itemView untouched, and existing rows in the sub list are not cleared.
     */
    fun addUsageRows(context: Context, itemView: View, inflater: LayoutInflater, list: ArrayList<DataUsageInfo.UsageData>): View {
        for (usage in list) {
            // With a null root the inflated row is not attached here and gets its layout params
            // only when addView attaches it.
            val view = inflater.inflate(R.layout.diagnosis_data_usage_daily_sub_item, null)
            // The casts throw ClassCastException if the row layout maps these ids to other widget
            // types.
            var current_view: View? = view.findViewById(R.id.item_1)
            (current_view as ImageView).setImageBitmap(DeviceUtils.getAppIconBitmap(context, usage.appIcon))
            current_view = view.findViewById(R.id.item_2)
            (current_view as TextView).setText(usage.appName)
            current_view = view.findViewById(R.id.item_3)
            (current_view as TextView).setText(usage.tx)
            current_view = view.findViewById(R.id.item_4)
            (current_view as TextView).setText(usage.rx)
            current_view = view.findViewById(R.id.item_5)
            (current_view as TextView).setText(usage.total)
            // The same sub list is looked up on every pass, so all rows land in one LinearLayout
            // in list order.
            val list_layout = itemView.findViewById<LinearLayout>(R.id.data_usage_daily_sub_list)
            list_layout.addView(view)
        }

        return itemView
    }

    // The first MM/dd take the start date; the MM/dd after "~" take the end date.
    fun formatDateRange(context: Context, startDate: String, endDate: String): String {
        var text = context.getString(R.string.diagnosis_datausage_cumulative_data)
        val startArray = startDate.split("/")
        val endArray = endDate.split("/")

        // If the text has no "~", indexOf gives -1, and the MM and dd searches below then scan
        // from the start of the string.
        val start_pos = text.indexOf("~")

        // These offsets are taken from the unmodified resource text and are reused after the
        // replacements below.
        val startSec = text.indexOf("MM", start_pos)
        val endSec = text.indexOf("dd", start_pos)
        // With no MM or dd token after the "~", only the start date is filled in. Both dates must
        // contain a "/", or the [1] index throws.
        if (startSec == -1 || endSec == -1) {
            text = text.replace("MM", startArray[0])
            return text.replace("dd", startArray[1])
        }

        text = text.replace("MM", startArray[0])
        text = text.replace("dd", startArray[1])
        // replace has already set every MM and dd token to the start date, so these two-character
        // overwrites put the end date at the saved offsets. The offsets stay valid only when the
        // start month and day are two characters each. Example: text "MM/dd ~ MM/dd", start
        // "03/01", end "03/07". Here "~" is at 6, startSec is 8 and endSec is 11. The replacements
        // give "03/01 ~ 03/01", and the overwrites give "03/01 ~ 03/07".
        text = text.replaceRange(startSec..startSec + 1, endArray[0])
        return text.replaceRange(endSec..endSec + 1, endArray[1])
    }

    /**
     * The daily sections read dateList[0] to dateList[6], so any non-empty section list needs at
     * least seven dates.
     */
    fun bindHolder(context: Context, holder: DataUsageHolder, item: ReportItem) {
        holder.titleView.text = DiagnosisResources.getTitle(context, item.code)
        holder.statusView.text = item.status
        holder.statusView.setTextColor(DiagnosisResources.getResultColor(item.status))
        holder.resultIconView.background = AppCompatResources.getDrawable(
            context, DiagnosisResources.getResultIcon(item.status)
        )
        holder.codeIconView.background = AppCompatResources.getDrawable(context, CallDropIconMapper.getIconResId(item.code))

        val used_data_text = context.getString(R.string.diagnosis_datausage_used_data)
        holder.usedDataView.text = String.format(used_data_text, "MB")
        // The total label is the resource text, a space, then item.nfc unchanged.
        holder.totalDataView.text = context.getString(R.string.diagnosis_datausage_total_data) + " " + item.nfc

        // The range runs from the first to the last dateList entry. When the list is empty,
        // dateRangeView keeps whatever text it held before.
        if (item.dateList.isNotEmpty()) {
            val startDate = item.dateList[0].date
            val endDate = item.dateList[item.dateList.size - 1].date
            holder.dateRangeView.text = formatDateRange(context, startDate, endDate)
        }
        // When totalUsage is empty the chart is not redrawn and keeps its previous content.
        if (item.totalUsage.isNotEmpty()) {
            Chart.drawUsageChart(
                holder.usageChart,
                item.totalUsage,
                item.dateList
            )
        }
        // The notice is shown only when the language is "ko"; it is hidden in every other
        // language.
        if (DeviceUtil.getLanguage(context) == "ko") {
            holder.noticeView.setVisibility(View.VISIBLE)
        } else {
            holder.noticeView.setVisibility(View.GONE)
        }

        // Add Usage Item
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // addTotalUsageItem
        holder.totalListLayout.removeAllViews()
        if (item.usageList.isNotEmpty()) {
            val list_layout = holder.totalListLayout
            for (usage in item.usageList) {
                // Total rows use their own item layout and go straight into totalListLayout,
                // without going through addUsageRows.
                val view = inflater.inflate(R.layout.diagnosis_data_usage_total_item, null)
                var current_view: View? = view.findViewById(R.id.item_1)
                (current_view as ImageView).setImageBitmap(DeviceUtils.getAppIconBitmap(context, usage.appIcon))
                current_view = view.findViewById(R.id.item_2)
                (current_view as TextView).setText(usage.appName)
                current_view = view.findViewById(R.id.item_3)
                (current_view as TextView).setText(usage.tx)
                current_view = view.findViewById(R.id.item_4)
                (current_view as TextView).setText(usage.rx)
                current_view = view.findViewById(R.id.item_5)
                (current_view as TextView).setText(usage.total)
                list_layout.addView(view)
            }
        }

        // add DailyUsageItem
        val layout = holder.dailyListLayout as ViewGroup
        // Clearing first keeps rebinding from stacking sections a second time.
        layout.removeAllViews()

        if (item.dailyUsage.isNotEmpty()) {
            var view = inflater.inflate(R.layout.diagnosis_data_usage_daily_item, null)
            var current_view = view.findViewById<TextView>(R.id.daily_title)
            val usageDataFormat = context.getString(R.string.diagnosis_datausage_usage_data_usage)
            // The daily section is titled with dateList[6]. Each section below steps one index
            // lower, down to mobile with dateList[0].
            current_view.setText(String.format(usageDataFormat, item.dateList[6].date))
            // addUsageRows returns the same view, so reassigning it changes nothing.
            view = addUsageRows(context, view, inflater, item.dailyUsage)
            layout.addView(view)
        }

        if (item.hourlyUsage.isNotEmpty()) {
            var view = inflater.inflate(R.layout.diagnosis_data_usage_daily_item, null)
            var current_view = view.findViewById<TextView>(R.id.daily_title)
            val usageDataFormat = context.getString(R.string.diagnosis_datausage_usage_data_usage)
            // Hourly usage takes dateList[5], placing it after the daily section in the container.
            current_view.setText(String.format(usageDataFormat, item.dateList[5].date))
            view = addUsageRows(context, view, inflater, item.hourlyUsage)
            layout.addView(view)
        }

        if (item.backgroundUsage.isNotEmpty()) {
            var view = inflater.inflate(R.layout.diagnosis_data_usage_daily_item, null)
            var current_view = view.findViewById<TextView>(R.id.daily_title)
            val usageDataFormat = context.getString(R.string.diagnosis_datausage_usage_data_usage)
            current_view.setText(String.format(usageDataFormat, item.dateList[4].date))
            view = addUsageRows(context, view, inflater, item.backgroundUsage)
            layout.addView(view)
        }

        if (item.foregroundUsage.isNotEmpty()) {
            var view = inflater.inflate(R.layout.diagnosis_data_usage_daily_item, null)
            var current_view = view.findViewById<TextView>(R.id.daily_title)
            val usageDataFormat = context.getString(R.string.diagnosis_datausage_usage_data_usage)
            current_view.setText(String.format(usageDataFormat, item.dateList[3].date))
            view = addUsageRows(context, view, inflater, item.foregroundUsage)
            layout.addView(view)
        }

        if (item.roamingUsage.isNotEmpty()) {
            var view = inflater.inflate(R.layout.diagnosis_data_usage_daily_item, null)
            var current_view = view.findViewById<TextView>(R.id.daily_title)
            val usageDataFormat = context.getString(R.string.diagnosis_datausage_usage_data_usage)
            current_view.setText(String.format(usageDataFormat, item.dateList[2].date))
            view = addUsageRows(context, view, inflater, item.roamingUsage)
            layout.addView(view)
        }

        if (item.wifiUsage.isNotEmpty()) {
            var view = inflater.inflate(R.layout.diagnosis_data_usage_daily_item, null)
            var current_view = view.findViewById<TextView>(R.id.daily_title)
            val usageDataFormat = context.getString(R.string.diagnosis_datausage_usage_data_usage)
            current_view.setText(String.format(usageDataFormat, item.dateList[1].date))
            view = addUsageRows(context, view, inflater, item.wifiUsage)
            layout.addView(view)
        }

        if (item.mobileUsage.isNotEmpty()) {
            var view = inflater.inflate(R.layout.diagnosis_data_usage_daily_item, null)
            var current_view = view.findViewById<TextView>(R.id.daily_title)
            val usageDataFormat = context.getString(R.string.diagnosis_datausage_usage_data_usage)
            // Mobile usage is added last and titled with the first date, dateList[0].
            current_view.setText(String.format(usageDataFormat, item.dateList[0].date))
            view = addUsageRows(context, view, inflater, item.mobileUsage)
            layout.addView(view)
        }
    }
}
