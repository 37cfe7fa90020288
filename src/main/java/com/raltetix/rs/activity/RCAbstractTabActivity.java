/*
 * Base tab activity that logs each lifecycle callback under a per-class tag, picks the screen
 * orientation from the running API level, and creates a DefaultController before the framework's
 * own onCreate runs. Through ActivityHost it hands out itself and that controller. Private helpers
 * find the launcher that handles MAIN with category HOME, preferring the system's default choice,
 * and can either return it or start it directly.
 */
package com.raltetix.rs.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;

import java.util.List;

import unnamed.ActivityHost;
import unnamed.Controller;
import unnamed.DefaultController;
import unnamed.Logger;

public abstract class RCAbstractTabActivity extends TabActivity implements ActivityHost {
	/**
	 * Subclasses may set this before onCreate; if it is still null or blank there, the runtime
	 * class name replaces it.
	 */
	protected String logTag = "";
	/**
	 * Stays null until onCreate runs, so getController returns null before that point.
	 */
	private Controller controller = null;

	protected final int honeycombSdk = Build.VERSION_CODES.HONEYCOMB;
	
	@Override
	public final Controller getController() {
		return controller;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A whitespace-only tag such as "  " trims to "" and is replaced as well, so every log
		// line carries a tag that is not empty.
		if(logTag == null || logTag != null && logTag.trim().equals("")){
			logTag = getClass().getName();
		}
		Logger.info(logTag, "onCreate");
		
		// Only API levels from Honeycomb up to, but not including, Ice Cream Sandwich follow the
		// sensor; earlier and later levels are locked to portrait, e.g. SDK 12 gives sensor and
		// SDK 14 gives portrait.
		if (this.getSdkVersion() >= honeycombSdk && this.getSdkVersion() < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// The controller is created before super.onCreate, so it exists for anything the base
		// class does during creation.
		controller = new DefaultController();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		Logger.info(logTag, "onStart");
		super.onStart();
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
	protected void onResume() {
		Logger.info(logTag, "onResume");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		Logger.info(logTag, "onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.info(logTag, "onNewIntent");
		super.onNewIntent(intent);
	}

	/**
	 * @return the SDKVersion
	 */
	private int getSdkVersion() {
		// Logs on every call, and onCreate calls this twice per check.
		Logger.info(logTag, "getSDKVersion : " + Build.VERSION.SDK_INT);
		return Build.VERSION.SDK_INT;
	}
	
	@SuppressWarnings("unused")
	private void launchHome() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.HOME");
		
		PackageManager packageManager = getPackageManager();
		// Only activities that match MATCH_DEFAULT_ONLY for MAIN plus HOME are listed.
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		Logger.debug(logTag, "ResolveInfo List : " + list);
		ResolveInfo resolveInfo = null;
		// A single match is used directly; otherwise the entry whose package equals the system's
		// default resolution wins, and the first entry is the fallback when none matches.
		if(list.size() == 1){
			resolveInfo = list.get(0);
		}else{
			ResolveInfo defaultHome = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
			for(int i=0; i<list.size(); i++){
				if(list.get(i).activityInfo.packageName.equals(defaultHome.activityInfo.packageName)){
					resolveInfo = list.get(i);
					break;
				}
			}
			
			if(resolveInfo == null){
				resolveInfo = list.get(0);
			}
		}
		// The chosen launcher's package and activity name form an explicit intent, so no chooser
		// is shown.
		Logger.debug(logTag, "Home Launcher : " + resolveInfo.activityInfo.packageName);
		
		String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
		String clsName = resolveInfo.activityInfo.name;
		
		Intent homeLaunchIntent = new Intent();
		homeLaunchIntent.setAction("android.intent.action.MAIN");
		homeLaunchIntent.addCategory("android.intent.category.HOME");
		homeLaunchIntent.setClassName(pkgName, clsName);
		
		// The launcher starts in its own task, is kept out of the recents list, and has its task
		// reset if needed.
		homeLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		this.startActivity(homeLaunchIntent);
	}
	
	@SuppressWarnings("unused")
	private ResolveInfo resolveHomeActivity() {
		Intent intent = new Intent();
		ResolveInfo resolveInfo = null;
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.HOME");
		
		PackageManager packageManager = getPackageManager();
		List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		Logger.debug(logTag, "ResolveInfo List : " + resolveInfoList);
		if(resolveInfoList.size() == 1){
			resolveInfo = resolveInfoList.get(0);
		}else{
			ResolveInfo defaultHome = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
			for(int i=0; i<resolveInfoList.size(); i++){
				if(resolveInfoList.get(i).activityInfo.packageName.equals(defaultHome.activityInfo.packageName)){
					resolveInfo = resolveInfoList.get(i);
					break;
				}
			}
			
			if(resolveInfo == null){
				resolveInfo = resolveInfoList.get(0);
			}
		}
		
		return resolveInfo;
	}
	
	/**
	 * Builds the same explicit MAIN/HOME intent as launchHome, without any flags.
	 */
	private static Intent buildHomeIntent(String pkgName, String className){
		Intent homeLaunchIntent = new Intent();
		homeLaunchIntent.setAction("android.intent.action.MAIN");
		homeLaunchIntent.addCategory("android.intent.category.HOME");
		homeLaunchIntent.setClassName(pkgName, className);
		return homeLaunchIntent;
	}
	
	@Override
	public void onBackPressed() {
		Logger.info(logTag, "onBackPressed");
		super.onBackPressed();
	}
	
	/**
	 * set orientation by SDK version 
	 */
	private void applySdkOrientation(){
		// Uses the same API-level rule as onCreate: sensor orientation only below Ice Cream
		// Sandwich and from Honeycomb up, portrait otherwise.
		if (this.getSdkVersion() >= honeycombSdk && this.getSdkVersion() < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	/**
	 * set LOG TAG 
	 * @param tag
	 */
	private void setLogTag(String tag){
		// A tag set after onCreate affects only later log lines, and onCreate's blank-tag fallback
		// does not run again.
		logTag = tag;
	}

	@Override
	public final Activity getActivity() {
		// Lets code that holds only the ActivityHost interface reach this activity.
		return this;
	}
}
