package com.raltetix.rs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltetix.rs.activity.edit.MainService;

import unnamed.Logger;
import unnamed.OperationRecordLogger;

/**
 * Screen and package events during a session: the screen going on or off is reported to the
 * agent (231/208 on, 231/209 off; MainService's ScreenStateReceiver gets them), and an app
 * installed during the session goes into the operation log (SupportService's filter, with the
 * package scheme, matches only that).
 */
public class SystemEventReceiver extends BroadcastReceiver {
    public static final String TAG = "SystemEventReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        Logger.info(TAG, action);
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            reportScreen(true);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            reportScreen(false);
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) && intent.getData() != null) {
            OperationRecordLogger.getInstance().recordOperationForPackage(context,
                    OperationRecordLogger.OP_APP_INSTALL, intent.getData().getSchemeSpecificPart());
        }
    }

    public void reportScreen(boolean on) {
        MainService.sendStateCommand(on);
    }
}
