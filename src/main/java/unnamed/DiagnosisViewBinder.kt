/*
 * Fills six kinds of diagnosis holders from one ReportItem each, with one bind method per holder
 * type and no state kept between calls. Every method first sets the shared header (description,
 * title, status text and color, result icon, type icon) from DiagnosisResources and
 * CallDropIconMapper, keyed by item.code and item.status. The tab-style methods then pick a
 * DiagnosisDataParser call by item.code, clear the row container and inflate one row per parsed
 * value. Visibility rules run near the end and in sequence, so a later rule overrides an earlier
 * one for the same view.
 */
package unnamed

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.raltetix.rs.activity.diagnosis.DiagnosisDataParser
import com.raltetix.rs.activity.raltetix.aas2.R
import com.raltetix.sec_diagnosis_report.type.DiagnosisType

/**
 * 진단 아이템 바인더.
 * 홀더 종류별로 진단 결과 항목을 뷰에 바인딩한다.
 */
@TargetApi(Build.VERSION_CODES.P)
object DiagnosisViewBinder {

    /**
     * Binds the header plus an optional tip. Visibility moves in one direction per view here: the
     * description can only be hidden and the tip can only be shown.
     */
    fun bindBasicItem(context: Context, holder: BasicDiagnosisHolder, item: ReportItem) {
        holder.descriptionView.setText(DiagnosisResources.getDescription(context, item.code, item.status))
        holder.titleView.setText(DiagnosisResources.getTitle(context, item.code))
        holder.resultView.setText(item.status)
        holder.resultView.setTextColor(DiagnosisResources.getResultColor(item.status))
        holder.resultIconView.background = context.getDrawable(DiagnosisResources.getResultIcon(item.status))
        holder.typeIconView.background = context.getDrawable(CallDropIconMapper.getIconResId(item.code))
        if (ResultStatusHelper.shouldHideDetails(item.status, item.code)) {
            holder.descriptionView.visibility = View.GONE
        }
        // The test is a case-sensitive substring match, so a status of "Check" or "Need Check"
        // shows the tip while "check" does not. For any other code the tip keeps whatever state
        // the holder already had.
        if (item.code == DiagnosisType.AG1.code && item.status.contains("Check")) {
            holder.tipView.visibility = View.VISIBLE
            holder.tipView.text = DiagnosisResources.getTip(context, item.code)
        }
    }

    /**
     * Binds a five-column table. getColumnTitles must return at least five titles for this code,
     * or reading titles[4] throws. Rows come from AG0's own item fields or from AC1's JSON, and
     * every other code gets an empty table.
     */
    fun bindFiveTabsItem(context: Context, holder: FiveTabsHolder, item: ReportItem) {
        holder.descriptionView.setText(DiagnosisResources.getDescription(context, item.code, item.status))
        holder.titleView.setText(DiagnosisResources.getTitle(context, item.code))
        holder.resultView.setText(item.status)
        holder.resultView.setTextColor(DiagnosisResources.getResultColor(item.status))
        holder.resultIconView.background = context.getDrawable(DiagnosisResources.getResultIcon(item.status))
        holder.typeIconView.background = context.getDrawable(CallDropIconMapper.getIconResId(item.code))

        val titles = DiagnosisResources.getColumnTitles(context, item.code)
        holder.item1Value.setText(titles[0])
        holder.item2Value.setText(titles[1])
        holder.item3Value.setText(titles[2])
        holder.item4Value.setText(titles[3])
        holder.item5Value.setText(titles[4])

        val jsonStr = item.itemsJson
        // The first matching branch wins. AG0 builds its rows from the item without reading
        // itemsJson. AC1 with a null itemsJson falls through to the empty list, which leaves the
        // cleared container with no rows.
        val values = when {
            item.code == DiagnosisType.AG0.code -> DiagnosisDataParser.buildFiveTabValues(item)
            item.code == DiagnosisType.AC1.code && jsonStr != null ->
                DiagnosisDataParser.parseAppCrashes(context, jsonStr)
            else -> emptyList<DiagnosisDataParser.FiveTabValue>()
        }
        holder.itemsContainer.removeAllViews()
        if (values.isNotEmpty()) {
            val container = holder.itemsContainer
            // The inflater is looked up only when there is at least one row to add.
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (v in values) {
                // With a null parent the row is not attached here. addView below attaches it, and
                // the container supplies default layout params because the inflated row has none.
                val child = inflater.inflate(R.layout.diagnosis_five_tabs_item, null)
                child.findViewById<TextView>(R.id.item_1).text = v.item1
                child.findViewById<TextView>(R.id.item_2).text = v.item2
                child.findViewById<TextView>(R.id.item_3).text = v.item3
                child.findViewById<TextView>(R.id.item_4).text = v.item4
                child.findViewById<TextView>(R.id.item_5).text = v.item5
                // Rows are appended after the container was emptied above, so binding the same
                // holder twice shows each row once.
                container.addView(child)
            }
        }
        // All four detail views are reset to VISIBLE before the hide rules run, so a reused holder
        // does not keep a GONE state from an earlier item. Every rule below only hides views and
        // never shows them.
        holder.descriptionView.visibility = View.VISIBLE
        holder.tipView.visibility = View.VISIBLE
        holder.dataLayout.visibility = View.VISIBLE
        holder.itemsContainer.visibility = View.VISIBLE
        if (ResultStatusHelper.shouldHideDetails(item.status, item.code)) {
            holder.descriptionView.visibility = View.GONE
            holder.tipView.visibility = View.GONE
            holder.dataLayout.visibility = View.GONE
            holder.itemsContainer.visibility = View.GONE
        }
        // A storage value of exactly the string "0" on AG0 hides the table even when the status
        // would show it. The description and tip stay as the earlier rules left them.
        if (item.code == DiagnosisType.AG0.code && item.storage == "0") {
            holder.dataLayout.visibility = View.GONE
            holder.itemsContainer.visibility = View.GONE
        }
        // For example, AC1 with status "Pass" ends with the tip, data layout and rows GONE, and
        // only the description shown unless shouldHideDetails also hid it. AG0 with "Pass" hides
        // just the tip. Tip text is set only for non-Pass results, so a Pass bind leaves the
        // earlier text in the hidden view.
        if (item.status == "Pass") {
            holder.tipView.visibility = View.GONE
            if (item.code == DiagnosisType.AC1.code) {
                holder.dataLayout.visibility = View.GONE
                holder.itemsContainer.visibility = View.GONE
            }
        } else {
            holder.tipView.text = DiagnosisResources.getTip(context, item.code)
        }
    }

    /**
     * Fills runningInfo with an HTML string whose colored part comes from a different item field
     * for each code: prefix for AE3, title for AEA and memory for AG2. Other codes leave
     * runningInfo and the tip untouched. Every visibility change in this method hides a view and
     * none restores it.
     */
    fun bindRunningAppsItem(context: Context, holder: RunningAppsHolder, item: ReportItem) {
        holder.descriptionView.setText(DiagnosisResources.getDescription(context, item.code, item.status))
        holder.titleView.setText(DiagnosisResources.getTitle(context, item.code))
        holder.resultView.setText(item.status)
        holder.resultView.setTextColor(DiagnosisResources.getResultColor(item.status))
        holder.resultIconView.background = context.getDrawable(DiagnosisResources.getResultIcon(item.status))
        holder.typeIconView.background = context.getDrawable(CallDropIconMapper.getIconResId(item.code))
        if (item.code == DiagnosisType.AE3.code) {
            // For example, a prefix of "12" renders as a colored "12" followed directly by the
            // diagnosis_runningapps_count string, with no separator added. The FONT color
            // attribute becomes a color span in the resulting text.
            holder.runningInfo.text = Html.fromHtml(
                "<FONT color=#fb0031>" + item.prefix + "</FONT>" +
                    context.getString(R.string.diagnosis_runningapps_count),
                Html.FROM_HTML_MODE_LEGACY
            )
            holder.tipView.text = context.getString(R.string.diagnosis_running_apps_tip)
        } else if (item.code == DiagnosisType.AEA.code) {
            // Only the title value is colored. The label and day strings on either side are joined
            // with single spaces, and for this code the tip is hidden whatever the status.
            val colored = "<FONT color=#fb0031>" + item.title + "</FONT>"
            holder.runningInfo.text = Html.fromHtml(
                context.getString(R.string.diagnosis_operating_count) + " " + colored + " " + context.getString(R.string.diagnosis_day),
                Html.FROM_HTML_MODE_LEGACY
            )
            holder.tipView.visibility = View.GONE
        } else if (item.code == DiagnosisType.AG2.code) {
            // The label and the colored memory value are separated by three nbsp entities instead
            // of a plain space, and for this code the tip is hidden.
            holder.runningInfo.text = Html.fromHtml(
                context.getString(R.string.diagnosis_modem_recognition_version) +
                    "&nbsp&nbsp&nbsp<FONT color=#3f91ff>" + item.memory + "</FONT>",
                Html.FROM_HTML_MODE_LEGACY
            )
            holder.tipView.visibility = View.GONE
        }
        if (ResultStatusHelper.shouldHideDetails(item.status, item.code)) {
            holder.descriptionView.visibility = View.GONE
            holder.tipView.visibility = View.GONE
            holder.runningInfo.visibility = View.GONE
        }
        // Pass hides the tip for every code here. For AEA it also hides runningInfo, so a passing
        // AEA shows only the header and the description.
        if (item.status == "Pass") {
            holder.tipView.visibility = View.GONE
            if (item.code == DiagnosisType.AEA.code) {
                holder.runningInfo.visibility = View.GONE
            }
        }
    }

    /**
     * Binds a three-column table. getColumnTitles must return at least three titles. Tip text is
     * set inside the row-selection branches, so it changes only for AK1 and CC8 when itemsJson is
     * non-null.
     */
    fun bindThreeTabsItem(context: Context, holder: ThreeTabsHolder, item: ReportItem) {
        holder.descriptionView.setText(DiagnosisResources.getDescription(context, item.code, item.status))
        holder.nameView.setText(DiagnosisResources.getTitle(context, item.code))
        holder.resultView.setText(item.status)
        holder.resultView.setTextColor(DiagnosisResources.getResultColor(item.status))
        holder.resultIcon.background = context.getDrawable(DiagnosisResources.getResultIcon(item.status))
        holder.typeIcon.background = context.getDrawable(CallDropIconMapper.getIconResId(item.code))

        val titles = DiagnosisResources.getColumnTitles(context, item.code)
        Logger2.debug(item.code)
        holder.tab1Title.setText(titles[0])
        holder.tab2Title.setText(titles[1])
        holder.tab3Title.setText(titles[2])

        val jsonStr = item.itemsJson
        val values = when {
            item.code == DiagnosisType.AK1.code && jsonStr != null -> {
                holder.tipView.setText(context.getString(R.string.diagnosis_wifi_connection_tip))
                DiagnosisDataParser.parseConnectionTimes(jsonStr)
            }
            item.code == DiagnosisType.CC8.code && jsonStr != null -> {
                holder.tipView.setText(context.getString(R.string.diagnosis_discharging_tip))
                DiagnosisDataParser.parseAppPower(jsonStr)
            }
            else -> emptyList<DiagnosisDataParser.ThreeTabValue>()
        }
        holder.tabListLayout.removeAllViews()
        if (values.isNotEmpty()) {
            val container = holder.tabListLayout
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (v in values) {
                val child = inflater.inflate(R.layout.diagnosis_three_tabs_item, null)
                child.findViewById<TextView>(R.id.item_1).text = v.item1
                child.findViewById<TextView>(R.id.item_2).text = v.item2
                child.findViewById<TextView>(R.id.item_3).text = v.item3
                container.addView(child)
            }
        }
        // AK1 skips shouldHideDetails and the Pass rule entirely. Its tip is always hidden, and
        // only a status of exactly "N/A" hides the description and the table. For example, AK1
        // with "Pass" still shows its description, column titles and rows.
        if (item.code == DiagnosisType.AK1.code) {
            holder.tipView.visibility = View.GONE
            if (item.status == "N/A") {
                holder.descriptionView.visibility = View.GONE
                holder.tabTitleLayout.visibility = View.GONE
                holder.tabListLayout.visibility = View.GONE
            }
        } else {
            if (ResultStatusHelper.shouldHideDetails(item.status, item.code)) {
                holder.descriptionView.visibility = View.GONE
                holder.tipView.visibility = View.GONE
                holder.tabTitleLayout.visibility = View.GONE
                holder.tabListLayout.visibility = View.GONE
            }
            // Pass here also hides the column titles and the rows, leaving only the description.
            // No step in this method sets a view back to VISIBLE.
            if (item.status == "Pass") {
                holder.tipView.visibility = View.GONE
                holder.tabTitleLayout.visibility = View.GONE
                holder.tabListLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Binds the two fixed value slots of a TwoDataHolder for AG3 or RA3. For any other code the
     * slot titles and values are left as they were. The tip text is always set from getTip, before
     * any code-specific hiding.
     */
    fun bindSimItem(context: Context, holder: TwoDataHolder, item: ReportItem) {
        holder.diagnosisDesc.setText(DiagnosisResources.getDescription(context, item.code, item.status))
        holder.diagnosisName.setText(DiagnosisResources.getTitle(context, item.code))
        holder.result.setText(item.status)
        holder.diagnosisTip.setText(DiagnosisResources.getTip(context, item.code))
        holder.result.setTextColor(DiagnosisResources.getResultColor(item.status))
        holder.resultIcon.background = context.getDrawable(DiagnosisResources.getResultIcon(item.status))
        holder.typeIcon.background = context.getDrawable(CallDropIconMapper.getIconResId(item.code))

        if (item.code == DiagnosisType.AG3.code) {
            holder.item1Title.setText("SIM1 :")
            holder.item2Title.setText("SIM2 :")
            // The text comes from mapCheckStatus, but the color is looked up from the raw gpu and
            // sensor values, so the color follows the raw value and not the mapped text.
            holder.item1Value.setText(DiagnosisDataParser.mapCheckStatus(item.gpu))
            holder.item1Value.setTextColor(DiagnosisResources.getResultColor(item.gpu))
            holder.item2Value.setText(DiagnosisDataParser.mapCheckStatus(item.sensor))
            holder.item2Value.setTextColor(DiagnosisResources.getResultColor(item.sensor))
            if (item.status == "Pass") {
                holder.diagnosisTip.visibility = View.GONE
            }
        }
        // RA3 takes its labels from string resources with " :" appended and its values from tag
        // and alias. Its tip is hidden whatever the status.
        if (item.code == DiagnosisType.RA3.code) {
            holder.item1Title.setText(context.getString(R.string.hearable_left) + " :")
            holder.item2Title.setText(context.getString(R.string.hearable_right) + " :")
            holder.item1Value.setText(DiagnosisDataParser.mapCheckStatus(item.tag))
            holder.item1Value.setTextColor(DiagnosisResources.getResultColor(item.tag))
            holder.item2Value.setText(DiagnosisDataParser.mapCheckStatus(item.alias))
            holder.item2Value.setTextColor(DiagnosisResources.getResultColor(item.alias))
            holder.diagnosisTip.visibility = View.GONE
        }
        // This rule runs after both code branches, so it can also hide the data layout that the
        // AG3 or RA3 branch has just filled.
        if (ResultStatusHelper.shouldHideDetails(item.status, item.code)) {
            holder.diagnosisDesc.visibility = View.GONE
            holder.diagnosisTip.visibility = View.GONE
            holder.dataLayout.visibility = View.GONE
        }
    }

    /**
     * Binds a two-column table. getColumnTitles must return at least two titles. The tip comes
     * from getTipText, which also takes the status, whereas the other binders use getTip.
     */
    fun bindTwoTabsItem(context: Context, holder: TwoTabsHolder, item: ReportItem) {
        holder.descriptionView.setText(DiagnosisResources.getDescription(context, item.code, item.status))
        holder.titleView.setText(DiagnosisResources.getTitle(context, item.code))
        holder.resultView.setText(item.status)
        holder.resultView.setTextColor(DiagnosisResources.getResultColor(item.status))
        holder.resultIconView.background = context.getDrawable(DiagnosisResources.getResultIcon(item.status))
        holder.typeIconView.background = context.getDrawable(CallDropIconMapper.getIconResId(item.code))

        val titles = DiagnosisResources.getColumnTitles(context, item.code)
        holder.item1Title.setText(titles[0])
        holder.item2Title.setText(titles[1])
        holder.tipView.setText(DiagnosisResources.getTipText(context, item.code, item.status))

        val jsonStr = item.itemsJson
        // Most branches need a non-null itemsJson. BF1 parses from the item and the context
        // instead, and RAC and RAD return an empty list when the JSON is missing. Selecting CC0
        // also hides the tip, before any later visibility rule runs.
        val values = when {
            item.code == DiagnosisType.AE1.code && jsonStr != null ->
                DiagnosisDataParser.parseNameSizes(jsonStr)
            item.code == DiagnosisType.AE4.code && jsonStr != null ->
                DiagnosisDataParser.parseAppCaches(jsonStr)
            (item.code == DiagnosisType.CC7.code || item.code == DiagnosisType.CC9.code) && jsonStr != null ->
                DiagnosisDataParser.parseAppTimes(jsonStr)
            item.code == DiagnosisType.CC0.code && jsonStr != null -> {
                holder.tipView.visibility = View.GONE
                DiagnosisDataParser.parseDateTimes(jsonStr)
            }
            item.code == DiagnosisType.AK2.code && jsonStr != null ->
                DiagnosisDataParser.parsePackageTimes(jsonStr)
            item.code == DiagnosisType.BF1.code ->
                DiagnosisDataParser.parseHardwareStatus(item, context)
            item.code == DiagnosisType.AG6.code && jsonStr != null -> {
                Logger2.info(jsonStr.toString())
                DiagnosisDataParser.parsePairs(jsonStr)
            }
            item.code == DiagnosisType.CCQ.code && jsonStr != null ->
                DiagnosisDataParser.parseTimeTypes(jsonStr)
            item.code == DiagnosisType.RAC.code || item.code == DiagnosisType.RAD.code ->
                if (jsonStr != null) DiagnosisDataParser.parseDateCounts(jsonStr) else emptyList()
            else -> emptyList<DiagnosisDataParser.TwoTabValue>()
        }
        holder.itemsContainer.removeAllViews()
        if (values.isNotEmpty()) {
            val container = holder.itemsContainer
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (v in values) {
                val child = inflater.inflate(R.layout.diagnosis_two_tabs_item, null)
                child.findViewById<TextView>(R.id.item_1).text = v.item1
                child.findViewById<TextView>(R.id.item_2).text = v.item2
                container.addView(child)
            }
        }
        if (ResultStatusHelper.shouldHideDetails(item.status, item.code)) {
            holder.descriptionView.visibility = View.GONE
            holder.tipView.visibility = View.GONE
            holder.dataLayout.visibility = View.GONE
            holder.itemsContainer.visibility = View.GONE
        }
        // Pass hides the tip, data layout and rows for every code, including CC0, whose tip is
        // already hidden.
        if (item.status == "Pass") {
            holder.tipView.visibility = View.GONE
            holder.dataLayout.visibility = View.GONE
            holder.itemsContainer.visibility = View.GONE
        }
        // BF1 항목은 결과와 관계없이 상세 정보를 항상 표시한다.
        if (item.code == DiagnosisType.BF1.code) {
            // This block runs after the Pass and shouldHideDetails rules, so its settings replace
            // theirs. For example, BF1 with "Pass" first loses its tip, data layout and rows under
            // the Pass rule, then gets them back here, while its description ends up GONE.
            holder.descriptionView.visibility = View.GONE
            holder.tipView.visibility = View.VISIBLE
            holder.dataLayout.visibility = View.VISIBLE
            holder.itemsContainer.visibility = View.VISIBLE
        }
    }
}
