package com.raltetix.rs.activity.diagnosis

import android.content.Context
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.utils.ColorTemplate
import com.raltetix.sec_diagnosis_report.module.bigdata.power.DataUsageInfo
import unnamed.DateValueFormatter
import unnamed.FingerprintResultFormatter

/**
 * The charts of the diagnosis cards that are drawn outside DiagnosisAdapter.setupPieChart.
 */
object Chart {

    /**
     * Half donut of the earbud battery cycles, the same shape as the temperature gauges.
     * value is already scaled to 0..1.
     */
    fun drawBatteryPieChart(chart: PieChart, value: Float) {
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

        val entries = ArrayList<PieEntry>()
        entries.add(PieEntry(value))
        entries.add(PieEntry(1f - value))
        val dataSet = PieDataSet(entries, "Battery")
        dataSet.setColors(listOf(ColorTemplate.rgb("#2995fa"), ColorTemplate.rgb("#ffffff")))
        chart.setData(PieData(dataSet))
        chart.getData().setDrawValues(false)
        chart.setTouchEnabled(false)
        chart.invalidate()
    }

    /**
     * Fingerprint rates at x = 1 (match), 2 (mismatch) and 3 (user error), labelled by
     * FingerprintResultFormatter.
     */
    fun drawBarChart(chart: BarChart, values: ArrayList<BarEntry>, context: Context) {
        val dataSet = BarDataSet(values, "")
        dataSet.setColors(
            listOf(ColorTemplate.rgb("#00c918"), ColorTemplate.rgb("#fb5747"), ColorTemplate.rgb("#2995fa"))
        )
        val data = BarData(dataSet)
        data.setBarWidth(0.5f)
        chart.getDescription().setEnabled(false)
        chart.getLegend().setEnabled(false)
        chart.setTouchEnabled(false)
        val xAxis = chart.getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        xAxis.setGranularity(1f)
        xAxis.setValueFormatter(FingerprintResultFormatter(context))
        chart.setData(data)
        chart.invalidate()
    }

    /**
     * One bar per day of the data used (in MB), at x = 0..6, labelled with the dates of dateList
     * by DateValueFormatter.
     */
    fun drawUsageChart(
        chart: BarChart,
        totalUsage: ArrayList<DataUsageInfo.TotalUsageData>,
        dateList: ArrayList<DataUsageInfo.date>
    ) {
        val entries = ArrayList<BarEntry>()
        totalUsage.forEachIndexed { index, usage ->
            entries.add(BarEntry(index.toFloat(), usage.totalValue / (1024f * 1024f)))
        }
        val dataSet = BarDataSet(entries, "")
        dataSet.setColor(ColorTemplate.rgb("#2995fa"))
        chart.getDescription().setEnabled(false)
        chart.getLegend().setEnabled(false)
        chart.setTouchEnabled(false)
        val xAxis = chart.getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        xAxis.setGranularity(1f)
        xAxis.setValueFormatter(DateValueFormatter(dateList))
        chart.setData(BarData(dataSet))
        chart.invalidate()
    }
}
