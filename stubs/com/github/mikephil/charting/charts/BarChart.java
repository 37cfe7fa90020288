// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.1): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Draws each entry as a bar rising from the bottom. */
public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float xMin() {
        float min = Float.MAX_VALUE;
        for (BarDataSet set : mData.getDataSets()) {
            min = Math.min(min, set.getXMin());
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    @Override
    protected float xMax() {
        float max = 0f;
        for (BarDataSet set : mData.getDataSets()) {
            max = Math.max(max, set.getXMax());
        }
        return max;
    }

    @Override
    protected void drawSeries(Canvas canvas, float left, float top, float right, float bottom,
                              float xMin, float xMax, float yMax) {
        float slot = (right - left) / (xMax - xMin + 1f);
        float half = slot * mData.getBarWidth() / 2f;
        paint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float cx = xPos(e.getX(), left, right, xMin, xMax);
                float h = Math.max(0f, e.getY()) / yMax * (bottom - top);
                paint.setColor(set.getColor(i));
                canvas.drawRect(cx - half, bottom - h, cx + half, bottom, paint);
            }
        }
    }
}
