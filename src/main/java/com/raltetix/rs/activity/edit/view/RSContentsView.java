/*
 * Relative layout that caps both measured width and height at dimension resources, read through
 * the context stored at construction; subclasses inflate their own layouts into it.
 */
package com.raltetix.rs.activity.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * 최대 너비/높이로 크기를 제한하는 화면 아이템.
 * 
 */
public class RSContentsView extends RelativeLayout {
	public RSContentsView(Context context) {
		super(context);
		setContext(context);
	}
	
	public RSContentsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	/**
	 * Both constructors set this, so it is non-null before the max-size getters run in any measure
	 * pass.
	 */
	public Context context;
	
	private void setContext(Context context){
		this.context=context;
	}
	
	public int getMaxHeight() {
		return context.getResources().getDimensionPixelSize(R.dimen.contentview_maxheight);
	}
	
	public int getMaxWidth() {
		return context.getResources().getDimensionPixelSize(R.dimen.contentview_maxwidth);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Each offered size becomes AT_MOST min(offered, cap); for example, width 1080 with a 720
		// cap gives AT_MOST 720.
		int width = MeasureSpec.makeMeasureSpec(Math.min(widthSize, getMaxWidth()), MeasureSpec.AT_MOST);
		int height = MeasureSpec.makeMeasureSpec(Math.min(heightSize, getMaxHeight()), MeasureSpec.AT_MOST);
		// A zero offered size is passed as spec 0 (UNSPECIFIED) instead of a capped AT_MOST spec.
		super.onMeasure(widthSize == 0 ? 0 : width, heightSize == 0 ? 0 : height);
	}

}
