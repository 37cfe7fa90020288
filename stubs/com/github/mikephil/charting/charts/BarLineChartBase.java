// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.1): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;

/** A chart with an x axis whose labels come from the axis' value formatter. */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /** The label drawn under the x value. */
    public String getXLabel(float x) {
        return xAxis.getFormattedLabel(x);
    }

    /** Leaves room at the bottom for the x labels, then draws the series, then the labels. */
    @Override
    protected void drawData(Canvas canvas, float left, float top, float right, float bottom) {
        float labelHeight = 14f * getResources().getDisplayMetrics().density;
        float plotBottom = bottom - (xAxis.isEnabled() ? labelHeight : 0f);
        float xMin = xMin();
        float xMax = xMax();
        float yMax = mData.getYMax() <= 0f ? 1f : mData.getYMax();
        drawSeries(canvas, left, top, right, plotBottom, xMin, xMax, yMax);
        if (xAxis.isEnabled()) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(labelHeight * 0.7f);
            paint.setTextAlign(android.graphics.Paint.Align.CENTER);
            for (float x = xMin; x <= xMax; x += Math.max(1f, xAxis.getGranularity())) {
                canvas.drawText(getXLabel(x), xPos(x, left, right, xMin, xMax), bottom - 2f, paint);
            }
        }
    }

    protected float xPos(float x, float left, float right, float xMin, float xMax) {
        float span = xMax - xMin + 1f;
        return left + (x - xMin + 0.5f) / span * (right - left);
    }

    protected abstract float xMin();

    protected abstract float xMax();

    protected abstract void drawSeries(Canvas canvas, float left, float top, float right, float bottom,
                                       float xMin, float xMax, float yMax);
}
