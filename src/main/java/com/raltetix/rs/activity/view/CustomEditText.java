/*
 * An EditText that draws a clear icon at its right end and empties its text when a touch both
 * starts and ends over that area. onDraw works out the icon's rectangle from the current size and
 * scroll offset before drawing. onTouchEvent keeps the press state in clearPressed between the
 * down and up events, then passes every event on to the default handling.
 */
package com.raltetix.rs.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import unnamed.AgreementChecker;
import unnamed.DeviceUtil;

public class CustomEditText extends EditText {
    public Context context;
    public Bitmap clearIcon;
    public Rect clearRect;
    public final int insetX = 10;
    public final int insetY = 10;
    /**
     * Set on ACTION_DOWN inside the clear zone and reset on every ACTION_UP, so a clear needs both
     * the down and the up inside it.
     */
    public boolean clearPressed;

    public CustomEditText(Context context) {
        // Delegates to the two-argument constructor, which also loads clearIcon.
        this(context, null);
        this.context = context;
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        clearIcon = AgreementChecker.loadClearIcon(this);
    }

    public final int horizontalPadding() {
        return DeviceUtil.dpToPx(context, insetX);
    }

    public final int verticalPadding() {
        return DeviceUtil.dpToPx(context, insetY);
    }

    /**
     * The canvas is shifted by the scroll offset, so getScrollX is added to keep the icon at the
     * visible right edge. If both paddings come to 15 px on a 300 by 60 view with no scroll, the
     * rect is left 255, top 15, right 285, bottom 45.
     */
    public final void updateClearRect() {
        if (clearRect == null) {
            clearRect = new Rect();
        }

        clearRect.left = getWidth() + getScrollX() - getHeight() + horizontalPadding();
        clearRect.top = verticalPadding();
        clearRect.right = getWidth() + getScrollX() - horizontalPadding();
        clearRect.bottom = getHeight() - verticalPadding();
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.updateClearRect();

        // Drawn before super.onDraw so the text is painted over the icon.
        canvas.drawBitmap(clearIcon, null, clearRect, null);

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        float aX = event.getX();
        float aY = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The hit zone uses view coordinates without the scroll offset: it is the
                // rightmost strip one view-height wide, minus 15 pixels on its left. A 300 by 60
                // view accepts x between 255 and 300.
                if (aX > (getWidth() - getHeight()) + 15
                        && aX < getWidth()
                        && aY > 0
                        && aY < getHeight()) {
                    clearPressed = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (clearPressed) {
                    if (aX > (getWidth() - getHeight()) + 15
                            && aX < getWidth()
                            && aY > 0
                            && aY < getHeight()) {
                        this.setText("");
                    }
                }

                clearPressed = false;
                break;
        }

        return super.onTouchEvent(event);
    }

}
