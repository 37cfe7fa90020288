/*
 * Shows a selection screen with two buttons, using this activity as their shared click listener to
 * open either the help connection screen or the manual connection screen.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

public class SelectActivity extends RCAbstractActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select);
		findViewById(R.id.chat_btn).setOnClickListener(this);
		findViewById(R.id.manualconn_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// A view whose id matches neither registered button starts no activity.
		int id = view.getId();
		if (id == R.id.chat_btn) {
			startActivity(new Intent(this, HelpConnActivity.class));
		}
		if (id == R.id.manualconn_btn) {
			startActivity(new Intent(this, ManualConnActivity.class));
		}
	}
}
