package com.raltetix.rs.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.raltetix.rs.activity.edit.RequestPermissionActivity;

import unnamed.Logger;

/**
 * Base of the app's screens: logs every lifecycle callback under logTag, keeps portrait, and
 * offers going home and asking for the permissions a connection needs.
 */
public abstract class RCAbstractActivity extends AppCompatActivity {
	public String logTag = "";

	/**
	 * Subclasses call this before super.onCreate, so the first lines already carry their tag.
	 */
	public void setLogTag(String tag) {
		logTag = tag;
	}

	public Activity getActivity() {
		return this;
	}

	/**
	 * Leaves the app for the home screen without finishing this one.
	 */
	public void goHome() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_FORWARD_RESULT
				| Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(intent);
	}

	/**
	 * Opens the permission screen; its answer comes back to onActivityResult under requestCode.
	 */
	public void requestPermission(int requestCode) {
		startActivityForResult(new Intent(this, RequestPermissionActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A null or blank tag falls back to the runtime class name.
		if (logTag == null || logTag.trim().equals("")) {
			logTag = getClass().getName();
		}
		Logger.info(logTag, "onCreate");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		Logger.info(logTag, "onStart");
		super.onStart();
	}

	@Override
	protected void onResume() {
		Logger.info(logTag, "onResume");
		super.onResume();
	}

	@Override
	protected void onPause() {
		Logger.info(logTag, "onPause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		Logger.info(logTag, "onStop");
		super.onStop();
	}

	@Override
	protected void onRestart() {
		Logger.info(logTag, "onRestart");
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		Logger.info(logTag, "onDestroy");
		super.onDestroy();
	}
}
