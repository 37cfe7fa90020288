// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.1): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/** Draws its entries as slices of a (half) donut. */
public class PieChart extends Chart<PieData> {
    private boolean drawHole = true;
    private float rotationAngle = 270f;
    private float maxAngle = 360f;
    private float holeRadius = 50f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // The stand-in draws no values, labels, centre text or transparent circle: these settings change nothing.
    public void setUsePercentValues(boolean enabled) { }
    public void setDrawCenterText(boolean enabled) { }
    public void setDrawEntryLabels(boolean enabled) { }
    public void setTransparentCircleAlpha(int alpha) { }
    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
    public void setRotationAngle(float angle) { rotationAngle = angle; }
    public void setMaxAngle(float angle) { maxAngle = Math.max(90f, Math.min(360f, angle)); }
    /** Percent of the radius. */
    public void setHoleRadius(float percent) { holeRadius = percent; }

    @Override
    protected void drawData(Canvas canvas, float left, float top, float right, float bottom) {
        PieDataSet set = mData.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        if (total <= 0f) {
            return;
        }
        // A half donut (maxAngle 180) is as wide as the view and half as high as it is wide.
        float radius = Math.min((right - left) / 2f, maxAngle <= 180f ? (bottom - top) : (bottom - top) / 2f);
        float cx = (left + right) / 2f;
        float cy = maxAngle <= 180f ? top + radius : (top + bottom) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * maxAngle;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole && holeRadius > 0f) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
    }
}
