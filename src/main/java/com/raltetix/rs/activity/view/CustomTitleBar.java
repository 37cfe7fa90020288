/*
 * A centered RelativeLayout that inflates the title layout into itself and lets callers set the
 * text of its tvTitle view.
 */
package com.raltetix.rs.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * 메인 화면 구성을 위한 타이틀 레이아웃.
 */
public class CustomTitleBar extends RelativeLayout {

	public CustomTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void initView(Context context) {
		this.setGravity(Gravity.CENTER);
		// attachToRoot is true, so the inflated views become children of this bar and setTitle can
		// find tvTitle by id.
		LayoutInflater.from(context).inflate(R.layout.title, this, true);
	}

	public final void doNothing() {
	}

	public void setTitle(String title) {
		((TextView) this.findViewById(R.id.tvTitle)).setText(title);
	}

}
