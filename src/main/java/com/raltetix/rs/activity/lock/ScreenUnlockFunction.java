/*
 * Releases the screen lock from a short-lived activity. When AppState.screenLocked is false, it
 * opens UserActionActivity instead. Otherwise it checks the service and the network and sends the
 * unlock command on a background thread. In both cases it finishes straight away. Unlike
 * ScreenLockFunction, the check runs directly in onCreate rather than through a handler.
 */
package com.raltetix.rs.activity.lock;

import android.content.Intent;
import android.os.Bundle;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.edit.UserActionActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

import unnamed.AgentConnector;
import unnamed.AppLockMonitor;
import unnamed.AppState;
import unnamed.ConnectionException;
import unnamed.DeviceUtil;
import unnamed.Logger;
import unnamed.MainThreadPoster;
import unnamed.OverlayBase;
import unnamed.ServiceBinder;

/**
 * 화면 잠금 해지를 처리한다.
 */
public class ScreenUnlockFunction extends RCAbstractActivity {
	public final String tag = "ScreenUnlockFunction";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!AppState.screenLocked) {
			Logger.log(tag, "move user");
			startActivity(new Intent(this, UserActionActivity.class));
		} else {
			startScreenUnlockProcess();
		}
		finish();
	}

	private boolean isNetworkReady() {
		return (ServiceBinder.getInstance(null) != null && ServiceBinder.getInstance(null).sessionHelper != null
				&& DeviceUtil.isNetworkAvailable(this));
	}

	private void startScreenUnlockProcess() {
		Logger.log(tag, "startScreenUnlockProcess");
		if (!isNetworkReady()) {
			DeviceUtil.showToast(this, getString(R.string.err_failnetwork));
			return;
		}
		new Thread() {
			public final void showNetworkError() {
				DeviceUtil.showToast(ScreenUnlockFunction.this, getString(R.string.err_failnetwork));
			}

			public void run() {
				boolean sent = ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 193);
				try {
					// An unsent command skips the unlock steps, so screenLocked stays true and a
					// network-error toast is posted to the main thread.
					if (!sent) {
						throw new ConnectionException(tag, 20003, null);
					}
					ServiceBinder.getInstance(null).setFlag(true);
					new AgentConnector(ScreenUnlockFunction.this).unlockScreen();
					OverlayBase.setStatusText(getResources().getString(R.string.common_support));
					// Clearing the flag sends the next launch straight to UserActionActivity.
					AppState.screenLocked = false;
					AppLockMonitor.lockInfo = "";
				} catch (ConnectionException e) {
					Logger.logException(tag, e);
					MainThreadPoster.post(() -> showNetworkError());
				}
			}
		}.start();
	}
}
