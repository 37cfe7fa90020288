/*
 * Background service that cannot be bound and, while it exists, listens for screen on, screen off
 * and battery changes through a ScreenStateReceiver registered in onCreate. onDestroy unregisters
 * that receiver and then calls AutoConnActivity.onServiceDestroyed with the application context.
 * Static helpers start a ServiceThread for a given service and send an empty command over
 * ServiceBinder's session helper to report connection state.
 */
package com.raltetix.rs.activity.edit;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.raltetix.rs.receiver.SystemEventReceiver;

import unnamed.ServiceBinder;
import unnamed.Logger;
import unnamed.ScreenStateReceiver;
import unnamed.ServiceThread;

public class MainService extends Service {

	/**
	 * Declared as SystemEventReceiver but assigned a ScreenStateReceiver.
	 */
	private SystemEventReceiver screenReceiver;
	
	private String logTag = "MAIN SERVICE";
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means binding requests get no interface.
		return null;
	}

	@Override
	public void onCreate() {
		Log.d(logTag, "Service Create");
		super.onCreate();

		initScreenReceiver();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		Log.d(logTag, "Start Service");
		super.onStart(intent, startId);
	}
	
	@Override
	public void onDestroy() {
		Log.d(logTag, "Service End");
		super.onDestroy();
		// The receiver is unregistered after super.onDestroy, and only then is AutoConnActivity
		// notified.
		unregisterScreenReceiver();
		AutoConnActivity.onServiceDestroyed(this.getApplicationContext());
	}
	
	private void registerScreenReceiver(){
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Battery changes are registered here at runtime instead of in the manifest.
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		screenReceiver = new ScreenStateReceiver(this);
		registerReceiver(screenReceiver, filter);
	}
	
	private void unregisterScreenReceiver(){
		Logger.debug("MainService", "unRegScreenStateBroadcast");
		// The null check and the cleared field make a second call do nothing; an
		// IllegalArgumentException from a receiver that is not registered is only logged.
		if(screenReceiver != null) { 
			try{
				this.unregisterReceiver(screenReceiver);
			}catch(IllegalArgumentException e) {
				Logger.error("MainService", e.getLocalizedMessage());
			}
			screenReceiver = null;
		}
	}
	
	private void startServiceThread(boolean connCheck){
		new ServiceThread(this, connCheck).start();
	}
	
	/**
	 * Same command logic as sendStateCommand: (231, 208) when connected, (231, 209) when not.
	 */
	private static void sendStateCommandChecked(boolean isConnected){
		if(ServiceBinder.connected){
			if(isConnected){
				ServiceBinder.getInstance(null).sessionHelper.sendEmptyAsync(231, 208);
			}else{
				ServiceBinder.getInstance(null).sessionHelper.sendEmptyAsync(231, 209);
			}
		}
	}
	
	private void initScreenReceiver() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		screenReceiver = new ScreenStateReceiver(this);
		registerReceiver(screenReceiver, filter);
	}
	
	/**
	 * Each call starts a new ServiceThread, so repeated calls run workers side by side.
	 */
	public static void startWorker(MainService mainService, boolean connCheck) {
		new ServiceThread(mainService, connCheck).start();
	}
	
	/**
	 * Nothing is queued while ServiceBinder.connected is false. Connected and disconnected share the first
	 * argument and differ only in the second.
	 */
	public static void sendStateCommand(boolean isConnected) {
		if (ServiceBinder.connected) {
			if (isConnected) {
				ServiceBinder.getInstance(null).sessionHelper.sendEmptyAsync(231, 208);
			} else {
				ServiceBinder.getInstance(null).sessionHelper.sendEmptyAsync(231, 209);
			}
		}
	}
}
