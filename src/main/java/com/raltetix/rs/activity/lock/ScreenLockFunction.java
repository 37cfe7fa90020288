/*
 * Starts a screen lock from a short-lived activity: onCreate opens UserActionActivity when the
 * lock flag is already set, otherwise posts a message to a main-looper handler, and finishes at
 * once. The handler checks the service and the network on the main thread and hands the command
 * send and the lock steps to a background thread, whose failures come back to the main thread as a
 * toast.
 */
package com.raltetix.rs.activity.lock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.edit.UserActionActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

import unnamed.AgentConnector;
import unnamed.AppState;
import unnamed.ConnectionException;
import unnamed.DeviceUtil;
import unnamed.Logger;
import unnamed.MainThreadPoster;
import unnamed.OverlayBase;
import unnamed.ServiceBinder;

/**
 * 화면 잠금을 수행한다.
 * 
 */
public class ScreenLockFunction extends RCAbstractActivity {
	public final String tag = "ScreenLockFunction";

	public Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			startScreenLockProcess();
		}
	};

	private boolean isNetworkReady() {
		return (ServiceBinder.getInstance(null) != null && ServiceBinder.getInstance(null).sessionHelper != null
				&& DeviceUtil.isNetworkAvailable(this));
	}

	private void startScreenLockProcess() {
		Logger.log(tag, "startScreenLockProcess");
		// A missing session helper or network ends here with a toast, and no lock state changes.
		if (!isNetworkReady()) {
			DeviceUtil.showToast(this, getString(R.string.err_failnetwork));
			return;
		}

		new Thread() {
			public final void showNetworkError() {
				DeviceUtil.showToast(ScreenLockFunction.this,
						getString(R.string.err_failnetwork));
			}

			public void run() {
				boolean sent = ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 191);
				try {
					// An unsent command skips every lock step, so screenLocked stays false;
					// throwing routes it into the shared logging and toast.
					if (!sent) {
						throw new ConnectionException(tag, 20003, null);
					}
					ServiceBinder.getInstance(null).setFlag(false);
					new AgentConnector(ScreenLockFunction.this).lockScreen();
					OverlayBase.setStatusText(getResources().getString(
							R.string.screenlock_protection));
					// Set only after the agent lock call returns; from then on onCreate sends
					// launches to UserActionActivity.
					AppState.screenLocked = true;
				} catch (ConnectionException e) {
					Logger.logException(tag, e);
					MainThreadPoster.post(() -> showNetworkError());
				}
			}
		}.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 检查锁状态。
		if (AppState.screenLocked) {
			Logger.log(tag, "move user");
			startActivity(new Intent(this, UserActionActivity.class));
		} else {
			postLockMessage();
		}
		finish();
	}

	/**
	 * The thread only sends message 0, so startScreenLockProcess runs on the main thread after
	 * onCreate has returned.
	 */
	public final void postLockMessage() {
		new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			};
		}.start();
	}
}
