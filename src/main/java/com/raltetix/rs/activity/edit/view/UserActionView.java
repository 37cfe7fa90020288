/*
 * Inflates the useractionview layout into itself at construction, attaching it as children whose
 * size the parent class limits to its maximum width and height.
 */
package com.raltetix.rs.activity.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.raltetix.rs.activity.raltetix.aas2.R;

public class UserActionView extends RSContentsView {
	public UserActionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
	}

	public void inflateLayout(Context context) {
		LayoutInflater factory = LayoutInflater.from(context);
		factory.inflate(R.layout.useractionview, this, true);
	}
}
