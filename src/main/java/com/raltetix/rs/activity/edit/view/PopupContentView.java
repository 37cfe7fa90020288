/*
 * Relative layout whose measured height is capped by a dimension resource, while the width spec
 * passes through unchanged; setupContent does nothing here.
 */
package com.raltetix.rs.activity.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * 팝업 화면 아이템. 해상도 비율로 변경.
 * 
 */
public class PopupContentView extends RelativeLayout {
	public PopupContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getPopupMaxHeight() {
		return getResources().getDimensionPixelSize(R.dimen.popupcontentview_maxheight);
	}

	public void setupContent(Context context) {

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// The offered height, capped at the popup maximum, is passed as AT_MOST, so children may
		// come out shorter; for example, 900 offered with a 600 cap gives AT_MOST 600.
		int height = MeasureSpec.makeMeasureSpec(Math.min(heightSize, getPopupMaxHeight()), MeasureSpec.AT_MOST);
		// A zero offered height is passed as spec 0, which is UNSPECIFIED with size 0, rather than
		// AT_MOST 0.
		super.onMeasure(widthMeasureSpec, heightSize == 0 ? 0 : height);
	}

}
