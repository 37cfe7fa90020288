/*
 * Application object that turns logging on or off once at startup, depending on whether the
 * running package name is in an exclusion list. It then logs the main application lifecycle
 * callbacks.
 */
package com.raltetix.rs.application;

import android.app.Application;
import android.content.res.Configuration;

import unnamed.LogUtil;

public class RCApplication extends Application {
	public final String logTag = "RCApplication";
	
	public final String[] excludedPackages = {
		"com.raltetix.rs.activity.ntt",
		"com.raltetix.rs.activity.ntt2",
	};
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// The check runs here, before the first log call, so the onCreate line below already
		// follows the package decision.
		LogUtil.setEnabled(isAllowedPackage());
		
		LogUtil.log(logTag, "onCreate");
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		
		LogUtil.log(logTag, "onTerminate");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		LogUtil.log(logTag, "onConfigurationChanged");
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		
		LogUtil.log(logTag, "onLowMemory");
	}
	
	/**
	 * Compares getPackageName() with each entry and returns false on the first exact match. It
	 * returns true if the array is null or nothing matches; for example, a package of
	 * com.raltetix.rs.activity.ntt2 matches the second entry and disables logging.
	 */
	public final boolean isAllowedPackage() {
		if(null != excludedPackages) {
			int size = excludedPackages.length;
			for(int i = 0; i < size; i++) {
				String packageName = excludedPackages[i];
				if(getPackageName().equals(packageName)) {
					return false;
				}
			}
		}
		
		return true;
	}
}
