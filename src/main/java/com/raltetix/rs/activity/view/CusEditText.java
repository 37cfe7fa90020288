/*
 * An EditText whose height comes from the screen rather than from its layout: after normal
 * measuring it keeps the measured width and sets the height to 230 scaled by the display height
 * over a 640-pixel reference.
 */
package com.raltetix.rs.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.EditText;

public class CusEditText extends EditText {

	public final int REFERENCE_HEIGHT = 640;
	public final int REFERENCE_WIDTH = 480;

	public Context context;

	public CusEditText(Context context) {
		super(context);
		setContext(context);
	}

	public CusEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	public final int dpToPx(float dp) {
		float density = getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, so 10 dp at density 1.5 gives
		// 15.5 and is stored as 15.
		return (int) (dp * density + 0.5f);
	}

	public final int scaleByHeight(int referencePadding) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// Example: 230 on a display 1280 pixels high gives 230 * (1280 / 640) = 460.
		return (int) (referencePadding * ((float) display.getHeight() / REFERENCE_HEIGHT));
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 기기마다 다른 화면값으로 전환해주기위하여
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// super.onMeasure must run first so that getMeasuredWidth returns the width from this
		// pass.
		this.setMeasuredDimension(getMeasuredWidth(), scaleByHeight(230));
	}

}
