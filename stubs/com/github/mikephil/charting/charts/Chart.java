// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart 3.1): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

/** A view that keeps its data and draws it as plain shapes inside its offsets. */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    protected float offsetLeft, offsetTop, offsetRight, offsetBottom;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** The stand-in handles no touches. */
    public void setTouchEnabled(boolean enabled) {
    }

    /** Extra space around the drawing, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        float d = getResources().getDisplayMetrics().density;
        offsetLeft = left * d;
        offsetTop = top * d;
        offsetRight = right * d;
        offsetBottom = bottom * d;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        // A negative offset only takes back empty space; the drawing stays inside the view.
        float left = getPaddingLeft() + Math.max(0f, offsetLeft);
        float top = getPaddingTop() + Math.max(0f, offsetTop);
        float right = getWidth() - getPaddingRight() - Math.max(0f, offsetRight);
        float bottom = getHeight() - getPaddingBottom() - Math.max(0f, offsetBottom);
        if (right > left && bottom > top) {
            drawData(canvas, left, top, right, bottom);
        }
    }

    protected abstract void drawData(Canvas canvas, float left, float top, float right, float bottom);
}
