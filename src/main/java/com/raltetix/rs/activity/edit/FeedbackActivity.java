/*
 * Shows the feedback layout in a window without a title bar, and sets the log tag before the base
 * activity's creation runs.
 */
package com.raltetix.rs.activity.edit;

import android.os.Bundle;
import android.view.Window;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

public class FeedbackActivity extends RCAbstractActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setLogTag("FeedbackActivity");
		
		super.onCreate(savedInstanceState);
		
		// Android only accepts window feature requests before content is added, so this call has
		// to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback);
		init();
	}
	
	public final void init() {
		
	}
}
