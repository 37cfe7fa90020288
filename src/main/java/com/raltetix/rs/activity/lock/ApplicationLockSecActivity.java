package com.raltetix.rs.activity.lock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.edit.UserActionActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.rs.service.AgentService;

import unnamed.LockDialogs;
import unnamed.Logger;
import com.raltetix.util.RsupApplication;
import unnamed.OperationRecordLogger;
import unnamed.ServiceBinder;

public class ApplicationLockSecActivity extends RCAbstractActivity {
    private final String tag = "ApplicationLockSecActivity";
    public static int lockState = 0;
    public static boolean paused = false;
    // States 1 to 4 show the FTP confirm layout, all others the lock layout.
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public static final int STATE_5 = 5;
    public static final int STATE_6 = 6;
    public static final int STATE_7 = 7;
    public static final int STATE_8 = 8;
    public static final int STATE_9 = 9;
    public static int counter = 0;
    private static int currentState;
    private Dialog dialog;
    private static ApplicationLockSecActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyLockLayout();
        ApplicationLockSecActivity.instance = this;
    }

    private static void resetState() {
        ApplicationLockSecActivity.lockState = STATE_0;
        ApplicationLockSecActivity.currentState = STATE_0;
    }

    private void setDialog(Dialog dialog) { this.dialog = dialog; }

    private static void finishActivity() {
        if (ApplicationLockSecActivity.instance != null) {
            ApplicationLockSecActivity.instance.finish();
        }
    }

    private void applyLockLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        getWindow().setAttributes(wmlp);
        this.setContentView(R.layout.applock);
    }

    private void showLayoutForState() {
        switch (ApplicationLockSecActivity.currentState) {
            case STATE_0:
                this.setContentView(R.layout.applock);
                break;
            case STATE_1:
            case STATE_2: // fall through
            case STATE_3:
            case STATE_4:
                this.setContentView(R.layout.ftpconfirm);
                break;
            case STATE_5:
                this.setContentView(R.layout.applock);
                break;
            case STATE_6: // fall through
            case STATE_7:
            case STATE_8:
            case STATE_9:
                this.setContentView(R.layout.applock);
                break;
        }
    }

    private void handleState() {
        showLayoutForState();
        switch (ApplicationLockSecActivity.currentState) {
            case STATE_0:
                if (!hasReconnectInfo()) {
                    Logger.debug("ApplicationLockActivity", "call UserActionActivity");
                    startActivity(new Intent(this, UserActionActivity.class));
                }
                finish();
                break;
            case STATE_1:
            case STATE_2: // fall through
            case STATE_3:
            case STATE_4:
                handleFtpConfirm(ApplicationLockSecActivity.currentState);
                break;
            case STATE_5:
                handleStateFive();
                break;
            case STATE_6:
                handleStateSix();
                break;
            case STATE_7:
                handleStateSeven();
                break;
        }
    }

    private void checkReconnectAndFinish() {
        if (!hasReconnectInfo()) {
            Logger.debug("ApplicationLockActivity", "call UserActionActivity");
            startActivity(new Intent(ApplicationLockSecActivity.this, UserActionActivity.class));
        }
        finish();
    }

    @Override
    public void onResume() {
        Logger.debug("ApplicationLockActivity", "onResume start");
        super.onResume();
        ApplicationLockSecActivity.currentState = ApplicationLockSecActivity.lockState;
        ApplicationLockSecActivity.paused = false;

        if (ServiceBinder.getInstance(null) == null
                || ServiceBinder.getInstance(null).sessionHelper == null
                || !ServiceBinder.connected) {
            return;
        }
        handleState();
    }

    private static boolean hasReconnectInfo() {
        SharedPreferences reconnectInfo = RsupApplication.context.getSharedPreferences("reconnect.info", Context.MODE_PRIVATE);
        String roomId = reconnectInfo.getString("roomid", "");
        String agentId = reconnectInfo.getString("agentid", "");
        return (roomId.length() > 0 && agentId.length() > 0);
    }

    private void handleFtpConfirm(int state) {
        LockDialogs.showFtpConfirm(this, state);
    }

    private void handleStateFive() {
        LockDialogs.showFtpDelete(this);
        AgentService.strFTPDeleteFileName = null;
    }

    private void handleStateSix() {
        LockDialogs.showStateSix(this);
    }

    private void handleStateSeven() {
        LockDialogs.showStateSeven(this);
    }

    public void goHome() {
        Intent home = new Intent();
        home.setAction(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(home);
    }

    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        super.onApplyThemeResource(theme, resid, first);
        theme.applyStyle(R.style.Theme_BorderlessDialog, true);
        Logger.debug("ApplicationLockDialog", "onApplyThemeResource");
    }

    @Override
    public void onBackPressed() {
        Button reject = (Button) findViewById(R.id.reject);
        if (reject != null) {
            reject.performClick();
        }
        Logger.debug("ApplicationLockDialog", "onBackPressed");
    }

    private static int getFtpConfirmLayout() {
        return R.layout.ftpconfirm;
    }
    private static void reportState() {
        if (ServiceBinder.getInstance(null) == null ) {
            return;
        }
        if (ServiceBinder.getInstance(null).sessionHelper == null) {
            return;
        }
        Logger.debug("ApplicationLockSecActivity", String.valueOf(currentState));
        // An accepted popup has answered already (LockDialogs): the refusals below are not sent.
        switch (LockDialogs.accepted ? STATE_0 : currentState) {
            case STATE_1: // fall through
            case STATE_3:
                ServiceBinder.getInstance(null).sessionHelper.sendCommand(209, 53);
                OperationRecordLogger.getInstance().recordOperationForPackage(instance, OperationRecordLogger.OP_FILE_CANCEL, AgentService.strFTPConfirmFileName);
                break;
            case STATE_2: // fall through
            case STATE_4:
                ServiceBinder.getInstance(null).sessionHelper.sendCommand(209, 55);
                OperationRecordLogger.getInstance().recordOperationForPackage(instance, OperationRecordLogger.OP_FILE_CANCEL, AgentService.strFTPConfirmFileName);
                break;
            case STATE_5:
                ServiceBinder.getInstance(null).sessionHelper.sendCommand(209, 57);
                break;
            case STATE_6:
                ServiceBinder.getInstance(null).sessionHelper.sendCommand(212, 2);
                break;
            case STATE_7:
                ServiceBinder.getInstance(null).sessionHelper.sendCommand(213, 8);
                break;
            case STATE_8:
                ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 182);
                break;
            default:

                break;
        }

        ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 207);
    }
    @Override
    public void onPause() {
        Logger.debug("ApplicationLockSecActivity", "onPause");
        super.onPause();
        if (ServiceBinder.getInstance(null) != null
                && ServiceBinder.getInstance(null).sessionHelper != null) {
            reportState();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
        paused = true;
    }

    @Override
    public void onStop() {
        Logger.debug("ApplicationLockSecActivity", "onStop");
        lockState = STATE_0;
        currentState = ApplicationLockSecActivity.STATE_0;

        if (!paused) {
            finish();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Logger.debug("ApplicationLockSecActivity", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return false;
    }
}
