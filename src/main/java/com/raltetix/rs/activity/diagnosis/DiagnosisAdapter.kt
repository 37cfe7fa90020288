/*
 * Shows a diagnosis report as a RecyclerView list: each ReportItem carries an integer type that
 * getItemViewType returns unchanged, onCreateViewHolder turns that type into an inflated holder,
 * and onBindViewHolder dispatches on the same type to fill it. Many types are handed to separate
 * binder or renderer objects, while the rest are bound inline from the item's string fields,
 * parsing numbers, timestamps and JSON-derived table rows. The context field is captured in
 * onCreateViewHolder and shared by every helper that reads resources, so those helpers work only
 * after the first holder has been created. Every bound branch except the header and date ones ends
 * with hideLastItemDivider, and the inline branches decide which detail views to hide from
 * isResultOk and the item's status.
 */
package com.raltetix.rs.activity.diagnosis

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.utils.ColorTemplate
import com.github.mikephil.charting.data.PieEntry
import com.raltetix.rs.activity.raltetix.aas2.R
import com.raltetix.sec_diagnosis_report.type.DiagnosisType

import java.text.SimpleDateFormat
import java.util.Date

import unnamed.AppState
import unnamed.BasicDiagnosisHolder
import unnamed.BatteryHolder
import unnamed.BatteryInfoHolder
import unnamed.BatteryInfoRenderer
import unnamed.BatteryLevelResources
import unnamed.BluetoothScanHolder
import unnamed.BluetoothUsageHolder
import unnamed.BluetoothUsageRenderer
import unnamed.CallDropBinder
import unnamed.CallDropIconMapper
import unnamed.CallDropViewHolder
import unnamed.ChargeInfoHolder
import unnamed.ChargeInfoRenderer
import unnamed.DataUsageHolder
import unnamed.DataUsageRenderer
import unnamed.DateHolder
import unnamed.DeviceUtils
import unnamed.DiagnosisHistoryRenderer
import unnamed.DiagnosisHolder
import unnamed.DiagnosisResources
import unnamed.DiagnosisSettingsRenderer
import unnamed.DiagnosisViewBinder
import unnamed.FingerPrintInfoHolder
import unnamed.FingerprintThreeTabsHolder
import unnamed.FiveTabsHolder
import unnamed.HeaderViewHolder
import unnamed.HearableBatteryHolder
import unnamed.HearableSettingsHolder
import unnamed.HearableSettingsRenderer
import unnamed.HearableTemperatureHolder
import unnamed.IconThreeTabsHolder
import unnamed.Logger2
import unnamed.NoDataHolder
import unnamed.NotiPopupHolder
import unnamed.OneTabHolder
import unnamed.OverHeatingHolder
import unnamed.OverHeatingRenderer
import unnamed.ReportItem
import unnamed.ResultItemRenderer
import unnamed.RunningAppsHolder
import unnamed.SettingsHolder
import unnamed.ThirdPartyAppHolder
import unnamed.ThirdPartyAppRenderer
import unnamed.ThreeTabsHolder
import unnamed.TreeToggler
import unnamed.TwoDataHolder
import unnamed.TwoDateTabsHolder
import unnamed.TwoTabsHolder
import unnamed.WifiUsageHolder
import unnamed.WifiUsageRenderer

/**
 * The list is indexed directly by adapter position, both for the view type and for binding, so
 * positions, item count and the divider rule in hideLastItemDivider all follow its current
 * contents.
 */
class DiagnosisAdapter(val data: List<ReportItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TYPE_NONE = -1

        const val TYPE_FIRST = 0
        const val TYPE_SECOND = 1
        const val TYPE_THIRD = 2
        const val TYPE_FOURTH = 3
        const val TYPE_FIFTH = 4

        const val DEFAULT_SCORE_TEXT = "30"
        const val HEADER_TAG = "header"

        /**
         * View-type ids: getItemViewType returns ReportItem.type as is, so an item gets a matching
         * holder only when its stored type equals one of these values; any other number falls
         * through to NoDataHolder in onCreateViewHolder and matches no branch in onBindViewHolder.
         */
        const val TYPE_HEADER = 0
        const val TYPE_DEFAULT = 1
        const val TYPE_BATTERY = 2
        const val TYPE_TWO_TABS = 3
        const val TYPE_ONE_DATA = 4
        const val TYPE_THREE_TABS = 5
        const val TYPE_ONE_TAB = 6
        const val TYPE_TWO_DATE_TABS = 7
        const val TYPE_SETTINGS = 8
        const val TYPE_FINGERPRINT_THREE_TABS = 9
        const val TYPE_DATE = 10
        const val TYPE_FIVE_TABS = 11
        const val TYPE_TWO_DATA = 12
        const val TYPE_CALL_DROP = 13
        const val TYPE_NOTI_POPUP = 14
        const val TYPE_OVER_HEATING = 15
        const val TYPE_HEARABLE_BATTERY = 16
        const val TYPE_HEARABLE_TEMPERATURE = 17
        const val TYPE_HEARABLE_SETTINGS = 18
        const val TYPE_BATTERY_INFO = 19
        const val TYPE_ICON_THREE_TABS = 20
        const val TYPE_CHARGE_INFO = 21
        const val TYPE_BLUETOOTH_SCAN = 22
        const val TYPE_FINGER_PRINT_INFO = 23
        const val TYPE_DATA_USAGE = 24
        const val TYPE_WIFI_USAGE = 25
        const val TYPE_BLUETOOTH_USAGE = 26
        const val TYPE_THIRD_PARTY_APP = 27
        const val TYPE_FIVE_G_HISTORY = 28

    }

    /**
     * Set from the parent on every onCreateViewHolder call; dpToPx, getStringById, addChartPoint
     * and the bind code all read it, and reading it before any holder exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Converts density-independent pixels with the current display metrics, e.g. 10dp on a
     * density-2.0 screen gives 20px; the result is a Float and callers truncate it with toInt
     * where whole pixels are needed.
     */
    fun dpToPx(dp: Float): Float {
        val r = context.resources
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp,
            r.displayMetrics
        )
        return px
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view itself; passing the parent
     * still lets the XML root's layout params resolve against it.
     */
    private fun inflateView(parent: ViewGroup, layout: Int): View {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return inflater.inflate(layout, parent, false)
    }

    /**
     * Integer division truncates, so "2500" gives "2"; a string that is not a whole number makes
     * toInt throw NumberFormatException.
     */
    fun msToSeconds(ms: String): String {
        return (ms.toInt() / 1000).toString()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Returning the item's own type ties holder creation and binding to the same value, which is
     * why the casts in onBindViewHolder line up with the holders built here.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    /**
     * Refreshing context here means the adapter always uses the context of the RecyclerView that
     * last asked for a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(inflateView(parent, R.layout.diagnosis_header))
            TYPE_DEFAULT -> BasicDiagnosisHolder(inflateView(parent, R.layout.diagnosis_default))
            TYPE_BATTERY -> BatteryHolder(inflateView(parent, R.layout.diagnosis_battery))
            TYPE_TWO_TABS -> TwoTabsHolder(inflateView(parent, R.layout.diagnosis_two_tabs))
            TYPE_ONE_DATA -> RunningAppsHolder(inflateView(parent, R.layout.diagnosis_one_data))
            TYPE_THREE_TABS -> ThreeTabsHolder(inflateView(parent, R.layout.diagnosis_three_tabs))
            TYPE_ONE_TAB -> OneTabHolder(
                inflateView(
                    parent,
                    R.layout.diagnosis_one_tab
                )
            )
            TYPE_TWO_DATE_TABS -> TwoDateTabsHolder(
                inflateView(
                    parent,
                    R.layout.diagnosis_two_date_tabs
                )
            )
            TYPE_SETTINGS -> SettingsHolder(inflateView(parent, R.layout.diagnosis_settings))
            TYPE_FINGERPRINT_THREE_TABS -> FingerprintThreeTabsHolder(
                inflateView(
                    parent,
                    R.layout.diagnosis_fingerprint_three_tabs
                )
            )
            TYPE_DATE -> DateHolder(inflateView(parent, R.layout.diagnosis_date))
            TYPE_FIVE_TABS -> FiveTabsHolder(inflateView(parent, R.layout.diagnosis_five_tabs))
            TYPE_TWO_DATA -> TwoDataHolder(inflateView(parent, R.layout.diagnosis_two_data))
            TYPE_CALL_DROP -> CallDropViewHolder(inflateView(parent, R.layout.diagnosis_call_drop))
            TYPE_NOTI_POPUP -> NotiPopupHolder(inflateView(parent, R.layout.diagnosis_noti_popup))
            TYPE_OVER_HEATING -> OverHeatingHolder(
                inflateView(
                    parent,
                    R.layout.diagnosis_over_heating
                )
            )
            TYPE_HEARABLE_BATTERY -> HearableBatteryHolder(
                inflateView(
                    parent,
                    R.layout.diagnosis_hearable_battery
                )
            )
            TYPE_HEARABLE_TEMPERATURE -> HearableTemperatureHolder(
                inflateView(
                    parent,
                    R.layout.diagnosis_hearable_temperature
                )
            )
            TYPE_HEARABLE_SETTINGS -> HearableSettingsHolder(
                inflateView(
                    parent,
                    R.layout.diagnosis_hearable_settings
                )
            )
            TYPE_BATTERY_INFO -> BatteryInfoHolder(inflateView(parent, R.layout.diagnosis_battery_info))
            TYPE_ICON_THREE_TABS -> IconThreeTabsHolder(
                inflateView(
                    parent,
                    R.layout.diagnosis_icon_three_tabs
                )
            )
            TYPE_CHARGE_INFO -> ChargeInfoHolder(inflateView(parent, R.layout.diagnosis_charge_info))
            TYPE_BLUETOOTH_SCAN -> BluetoothScanHolder(inflateView(parent, R.layout.diagnosis_bluetooth_scan))
            TYPE_FINGER_PRINT_INFO -> FingerPrintInfoHolder(inflateView(parent, R.layout.diagnosis_finger_print_info))
            TYPE_DATA_USAGE -> DataUsageHolder(inflateView(parent, R.layout.diagnosis_data_usage))
            TYPE_WIFI_USAGE -> WifiUsageHolder(inflateView(parent, R.layout.diagnosis_wifi_usage))
            TYPE_BLUETOOTH_USAGE -> BluetoothUsageHolder(inflateView(parent, R.layout.diagnosis_bluetooth_usage))
            TYPE_THIRD_PARTY_APP -> ThirdPartyAppHolder(inflateView(parent, R.layout.diagnosis_3rd_party_app))
            TYPE_FIVE_G_HISTORY -> DiagnosisHolder(
                inflateView(
                    parent,
                    R.layout.diagnosis_5g_histroy
                )
            )
            else -> NoDataHolder(inflateView(parent, R.layout.diagnosis_nodata))
        }
    }

    /**
     * Clamps to 0..1 with 500 as full scale: 250 gives 0.5, 600 gives 1, -3 gives 0; used for the
     * hearable battery pie charts.
     */
    fun normalize500(value: Int): Float {
        return when {
            value >= 500 -> 1f
            value < 0 -> 0f
            else -> value / 500f
        }
    }

    /**
     * Same clamp with 100 as full scale, e.g. 36.5 gives 0.365; used for the hearable temperature
     * gauges fed to setupPieChart.
     */
    fun normalize100(value: Float): Float {
        return when {
            value >= 100 -> 1f
            value < 0 -> 0f
            else -> value / 100f
        }
    }

    fun getStringById(resId: Int): String {
        return context.getString(resId)
    }

    /**
     * Places one marker on the battery chart, with x driven by currentValue and y by maxValue,
     * each through a piecewise-linear scale whose segments meet at their borders so the marker
     * moves without jumps.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun addChartPoint(
        maxValue: Int,
        currentValue: Int,
        holderChart: LinearLayout
    ) {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        wm.defaultDisplay.getRealSize(size)

        // All geometry is in dp converted to pixels, so the marker lands at the same relative spot
        // on any screen density.
        val col1 = dpToPx(70f)
        val col5 = dpToPx(80f)
        val yMarginDefault = dpToPx(10f)
        val xMarginDefault = dpToPx(9f)
        val col2Center = dpToPx(290f)

        // pixels per value step for each segment of the graph
        val x1Step = dpToPx(110f) / 15f
        val x2Step = dpToPx(15f) / 5f
        val x3Step = dpToPx(75f) / 15f
        val x4Step = dpToPx(90f) / 10f
        val y1Step = dpToPx(12f) / 30f
        val y2Step = dpToPx(22f) / 470f
        val y3Step = dpToPx(27f) / 700f
        val y4Step = dpToPx(19f) / 100f

        // Border values of the y scale: below 30, 30 to 499, 500 to 1199, 1200 to 1299, and 1300
        // or more.
        val dp500 = 500
        val dp1200 = 1200
        val dp1300 = 1300

        // Lower values move the marker right. Borders line up: at 85 the second segment gives 0 +
        // 10dp + 110dp = 120dp, the same as the first segment's 15 steps of 110/15 dp plus 10dp.
        // Example: 70 falls in the third segment, (80-70) x 5dp + 10dp + 125dp = 185dp; 60 falls
        // in the last branch, 5 x 9dp + 210dp = 255dp; 55 or less is pinned at 300dp.
        val x = when {
            currentValue > 85 ->
                (100 - currentValue) * x1Step + yMarginDefault
            currentValue > 80 ->
                (85 - currentValue) * x2Step + yMarginDefault + dpToPx(110f)
            currentValue > 65 ->
                (80 - currentValue) * x3Step + yMarginDefault + dpToPx(125f)
            currentValue <= 55 ->
                col2Center + yMarginDefault
            else ->
                (65 - currentValue) * x4Step + yMarginDefault + dpToPx(200f)
        }

        // Segments join the same way: 30 gives 22dp, 500 gives 44dp, 1200 gives 71dp and 1300
        // gives 90dp. Example: 265 gives (265-30) x 22/470 dp + 22dp = 33dp; 1300 or more is
        // pinned at 90dp.
        val y = when {
            maxValue < 30 ->
                maxValue * y1Step + yMarginDefault
            maxValue < dp500 ->
                (maxValue - 30) * y2Step + dpToPx(12f) + yMarginDefault
            maxValue < dp1200 ->
                (maxValue - dp500) * y3Step + dpToPx(34f) + yMarginDefault
            maxValue >= dp1300 ->
                col5 + yMarginDefault
            else ->
                (maxValue - dp1200) * y4Step + dpToPx(61f) + yMarginDefault
        }

        Logger2.debug("x Point : $x , yPoint : $y")

        // Removing the old tagged marker first keeps a recycled holder from collecting one marker
        // per bind.
        holderChart.findViewWithTag<View>("chartPoint")?.let { holderChart.removeView(it) }
        val v = ImageView(context)
        v.tag = "chartPoint"
        v.background = context.getDrawable(R.drawable.ic_graph_point)

        // The marker is a 10dp square and both margins subtract 5dp, so its centre, not its
        // corner, sits on the computed (x, y).
        val params = LinearLayout.LayoutParams(yMarginDefault.toInt(), yMarginDefault.toInt())
        params.leftMargin = (x).toInt() - dpToPx(5f).toInt()
        params.topMargin = (y).toInt() - dpToPx(5f).toInt()
        holderChart.addView(v, params);
    }


    /**
     * Hides the divider only for the second-to-last position, e.g. with 10 items only position 8;
     * it only ever sets GONE and does not make the divider visible for any other position.
     */
    fun hideLastItemDivider(position: Int, divider: View) {
        if (data.size - 2 == position) {
            divider.visibility = View.GONE
        }
    }

    // true when the detail views of an item are to be hidden
    fun isResultOk(status: String?, code: String?): Boolean {

        // Trace: "Pass" with a code matched by shouldShowValue returns true, "Pass" with any other
        // code returns false, "N/A" returns true, and any other status, null included, returns
        // false.
        if (status == "Pass") {

            if (!shouldShowValue(code)) return false

        } else {
            return status == "N/A" || status == "N/A"
        }

        return true
    }

    // true for codes whose detail views are hidden when the result passes
    fun shouldShowValue(code: String?): Boolean {
        // In this class it is read only through isResultOk, where a false result keeps a passing
        // item's description visible.
        return when {
            code == DiagnosisType.AU0.getCode() || code == DiagnosisType.AX0.getCode() || code == DiagnosisType.AZ0.getCode() -> {
                return true
            }
            code == DiagnosisType.BI0.getCode() -> {
                return true
            }

            code == DiagnosisType.CCJ.getCode() || code == DiagnosisType.CCK.getCode() || code == DiagnosisType.CE0.getCode() || code == DiagnosisType.CD0.getCode() -> {
                return true
            }
            else -> {
                return code == DiagnosisType.AS1.getCode()
            }
        }

    }

    /**
     * Draws a half-ring gauge: rotation and max angle of 180 give a semicircle, the hole takes 60%
     * of the radius, and touch, legend, labels and values are all off. The negative bottom offset
     * pulls the drawing into the space below the arc.
     */
    fun setupPieChart(chart: PieChart, value: Float) {
        chart.setUsePercentValues(false)
        chart.getDescription().setEnabled(false)
        chart.setDrawCenterText(false)
        chart.setDrawEntryLabels(false)
        chart.setDrawHoleEnabled(true)
        chart.setRotationAngle(180f)
        chart.setMaxAngle(180f)
        chart.getLegend().setEnabled(false)
        chart.setHoleRadius(60f)
        chart.setTransparentCircleAlpha(0)
        chart.setExtraOffsets(0f, 0f, 0f, -57f)

        // Two slices, value and 1 - value, so the filled part is the share of the semicircle;
        // value is expected in 0..1, as normalize100 provides.
        val entries = ArrayList<PieEntry>()
        entries.add(PieEntry(value))
        entries.add(PieEntry(1f - value))

        val ratio = value.toDouble()
        // The filled slice gets one colour when the ratio is between 0.2 and 0.4 inclusive and the
        // other colour otherwise, e.g. 0.365 gets the first and 0.45 the second; the remainder
        // slice uses the same colour in both cases.
        val colors = if (0.2 <= ratio && ratio <= 0.4) {
            listOf(ColorTemplate.rgb("#00c918"), ColorTemplate.rgb("#ffffff"))
        } else {
            listOf(ColorTemplate.rgb("#fb5747"), ColorTemplate.rgb("#ffffff"))
        }

        val dataSet = PieDataSet(entries, "Countries")
        dataSet.setColors(colors)
        chart.setData(PieData(dataSet))
        chart.getData().setDrawValues(false)
        chart.getLegend().setEnabled(false)
        chart.setTouchEnabled(false)
    }

    /**
     * Dispatches on the item's type and casts the holder to the class that onCreateViewHolder
     * built for that type; a type with no branch here leaves its holder exactly as it was
     * inflated.
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    @TargetApi(Build.VERSION_CODES.P)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]

        when (item.type) {
            TYPE_HEADER -> {
                val headerHolder = holder as HeaderViewHolder
                TreeToggler.bindItem(this, context, headerHolder, item, data)
            }
            // Delegating branches hand the shared context, the cast holder and the item to a
            // binder, then apply the adapter-wide divider rule themselves.
            TYPE_DEFAULT -> {
                val h = holder as BasicDiagnosisHolder
                DiagnosisViewBinder.bindBasicItem(context, h, item)
                hideLastItemDivider(position, h.bottomLine)
            }
            TYPE_BATTERY -> {
                val h = (holder as BatteryHolder)
                h.totalText.setText(item.getTotal())
                // A rate of "-1" means the count is shown instead, e.g. rate "-1" with count "72"
                // displays "72%".
                h.rateText.setText(
                    if (item.getRate().equals("-1")) {
                        item.getCount() + "%"
                    } else {
                        item.getRate() + "%"
                    }
                )
                h.levelText.text = (BatteryLevelResources.getLevelText(context, item.getLevel()))
                h.levelText.setTextColor(BatteryLevelResources.getLevelColor(context, item.getLevel()))
                h.levelDescription.text =
                    DiagnosisResources.getStatusDescription(
                        context,
                        item.getLevel()
                    )
                // Total sets the y position and count the x position; both must parse as integers
                // or toInt throws.
                addChartPoint(item.getTotal().toInt(), item.getCount().toInt(), h.chartLayout)
                hideLastItemDivider(position, h.bottomLine)
            }
            TYPE_TWO_TABS -> {
                val twoTabsHolder = holder as TwoTabsHolder
                DiagnosisViewBinder.bindTwoTabsItem(context, twoTabsHolder, item)
                hideLastItemDivider(position, twoTabsHolder.bottomLine)
            }
            TYPE_ONE_DATA -> {
                val h = (holder as RunningAppsHolder)
                DiagnosisViewBinder.bindRunningAppsItem(context, h, item)
                hideLastItemDivider(position, h.bottomLine)
            }
            TYPE_THREE_TABS -> {
                val threeTabsHolder = holder as ThreeTabsHolder
                DiagnosisViewBinder.bindThreeTabsItem(context, threeTabsHolder, item)
                hideLastItemDivider(position, threeTabsHolder.bottomLine)
            }
            TYPE_TWO_DATE_TABS -> {
                val h = (holder as TwoDateTabsHolder)

                h.description.text = (DiagnosisResources.getDescription(context, item.code, item.status))
                h.title.setText(DiagnosisResources.getTitle(context, item.code))
                h.result.setText(item.status)
                h.result.setTextColor(DiagnosisResources.getResultColor(item.status))
                h.resultIcon.setBackground(
                    context.getDrawable(
                        DiagnosisResources.getResultIcon(
                            item.status
                        )
                    )
                )
                h.typeIcon.setBackground(context.getDrawable(CallDropIconMapper.getIconResId(item.code)))

                // Indexes 0 and 1 are read directly, so getColumnTitles must return at least two
                // titles for this code.
                val columnTitles = DiagnosisResources.getColumnTitles(context, item.code)
                h.tab1Title.text = columnTitles[0]
                h.tab2Title.text = columnTitles[1]
                // Only AGF sets the tip here; for other codes the tip keeps whatever visibility
                // and text the layout or an earlier bind gave it.
                if (item.code == DiagnosisType.AGF.getCode()) {
                    h.tip.visibility = View.VISIBLE
                    h.tip.text = (DiagnosisResources.getTip(context, item.code))
                }

                // Table rows are parsed only for AGE and AGF items that carry JSON; any other item
                // gets an empty list and therefore an empty table.
                val json = item.itemsJson
                val values = if (
                    (item.code == DiagnosisType.AGE.getCode() || item.code == DiagnosisType.AGF.getCode())
                    && json != null
                ) {
                    DiagnosisDataParser.parseDates(json!!)
                } else {
                    emptyList<DiagnosisDataParser.OneTabValue>()
                }

                // Clearing first is needed because holders are recycled; without it each bind
                // would append rows to the previous item's rows.
                h.tabList.removeAllViews()
                if (values.isNotEmpty()) {
                    val root = h.tabList
                    val inflater =
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val bInflater = inflater

                    values.forEachIndexed { _, value ->
                        val v = bInflater.inflate(R.layout.diagnosis_two_date_tabs_item, null)
                        val tab1 = v.findViewById<TextView>(R.id.item_1)
                        tab1.text = value.item1

                        // The second column is a fixed resource string chosen by code, so only
                        // item1 comes from the parsed data.
                        if (item.code == DiagnosisType.AGE.getCode()) {
                            val tab2 = v.findViewById<TextView>(R.id.item_2)
                            tab2.text = context.getString(R.string.diagnosis_mute_button_des)
                        }

                        if (DiagnosisType.AGF.getCode() == item.getCodeValue()) {
                            val tab2 = v.findViewById<TextView>(R.id.item_2)
                            tab2.text = context.getString(R.string.diagnosis_mic_blocked_des)
                        }
                        root.addView(v)
                    }
                }

                // All three sections are reset to visible before the checks below, so a recycled
                // holder does not keep the previous item's hidden state.
                h.description.visibility = View.VISIBLE
                h.tabTitleLayout.visibility = View.VISIBLE
                h.tabList.visibility = View.VISIBLE
                if (isResultOk(item.getStatus(), item.getCodeValue())) {
                    h.description.visibility = View.GONE
                    h.tabTitleLayout.visibility = View.GONE
                    h.tabList.visibility = View.GONE
                }

                // A passing item always loses the table and its titles, even when isResultOk kept
                // them: "Pass" with a code outside the shouldShowValue set keeps only the
                // description, while "N/A" hides all three.
                if (item.getStatus() == "Pass") {
                    h.tabTitleLayout.visibility = View.GONE
                    h.tabList.visibility = View.GONE
                }


                hideLastItemDivider(position, h.bottomLine)
            }
            TYPE_SETTINGS -> {
                val settingHolder = holder as SettingsHolder
                DiagnosisSettingsRenderer.bindHolder(context, settingHolder, item)
                hideLastItemDivider(position, settingHolder.bottomLine)
            }
            TYPE_FINGERPRINT_THREE_TABS -> {
                val fingerPrintHolder = holder as FingerprintThreeTabsHolder
                fingerPrintHolder.title.setText(getStringById(R.string.diagnosis_fingerprint_title))
                fingerPrintHolder.description.setText(getStringById(R.string.diagnosis_fingerprint_des))
                fingerPrintHolder.result.setText(item.status)
                fingerPrintHolder.result.setTextColor(DiagnosisResources.getResultColor(item.status))
                fingerPrintHolder.resultIcon.setBackground(
                    context.getDrawable(
                        DiagnosisResources.getResultIcon(
                            item.status
                        )
                    )
                )
                fingerPrintHolder.typeIcon.setBackground(
                    context.getDrawable(
                        CallDropIconMapper.getIconResId(
                            item.code
                        )
                    )
                )

                // The four value slots are filled from header, footer, note and description in
                // that mapping, with firstValue taking header and secondValue taking footer.
                fingerPrintHolder.secondValue.text = (item.footer)

                fingerPrintHolder.firstValue.text = (item.header)
                fingerPrintHolder.thirdValue.text = (item.note)
                fingerPrintHolder.fourthValue.text = (item.description)

                // The suffix is wrapped in a FONT colour tag so Html.fromHtml colours only the
                // rate number inside the localized label.
                val fingerPrintRate = "<FONT color=#fb0031>" + item.suffix + "</FONT>"
                fingerPrintHolder.rateText.text =
                    Html.fromHtml(context.getString(R.string.diagnosis_fingerprint_rate) + "  " + fingerPrintRate + " %", 0)

                // For "N/A" the description, tab titles and rate are hidden; no branch here sets
                // them back to visible.
                if (item.status == "N/A" || item.status == "N/A") {
                    fingerPrintHolder.description.visibility = View.GONE
                    fingerPrintHolder.description.visibility = View.GONE
                    fingerPrintHolder.tabTitleLayout.visibility = View.GONE
                    fingerPrintHolder.rateText.visibility = View.GONE
                }

                hideLastItemDivider(position, fingerPrintHolder.bottomLine)

            }

            TYPE_DATE -> {
                val h = (holder as DateHolder)

                var time: Date
                // The timestamp comes from the AppState field matching the current
                // DiagnosisResultActivity mode, and any other mode falls back to the standard
                // diagnosis date; Date treats the value as epoch milliseconds.
                val currentMode = DiagnosisResultActivity.mode
                if (currentMode == DiagnosisResultActivity.modeDefault) {
                    time = Date(AppState.receiveDiagnosisDate)
                } else if (currentMode == DiagnosisResultActivity.modeHearable) {
                    time = Date(AppState.receiveHearableDate)
                } else if (currentMode == DiagnosisResultActivity.modeThirdParty) {
                    time = Date(AppState.receive3rdPartyAppDate)
                } else {
                    time = Date(AppState.receiveDiagnosisDate)
                }

                // SimpleDateFormat without an explicit locale or zone formats in the device's
                // default locale and time zone.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                h.dateText.setText(sdf.format(time))
            }
            TYPE_FIVE_TABS -> {
                val fiveTabsHolder = holder as FiveTabsHolder
                DiagnosisViewBinder.bindFiveTabsItem(context, fiveTabsHolder, item)
                hideLastItemDivider(position, fiveTabsHolder.bottomLine)
            }
            TYPE_TWO_DATA -> {
                val h = (holder as TwoDataHolder)
                DiagnosisViewBinder.bindSimItem(context, h, item)
                hideLastItemDivider(position, h.bottomLine)
            }
            TYPE_CALL_DROP -> {
                val h = (holder as CallDropViewHolder)
                CallDropBinder.bindHolder(context, h, item)
                hideLastItemDivider(position, h.bottomLine)
            }
            TYPE_NOTI_POPUP -> {
                val notiPopupHolder = (holder as NotiPopupHolder)
                ResultItemRenderer.bind(context, notiPopupHolder, item)
                hideLastItemDivider(position, notiPopupHolder.bottomLine)
            }

            TYPE_OVER_HEATING -> {
                val overHeatingHolder = (holder as OverHeatingHolder)

                OverHeatingRenderer.bind(context, overHeatingHolder, item)
                hideLastItemDivider(position, overHeatingHolder.bottomLine)
            }
            TYPE_HEARABLE_BATTERY -> {
                val h = holder as HearableBatteryHolder
                h.description.text = (DiagnosisResources.getDescription(context, item.code, item.status))
                h.title.setText(DiagnosisResources.getTitle(context, item.code))
                h.result.setText(item.status)
                h.result.setTextColor(DiagnosisResources.getResultColor(item.status))
                h.resultIcon.setBackground(
                    context.getDrawable(
                        DiagnosisResources.getResultIcon(
                            item.status
                        )
                    )
                )
                h.typeIcon.setBackground(context.getDrawable(CallDropIconMapper.getIconResId(item.code)))

                // remark and extra must be non-null integer strings: null throws
                // NullPointerException through !! and other text throws NumberFormatException.
                val leftBattery = item.remark!!.toInt()
                val rightBattery = item.extra!!.toInt()

                // Values are scaled against 500 before drawing, e.g. remark "250" fills half of
                // the left chart, while the raw strings are shown as labels.
                Chart.drawBatteryPieChart(h.leftChart, normalize500(leftBattery))
                Chart.drawBatteryPieChart(h.rightChart, normalize500(rightBattery))


                h.leftValue.text = (item.remark)
                h.rightValue.text = (item.extra)

                if (isResultOk(item.status, item.code)) {
                    h.description.visibility = View.GONE
                    h.tip.visibility = View.GONE
                    h.tabTitleLayout.visibility = View.GONE
                }


                hideLastItemDivider(position, h.bottomLine)
            }
            TYPE_HEARABLE_TEMPERATURE -> {
                val h = holder as HearableTemperatureHolder
                h.description.text = (DiagnosisResources.getDescription(context, item.code, item.status))
                h.title.setText(DiagnosisResources.getTitle(context, item.code))
                h.result.setText(item.status)
                h.result.setTextColor(DiagnosisResources.getResultColor(item.status))
                h.resultIcon.setBackground(
                    context.getDrawable(
                        DiagnosisResources.getResultIcon(
                            item.status
                        )
                    )
                )
                h.typeIcon.setBackground(
                    context.getDrawable(
                        CallDropIconMapper.getIconResId(
                            item.code
                        )
                    )
                )

                // tag and alias must be non-null numeric strings; they are parsed as Float so
                // decimal temperatures like "36.5" work.
                val leftBattery = item.tag!!.toFloat()
                val rightBattery = item.alias!!.toFloat()

                // normalize100 clamps each reading to 0..1 of the gauge, e.g. 36.5 becomes 0.365
                // and falls inside the 0.2..0.4 colour band of setupPieChart.
                setupPieChart(h.leftChart, normalize100(leftBattery))
                setupPieChart(h.rightChart, normalize100(rightBattery))
                h.leftValue.text = (item.tag + " ℃")
                h.rightValue.text = (item.alias + " ℃")

                if (isResultOk(item.status, item.code)) {
                    h.description.visibility = View.GONE
                    h.tip.visibility = View.GONE
                    h.tabTitleLayout.visibility = View.GONE
                }


                hideLastItemDivider(position, h.bottomLine)
            }
            TYPE_HEARABLE_SETTINGS -> {
                val h = holder as HearableSettingsHolder
                HearableSettingsRenderer.bind(context, h, item)
                hideLastItemDivider(position, h.bottomLine)
            }
            TYPE_BATTERY_INFO -> {
                val h = holder as BatteryInfoHolder
                BatteryInfoRenderer.bind(context, h, item)
                hideLastItemDivider(position, h.bottomLine)
            }
            TYPE_ICON_THREE_TABS -> {
                val iconThreeTabsHolder = holder as IconThreeTabsHolder
                iconThreeTabsHolder.diagnosisDesc.text =
                    (DiagnosisResources.getDescription(context, item.code, item.status))
                iconThreeTabsHolder.diagnosisName.text =
                    DiagnosisResources.getTitle(context, item.code)
                iconThreeTabsHolder.result.text = item.status
                iconThreeTabsHolder.result.setTextColor(
                    DiagnosisResources.getResultColor(
                        item.status
                    )
                )
                iconThreeTabsHolder.resultIcon.background =
                    AppCompatResources.getDrawable(
                        context,
                        DiagnosisResources.getResultIcon(item.status)
                    )
                iconThreeTabsHolder.typeIcon.background =
                    AppCompatResources.getDrawable(
                        context,
                        CallDropIconMapper.getIconResId(item.code)
                    )

                // Titles go to tab2 and tab3 because the first column holds an app icon rather
                // than text; the list needs at least two entries.
                val columnTitles = DiagnosisResources.getColumnTitles(context, item.code)
                Logger2.info(item.code)
                iconThreeTabsHolder.tab2Title.text = columnTitles[0]
                iconThreeTabsHolder.tab3Title.text = columnTitles[1]

                // This local data shadows the adapter's data list only inside this branch;
                // hideLastItemDivider still reads the adapter's list.
                val data = if (item.code == DiagnosisType.AE6.getCode() && item.itemsJson != null) {
                    iconThreeTabsHolder.diagnosisTip.text =
                        getStringById(R.string.diagnosis_background_data_tip)
                    val json = item.itemsJson!!
                    DiagnosisDataParser.parseAppUsage(json)
                } else {
                    emptyList<DiagnosisDataParser.ThreeTabValue>()
                }

                // Rows are cleared before rebuilding so a recycled holder does not keep the
                // previous item's rows.
                iconThreeTabsHolder.tabListLayout.removeAllViews()
                if (data.isNotEmpty()) {
                    val root = iconThreeTabsHolder.tabListLayout
                    val inflater =
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val bInflater = inflater

                    data.forEachIndexed { _, value ->
                        val v = bInflater.inflate(R.layout.diagnosis_icon_three_tabs_item, null)
                        // Each row's icon is produced by DeviceUtils.getAppIconBitmap from item1,
                        // and the two text columns come from item2 and item3.
                        val tab1 = v.findViewById<ImageView>(R.id.item_1)
                        tab1.setImageBitmap(
                            DeviceUtils.getAppIconBitmap(
                                context,
                                value.item1
                            )
                        )
                        val tab2 = v.findViewById<TextView>(R.id.item_2)
                        tab2.text = value.item2

                        val tab3 = v.findViewById<TextView>(R.id.item_3)
                        tab3.text = value.item3


                        root.addView(v)
                    }

                }

                // Hidden on isResultOk, and then on "Pass" the tip and table go too, leaving the
                // description visible for passing codes outside the shouldShowValue set.
                if (isResultOk(item.status, item.code)) {
                    iconThreeTabsHolder.diagnosisDesc.visibility = View.GONE
                    iconThreeTabsHolder.diagnosisTip.visibility = View.GONE
                    iconThreeTabsHolder.tabTitleLayout.visibility = View.GONE
                    iconThreeTabsHolder.tabListLayout.visibility = View.GONE
                }
                if (item.status == "Pass") {
                    iconThreeTabsHolder.diagnosisTip.visibility = View.GONE
                    iconThreeTabsHolder.tabTitleLayout.visibility = View.GONE
                    iconThreeTabsHolder.tabListLayout.visibility = View.GONE
                }
                hideLastItemDivider(position, iconThreeTabsHolder.bottomLine)
            }
            TYPE_CHARGE_INFO -> {
                val h = holder as ChargeInfoHolder
                ChargeInfoRenderer.bind(context, h, item)
                hideLastItemDivider(position, h.bottomLine)
            }
            TYPE_BLUETOOTH_SCAN -> {
                val h = holder as BluetoothScanHolder
                h.description.text = (DiagnosisResources.getDescription(context, item.code, item.status))
                h.title.setText(DiagnosisResources.getTitle(context, item.code))
                h.result.setText(item.status)
                h.result.setTextColor(DiagnosisResources.getResultColor(item.status))
                h.resultIcon.setBackground(
                    AppCompatResources.getDrawable(
                        context,
                        DiagnosisResources.getResultIcon(item.status)
                    )
                )
                h.typeIcon.setBackground(
                    AppCompatResources.getDrawable(
                        context,
                        CallDropIconMapper.getIconResId(item.code)
                    )
                )

                // region is a comma-separated list; an empty string yields no parts, so the
                // elapsed-time line is filled only when exactly four parts are present.
                val timestamps =
                    if (item.region.isNotEmpty()) item.region.split(",")
                        .toTypedArray() else emptyArray<String>()
                if (timestamps.size == 4) {
                    // Replacing %d with %s lets the four string parts fill the localized template
                    // without parsing them as numbers, e.g. region "1,2,3,4" supplies four
                    // arguments in order.
                    h.elapsedTime.text = (String.format(
                        getStringById(R.string.diagnosis_bluetooth_scan_elapsed_time).replace("%d", "%s"),
                        (timestamps[0]), (timestamps[1]),
                        (timestamps[2]), (timestamps[3])
                    ))
                }

                val data = if (item.itemsJson != null) {
                    var scanTip = ""
                    // The second tip is prepended with a blank line only when its resource is not
                    // blank, so an empty translation leaves no leading gap.
                    if (getStringById(R.string.diagnosis_bt_scan_tip_2).trim().isNotEmpty()) {
                        scanTip = (getStringById(R.string.diagnosis_bt_scan_tip_2) + "\n\n")
                    }
                    h.tip.text = (scanTip + getStringById(R.string.diagnosis_bluetooth_scan_tip))

                    val json = item.itemsJson!!
                    DiagnosisDataParser.parseAppUsageRates(json)
                } else {
                    emptyList<DiagnosisDataParser.FourTabValue>()
                }

                h.tabListLayout.removeAllViews()
                if (data.isNotEmpty()) {
                    val root = h.tabListLayout
                    val inflater =
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val bInflater = inflater

                    data.forEachIndexed { _, value ->
                        val v = bInflater.inflate(R.layout.diagnosis_bluetooth_scan_item, null)
                        val tab1 = v.findViewById<ImageView>(R.id.icon)
                        tab1.setImageBitmap(
                            DeviceUtils.getAppIconBitmap(
                                context,
                                value.item1
                            )
                        )
                        val tab2 = v.findViewById<TextView>(R.id.item_2)
                        tab2.text = value.item2


                        // item3 is expected as "minutes-seconds", e.g. "3-25" becomes "3" + minute
                        // label + " " + "25" + second label; fewer than two parts throws an index
                        // exception.
                        val tab3 = value.item3.split("-").toTypedArray()
                        val tab3Sb = StringBuilder()
                        tab3Sb.append(tab3[0]).append(getStringById(R.string.diagnosis_minute))
                            .append(" ")
                            .append(tab3[1]).append(getStringById(R.string.diagnosis_second))


                        val tab4 = v.findViewById<TextView>(R.id.item_3)
                        tab4.text = tab3Sb.toString()


                        val tab5 = v.findViewById<TextView>(R.id.item_4)
                        tab5.text = value.item4


                        root.addView(v)
                    }

                }

                // A passing scan hides the tip, table and elapsed time, keeping the header and
                // description; the hidden views are not reset to visible elsewhere in this branch.
                if (item.status == "Pass") {
                    h.tip.visibility = View.GONE
                    h.tabTitleLayout.visibility = View.GONE
                    h.tabListLayout.visibility = View.GONE
                    h.elapsedTime.visibility = View.GONE
                }
                hideLastItemDivider(position, h.bottomLine)
            }
            TYPE_FINGER_PRINT_INFO -> {
                val h = holder as FingerPrintInfoHolder

                h.result.text = (item.status)
                h.result.setTextColor(DiagnosisResources.getResultColor(item.status))
                h.resultIcon.setBackground(
                    AppCompatResources.getDrawable(
                        context,
                        DiagnosisResources.getResultIcon(item.status)
                    )
                )

                // Each line pairs two item fields as "first (second)", so a null field is rendered
                // as the text "null".
                h.roamingText.text = (item.roaming + " (" + item.simOperator + ")")
                h.phoneNumberText.text = (item.phoneNumber + " (" + item.wifiSsid + ")")
                h.wifiStateText.text = (item.header + " (" + item.wifiState + ")")
                h.dataStateText.text = (item.dataState + " (" + item.dataType + ")")
                h.carrierText.text = (item.footer + " (" + item.carrierName + ")")
                h.gpsText.text = (item.note + " (" + item.gps + ")")
                h.bluetoothText.text = (item.description + " (" + item.bluetooth + ")")

                // The three bars sit at x positions 1, 2 and 3 and take their heights from
                // simOperator, wifiSsid and charging, which must parse as numbers or toFloat
                // throws.
                val values = arrayListOf<BarEntry>()
                values.add(BarEntry(1f, item.simOperator.toFloat()))
                values.add(BarEntry(2f, item.wifiSsid.toFloat()))
                values.add(BarEntry(3f, item.charging.toFloat()))

                Chart.drawBarChart(h.barChart, values, context)

                hideLastItemDivider(position, h.bottomLine)

            }

            // The data, Wi-Fi, Bluetooth usage and third-party app branches are fully delegated;
            // only the divider rule stays here.
            TYPE_DATA_USAGE -> {
                val h = holder as DataUsageHolder
                DataUsageRenderer.bindHolder(context, h, item)
                hideLastItemDivider(position, h.bottomLine)
            }

            TYPE_WIFI_USAGE -> {
                val h = holder as WifiUsageHolder
                WifiUsageRenderer.bind(context, h, item)
                hideLastItemDivider(position, h.bottomLine)
            }
            TYPE_BLUETOOTH_USAGE -> {
                val h = holder as BluetoothUsageHolder
                BluetoothUsageRenderer.bind(context, h, item)
                hideLastItemDivider(position, h.bottomLine)
            }

            TYPE_THIRD_PARTY_APP -> {
                val h = holder as ThirdPartyAppHolder
                ThirdPartyAppRenderer.bind(context, h, item)
                hideLastItemDivider(position, h.bottomLine)
            }
            // Uses the generic DiagnosisHolder class, so the history renderer must find its views
            // under that holder's fields.
            TYPE_FIVE_G_HISTORY -> {
                val h = holder as DiagnosisHolder
                DiagnosisHistoryRenderer.bindItem(context, h, item)
                hideLastItemDivider(position, h.bottomLine)
            }
        }
    }

}
