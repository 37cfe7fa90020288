package com.raltetix.rs.activity.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * Action bar of the app's screens: a back button, the title and a more button, both buttons
 * reported to the screen's actionBarCallback.
 */
public class CustomActionBar extends LinearLayout {

	public interface ActionBarCallback {
		void onBackClicked();

		void onMoreClicked();
	}

	public ActionBarCallback actionBarCallback;

	public CustomActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.custom_action_bar, this, true);
		findViewById(R.id.actionBarBackButton).setOnClickListener(this::onBackButton);
		findViewById(R.id.actionBarMoreButton).setOnClickListener(this::onMoreButton);
	}

	public void setTitle(int resId) {
		((TextView) findViewById(R.id.actionBarTitle)).setText(resId);
	}

	private void onBackButton(View view) {
		if (actionBarCallback != null) {
			actionBarCallback.onBackClicked();
		}
	}

	private void onMoreButton(View view) {
		if (actionBarCallback != null) {
			actionBarCallback.onMoreClicked();
		}
	}
}
