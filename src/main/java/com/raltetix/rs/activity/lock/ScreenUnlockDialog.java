/*
 * Asks the user whether to release the screen lock and reports the answer through the session
 * helper. onCreate closes any lock popup and goes to UserActionActivity when
 * AgentService.isScreenLock is false. Otherwise it shows a yes/no AlertDialog when the package
 * name matches, or else the applock layout with accept and reject buttons. Both paths clear
 * isScreenLock and set unlockState to 1, marking an answer as pending. Each answer resets it to -1
 * first, and a pause while it is still pending counts as a rejection.
 */
package com.raltetix.rs.activity.lock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.edit.UserActionActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.rs.service.AgentService;

import unnamed.AgentConnector;
import unnamed.AppLockMonitor;
import unnamed.AppState;
import unnamed.Logger;
import unnamed.OverlayBase;
import unnamed.ServiceBinder;

/**
 * 화면 잠금 해지를 처리하고 화면에 메세지를 뿌린다.
 * 
 */
public class ScreenUnlockDialog extends RCAbstractActivity {
	public final String tag = "ScreenUnlockDialog";

	/**
	 * -1 means no question is pending and 1 means one is showing; onPause rejects only in the
	 * pending case.
	 */
	public static int unlockState = -1;

	public View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Cleared before acting so that the pause caused by finish or moveTaskToBack does not
			// send a second, rejecting answer.
			clearUnlockState();
			if (v.getId() == R.id.accept)
				permitAccess();
			else if (v.getId() == R.id.reject) {
				rejectAccess();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back is consumed and only logged, so it cannot dismiss the question.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				Logger.log("ScreenUnlockDialog", "handleOnBackPressed - ignored");
			}
		});
		ApplicationLockActivity.finishInstance();
		// 检查解锁状态。
		if (!AgentService.isScreenLock) {
			Logger.log(tag, "move user");
			startActivity(new Intent(this, UserActionActivity.class));
			finish();
			return;
		}
		if (getPackageName().contains("com.raltetix.rs.activity.raltetix.aas")) {
			// 显示弹出屏幕。
			showUnlockRequestDialog();
		} else {
			// requestWindowFeature has to run before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			WindowManager.LayoutParams layoutparam = getWindow().getAttributes();
			getWindow().setAttributes(layoutparam);
			setContentView(R.layout.applock);
			TextView desc = (TextView) findViewById(R.id.applock_desc);
			desc.setText(getResources().getString(R.string.screenlock_unlock_request));
			findViewById(R.id.accept).setOnClickListener(buttonClickListener);
			findViewById(R.id.reject).setOnClickListener(buttonClickListener);
			// Clearing the flag sends a second launch of this activity to UserActionActivity
			// instead of asking again.
			AgentService.isScreenLock = false;
			unlockState = 1;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving while the question is pending, for example pressing home with the dialog open,
		// sends a rejection and closes the screen.
		if (unlockState != -1) {
			clearUnlockState();
			rejectAccess();
			finish();
		}
	}

	public void clearUnlockState() {
		unlockState = -1;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@SuppressWarnings("deprecation")
	public final void showUnlockRequestDialog() {
		AgentService.isScreenLock = false;
		unlockState = 1;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.screenlock_unlock_request)).setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.common_yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Cleared first, as in the layout path, so the pause that
								// follows does not send a rejection after the acceptance.
								clearUnlockState();
								permitAccessSec();
								finish();
							}
						})
				.setNegativeButton(getResources().getString(R.string.common_no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								clearUnlockState();
								rejectAccess();
								dialog.cancel();
								finish();
							}
						});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Accept path for the layout buttons: unlike permitAccessSec, it also calls the agent unlock
	 * and finishes instead of moving the task back.
	 */
	public final void permitAccess() {
		Logger.log(tag, "permitAccess");
		AppState.screenLocked = false;
		ServiceBinder.getInstance(null).setFlag(true);
		ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 193);
		new AgentConnector(this).unlockScreen();
		OverlayBase.setStatusText(getResources().getString(R.string.common_support));
		AppLockMonitor.lockInfo = "";
		finish();
	}

	/**
	 * Accept path for the dialog: the same state and command steps as permitAccess without the
	 * agent unlock call; the dialog's click handler does the finishing.
	 */
	public final void permitAccessSec() {
		Logger.log(tag, "permitAccessSEC");
		AppState.screenLocked = false;
		ServiceBinder.getInstance(null).setFlag(true);
		ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 193);
		OverlayBase.setStatusText(getResources().getString(R.string.common_support));
		AppLockMonitor.lockInfo = "";
		moveTaskToBack(true);
	}

	/**
	 * Sends the refusal only while ServiceBinder.connected; the task moves to the back either way.
	 */
	public final void rejectAccess() {
		Logger.log(tag, "rejectAccess");
		ServiceBinder.getInstance(null);
		if (ServiceBinder.connected) {
			if (!AppState.screenLocked) {
				AppState.screenLocked = false;
			}
			ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 194);
		}
		moveTaskToBack(true);
	}

	/**
	 * A long back press is consumed and logged, while other keys get default handling.
	 */
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Logger.log(tag, "KEYCODE_BACK");
			return true;
		}
		return super.onKeyLongPress(keyCode, event);
	}
}
