// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.1): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/** Joins each data set's entries with straight lines and marks each point with a dot. */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float xMin() {
        float min = Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            min = Math.min(min, set.getXMin());
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    @Override
    protected float xMax() {
        float max = 0f;
        for (LineDataSet set : mData.getDataSets()) {
            max = Math.max(max, set.getXMax());
        }
        return max;
    }

    @Override
    protected void drawSeries(Canvas canvas, float left, float top, float right, float bottom,
                              float xMin, float xMax, float yMax) {
        float d = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2f * d);
        for (LineDataSet set : mData.getDataSets()) {
            paint.setColor(set.getColor(0));
            float px = 0f, py = 0f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xPos(e.getX(), left, right, xMin, xMax);
                float y = bottom - Math.max(0f, e.getY()) / yMax * (bottom - top);
                if (i > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawLine(px, py, x, y, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, 3f * d, paint);
                px = x;
                py = y;
            }
        }
    }
}
