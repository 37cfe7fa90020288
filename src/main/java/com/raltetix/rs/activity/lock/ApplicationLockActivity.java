/*
 * Shows one of several consent popups, chosen by a type number, and reports the outcome through
 * the session helper of the bound service. recordPopupRequest stores a type and a timestamp in
 * static fields; onResume copies them into popupType and lastTime and dispatches to a LockDialogs
 * dialog or the local URL dialog. onPause reports a request at most once by comparing its
 * timestamp with savedTime, and onStop zeroes the times, so a later resume without a new request
 * finishes at once. The static instance lets other screens close the popup.
 */
package com.raltetix.rs.activity.lock;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.edit.UserActionActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.service.SupportService;

import java.util.HashMap;

import unnamed.LockDialogs;
import unnamed.DeviceUtil;
import unnamed.Logger;
import unnamed.ServiceBinder;

/**
 * 어플리케이션 제어를 위한 팝업화면을 설정한다.
 * 
 */
public class ApplicationLockActivity extends RCAbstractActivity {
	/**
	 * Popup type codes held in popupType; dispatchPopupType has no case for 8, 9 and 10, and
	 * reportPopupState skips its trailing command only for 10.
	 */
	public static final int POPUP_TYPE_EXIT = 0;
	public static final int POPUP_TYPE_FIRST = 1;
	public static final int POPUP_TYPE_SECOND = 2;
	public static final int POPUP_TYPE_THIRD = 3;
	public static final int POPUP_TYPE_FOURTH = 4;
	public static final int POPUP_TYPE_FIFTH = 5;
	public static final int POPUP_TYPE_SIXTH = 6;
	public static final int POPUP_TYPE_SEVENTH = 7;
	public static final int POPUP_TYPE_EIGHTH = 8;
	public static final int POPUP_TYPE_NINTH = 9;
	public static final int POPUP_TYPE_TENTH = 10;
	public static final int POPUP_TYPE_ELEVENTH = 11;
	public static final int POPUP_TYPE_TWELFTH = 12;
	public static final int POPUP_TYPE_THIRTEENTH = 13;
	/**
	 * Intent extra holding the address for the type-12 popup; without it showOpenUrlDialog returns
	 * and shows nothing.
	 */
	public static final String KEY_URL = "key_url";

	public final String tag = "ApplicationLockActivity";
	/**
	 * Set in onCreate; finishInstance finishes whichever instance was stored last.
	 */
	public static ApplicationLockActivity instance;
	/**
	 * Cleared when onResume takes up a request; onPause sets it when another activity is on top,
	 * and onStop finishes only while it is false.
	 */
	public static boolean isPaused = true;
	public static String lastPackageName = "";
	public static String lastClassName = "";

	/**
	 * pendingTime is the latest request, lastTime the request taken up by onResume, and savedTime
	 * the request already reported; when all three are equal there is nothing new.
	 */
	public static long pendingTime;
	public static long lastTime;
	public static long savedTime;
	public static int pendingCount;
	public static int popupType;
	public static int pendingPopupType;

	public Dialog dialog;

	public final String className = "com.raltetix.rs.activity.lock.ApplicationLockActivity";

	/**
	 * The current time tells onResume that this request differs from the one already handled in
	 * lastTime.
	 */
	public static void recordPopupRequest(int newType) {
		pendingTime = System.currentTimeMillis();
		pendingPopupType = newType;
	}

	public HashMap extras = new HashMap();

	/**
	 * Removes the title bar, which has to happen before any content view is set; the window
	 * attributes are written back unchanged.
	 */
	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams layoutparam = getWindow().getAttributes();
		getWindow().setAttributes(layoutparam);
	}

	public static void answerAccessRequest(ApplicationLockActivity activity, boolean accepted, String url) {
		activity.handleAccessResult(accepted, url);
	}

	public static void finishInstance() {
		if (instance != null)
			instance.finish();
	}

	public final void showLockPopupThirteenth() {
		LockDialogs.showConfirmRequest(this);
	}

	public final void showLockPopupOfType(int type) {
		LockDialogs.showFtpConfirm(this, type);
	}

	public final void clearFtpAndShowPopup() {
		LockDialogs.showFtpDelete(this);
		AgentService.strFTPDeleteFileName = null;
	}

	/**
	 * Type 0: opens UserActionActivity only when no reconnect record is saved, and finishes either
	 * way.
	 */
	public final void exitToUserAction() {
		if (!hasReconnectInfo()) {
			Logger.log(tag, "call UserActionActivity");
			startActivity(new Intent(this, UserActionActivity.class));
		}
		finish();
	}

	public final void showLockPopupSixth() {
		LockDialogs.showStateSix(this);
	}

	public final void showLockPopupEleventh() {
		LockDialogs.showConfirmRequest(this);
	}

	public final void showLockPopupSeventh() {
		LockDialogs.showStateSeven(this);
	}

	/**
	 * Types 1 to 4 share one confirm dialog that receives the type, 11 and 13 show the same
	 * confirm request, and 8, 9 and 10 match no case, so nothing is shown.
	 */
	public final void dispatchPopupType() {
		switch (popupType) {
		case POPUP_TYPE_EXIT: {
			exitToUserAction();
			break;
		}
		case POPUP_TYPE_FIRST:
		case POPUP_TYPE_SECOND:
		case POPUP_TYPE_THIRD:
		case POPUP_TYPE_FOURTH: {
			showLockPopupOfType(popupType);
			break;
		}
		case POPUP_TYPE_FIFTH: {
			clearFtpAndShowPopup();
			break;
		}
		case POPUP_TYPE_SIXTH: {
			showLockPopupSixth();
			break;
		}
		case POPUP_TYPE_SEVENTH: {
			showLockPopupSeventh();
			break;
		}
		case POPUP_TYPE_ELEVENTH: {
			showLockPopupEleventh();
			break;
		}
		case POPUP_TYPE_TWELFTH: {
			showOpenUrlDialog();
			break;
		}
		case POPUP_TYPE_THIRTEENTH: {
			showLockPopupThirteenth();
			break;
		}
		}
	}

	/**
	 * Runs on every pause but reports a request only once: savedTime takes lastTime before the
	 * service checks, so a missing service or helper still counts as reported. Example: a request
	 * at T is resumed with savedTime older; the first pause sends the commands and sets savedTime
	 * to T, and a second pause returns early.
	 */
	public final void reportPopupState() {
		if (isStateUnchanged()) {
			return;
		}
		savedTime = lastTime;
		if (ServiceBinder.getInstance(null) == null) {
			return;
		}
		if (ServiceBinder.getInstance(null).sessionHelper == null) {
			return;
		}
		final int loggedType = popupType;
		Logger.log(2, tag, "confirmPopupType : " + popupType);
		// An accepted popup has answered already (LockDialogs): the refusals below are not sent.
		switch (LockDialogs.accepted ? POPUP_TYPE_EXIT : loggedType) {
		case POPUP_TYPE_FIFTH:
			ServiceBinder.getInstance(null).sessionHelper.sendCommand(209, 57);
			break;
		case POPUP_TYPE_SIXTH:
			ServiceBinder.getInstance(null).sessionHelper.sendCommand(212, 2);
			break;
		case POPUP_TYPE_SEVENTH:
			ServiceBinder.getInstance(null).sessionHelper.sendCommand(213, 8);
			break;
		}
		// Sent for every type except 10, whether the popup was accepted or not.
		if (loggedType != POPUP_TYPE_TENTH) {
			ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 207);
		}
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Opens the home screen in a new task left out of recents; lockIfScreenOff uses it when the
	 * screen is off during a pause.
	 */
	public final void gohome2() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT
				| Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back acts as a tap on the reject button of whichever popup layout is showing; with no
		// such button, the press is only logged and swallowed.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				Button reject = (Button) findViewById(R.id.reject);
				if (reject != null) {
					reject.performClick();
				}
				Logger.log("ApplicationLockDialog", "handleOnBackPressed");
			}
		});
		init();
		ApplicationLockActivity.instance = this;
	}

	@Override
	public void onDestroy() {
		Logger.log(tag, "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onPause() {
		Logger.log(tag, "onPause");
		super.onPause();
		lockIfScreenOff();
		reportPopupState();
		Logger.log(2, tag, "releaseUnControllable");
		if (dialog != null)
			dialog.dismiss();
		// If another activity is on top, the popup is abandoned; isMyTask also returns false when
		// the task query fails.
		if (isMyTask() == false) {
			isPaused = true;
			finish();
		}
	}

	@Override
	public void onResume() {
		Logger.log(tag, "onResume start");
		super.onResume();

		boolean permission = DeviceUtil.hasPermission(Manifest.permission.EXPAND_STATUS_BAR, this);
		if (permission) {
			DeviceUtil.collapseStatusBar(this);
		}

		// No new request since the last resume, for example after onStop zeroed both times, so the
		// activity closes.
		if (isTimeUnchanged()) {
			finish();
			return;
		}

		// Taking up the request makes lastTime differ from savedTime, so the next pause reports
		// it.
		lastTime = pendingTime;
		popupType = pendingPopupType;
		isPaused = false;

		if (SupportService.topmostText != null)
			SupportService.topmostText.updateLayout(0, 0, 150);

		// The popup is shown only when the service, its session helper and the connection are all
		// up; otherwise the activity stays open with nothing shown.
		if (ServiceBinder.getInstance(null) == null)
			return;
		if (ServiceBinder.getInstance(null).sessionHelper == null)
			return;
		if (ServiceBinder.connected == false)
			return;
		dispatchPopupType();

	}

	@Override
	public void onStop() {
		Logger.log(tag, "onStop");
		super.onStop();
		// Zeroed times make a later resume finish unless a new request is recorded; the activity
		// finishes here only while it is still holding a request.
		resetTimes();
		if (!isPaused) {
			finish();
		}
	}

	/**
	 * Claims each ACTION_DOWN that no view took and returns false for all other actions.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			return true;
		}
		return false;
	}

	/**
	 * Sends 231/207 first in both cases; a refusal adds 231/240, and an acceptance opens the
	 * address instead.
	 */
	public final void handleAccessResult(boolean accepted, String url) {
		ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 207);
		if (!accepted) {
			ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 240);
		} else {
			DeviceUtil.openUrl(this, url);
		}
	}

	public void resetTimes() {
		pendingTime = 0L;
		lastTime = 0L;
	}

	/**
	 * Type 12: sends 231/180 before showing a non-cancelable dialog, so only its buttons close it;
	 * both buttons reset the times and finish.
	 */
	public final void showOpenUrlDialog() {
		if (!getIntent().hasExtra(KEY_URL))
			return;
		final String url = getIntent().getStringExtra(KEY_URL);
		String message = String.format(getString(R.string.agree_call_web_site), url);
		ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 180);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message).setCancelable(false).setPositiveButton(getString(R.string.common_yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						answerAccessRequest(ApplicationLockActivity.this, true, url);
						resetTimes();
						finish();
					}
				}).setNegativeButton(getString(R.string.common_no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						resetTimes();
						handleAccessResult(false, url);
						finish();
						dialog.cancel();
					}
				});
		builder.create().show();
	}

	public void lockIfScreenOff() {
		PowerManager powermanager = (PowerManager) getSystemService(POWER_SERVICE);
		if (!powermanager.isScreenOn()) {
			gohome2();
		}
	}

	/**
	 * True only when the latest, taken-up and reported requests share one timestamp, meaning the
	 * current request was already reported.
	 */
	public final boolean isStateUnchanged() {
		Logger.log(tag, pendingTime + " ,  " + lastTime + "  ,  " + savedTime);
		return pendingTime == lastTime && lastTime == savedTime;
	}

	/**
	 * Both stored ids must be non-empty; a missing key reads as empty, so no saved record gives
	 * false.
	 */
	public final boolean hasReconnectInfo() {
		SharedPreferences preferences = getSharedPreferences("reconnect.info", MODE_PRIVATE);
		String roomId = preferences.getString("roomid", "");
		String agentId = preferences.getString("agentid", "");
		return roomId.length() > 0 && agentId.length() > 0;
	}

	public final boolean isTimeUnchanged() {
		return lastTime == pendingTime;
	}

	/**
	 * Compares the top activity of the most recent task with this class; any exception, such as an
	 * empty task list, gives false, and onPause then finishes.
	 */
	public final boolean isMyTask() {
		try {
			ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
			return "com.raltetix.rs.activity.lock.ApplicationLockActivity".equals(
					am.getRunningTasks(1).get(0).topActivity.getClassName());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
