/*
 * Keeps a support session visible on the device while this service runs. The first start records
 * the start time and state, sends a user-action request to AgentService when the package name
 * matches, and shows a red status line plus, on device types that use it, a floating button. Each
 * onStartCommand enters the foreground with the shared notification and re-registers the screen
 * and package receiver. onDestroy undoes these steps and clears connectTime, so the next session
 * starts over. Fold state, orientation and real screen size changes are passed to the session held
 * by ServiceBinder, and settings, chat and home requests go to AgentService as typed intents.
 */
package com.raltetix.rs.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.rs.receiver.SystemEventReceiver;
import com.raltetix.sec_diagnosis_report.module.bigdata.power.FOTAVersionChecker;

import java.lang.reflect.Field;

import unnamed.AppState;
import unnamed.DeviceUtil;
import unnamed.FileTransfer;
import unnamed.FloatingView;
import unnamed.Logger;
import unnamed.Logger2;
import unnamed.OverlayBase;
import unnamed.PhoneTypeHelper;
import unnamed.ReceiverRegistry;
import unnamed.ServiceBinder;

public class SupportService extends Service {

    public final String tag = "SupportService";
    /**
     * startSupportStatus starts the user-action request only when this app's package name contains
     * this string.
     */
    public final String targetPackage = "com.raltetix.rs.activity.raltetix.aas";
    public final String brand = "doro";
    public SystemEventReceiver screenReceiver;
    public final int defaultValue = 0;
    public final int maxValue = 5;

    /**
     * Application context saved in onCreate; showSupportStatus reads its resources, so onCreate
     * must run first.
     */
    public static Context context = null;
    public static FloatingView floatingView = null;
    public static OverlayBase topmostText;
    /**
     * Starts at 0, Configuration's undefined orientation, so the first change that reports a real
     * orientation counts as a rotation.
     */
    public int orientation = 0;
    public Point screenSize = new Point();
    /**
     * Formatted session start time; while it is non-null, startSupportStatus returns at once, so
     * the status is set up once per session.
     */
    public static String connectTime = null;
    public static final int STATE_STARTED = 100;
    public static final int NOTIFICATION_ID = 2;

    public SupportService() {
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Class configurationClass = newConfig.getClass();

        /** Logics for foldable device change */
        try {
            // Reads a platform-specific int field of Configuration by reflection; where the field
            // is absent the exception is caught and only the orientation and size checks run.
            // Value 5 marks the session folded and 0 unfolded, each followed by a display refresh;
            // any other value changes nothing.
            Field field = configurationClass.getDeclaredField("semDisplayDeviceType");
            int displayDeviceType = -1;

            //Foldable 일때 5
            //그외 폰에선 0
            displayDeviceType = field.getInt(newConfig);
            if (displayDeviceType == 5) {
                Logger.info("folding", "true");
                ServiceBinder.getInstance(null).sessionHelper.setFolded(true);
                ServiceBinder.instance.sessionHelper.refreshDisplay();
            } else if (displayDeviceType == 0) {
                Logger.info("folding", "false");
                ServiceBinder.getInstance(null).sessionHelper.setFolded(false);
                ServiceBinder.instance.sessionHelper.refreshDisplay();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        /** Logics for foldable device change */

        if (orientation != newConfig.orientation) {
            Logger2.info("onConfigurationChanged orientation change");
            orientation = newConfig.orientation;

            ServiceBinder.getInstance(null).ensurePermBinder();

        } else {
            Point _screenSize = new Point();
            getRealScreenSize(_screenSize);
            if (screenSize.x != _screenSize.x
                    || screenSize.y != _screenSize.y) {
                Logger2.info("onConfigurationChanged screensize change");

                screenSize = _screenSize;

                ServiceBinder.getInstance(null).ensurePermBinder();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Device preparation runs only when no binder exists or it is not connected, so a live
        // session is not prepared again.
        if (ServiceBinder.getInstance(null) == null
                || !ServiceBinder.connected) {
            DeviceUtil.prepare(this);
        }

        context = getApplicationContext();
        FileTransfer.init(this);
        // Registered through ReceiverRegistry here; onDestroy unregisters it directly with
        // unregisterReceiver.
        ReceiverRegistry.INSTANCE.register(this, fotaReceiver);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final Point getRealScreenSize(Point screenSize) {
        getDefaultDisplay().getRealSize(screenSize);
        return screenSize;
    }

    public final void startSupportStatus() {
        Logger.info(tag, "startService");
        if (connectTime != null) {
            return;
        }
        // Truncated to whole seconds the same way AgentService stores the end time, so start and
        // end times line up.
        long startTime = (System.currentTimeMillis() / 1000L * 1000L);

        DeviceUtil.saveStartTime(getApplicationContext(), startTime);

        connectTime = DeviceUtil.formatTime(startTime);
        DeviceUtil.updateState(this, STATE_STARTED);

        if (this.getPackageName().contains(targetPackage)) {
            startUserActionService();
        }

        DeviceUtil.onSupportStarted(this);

        showSupportStatus();

    }

    @Override
    public void onDestroy() {
        // The next session starts its status afresh (startSupportStatus returns early while set).
        connectTime = null;
        // Teardown runs in reverse of setup: session state, receivers, overlays, then the
        // foreground notification, with super.onDestroy last.
        DeviceUtil.onSupportStopped(this);
        unregisterScreenReceiver();
        unregisterReceiver(fotaReceiver);

        if (PhoneTypeHelper.getInstance().useFloatingView()) {
            if (floatingView != null)
                floatingView.close();

            floatingView = null;
            // The status line is shown with the floating button too (showSupportStatus).
            if (topmostText != null)
                topmostText.close();
            topmostText = null;
        } else {
            if (topmostText != null)
                topmostText.close();
            topmostText = null;
        }

        if (AppState.foregroundNotification != null) {
            // Passing true also removes the notification that onStartCommand showed.
            stopForeground(true);
        }

        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
        Logger.info(tag, "onStart");

        // As in AgentService, only platforms before Eclair act here, because onStartCommand's
        // super call also runs onStart on newer ones.
        if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ECLAIR)
            startSupportStatus();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        Logger.info(tag, "onStartCommand");

        if (AppState.foregroundNotification != null) {
            // The service enters the foreground only if the shared notification was built before
            // the start; otherwise it runs as a plain started service.
            startForeground(NOTIFICATION_ID, AppState.foregroundNotification);
        }

        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR)
            startSupportStatus();

        // Runs on every start, so registerScreenReceiver must first release the receiver
        // registered by an earlier start.
        registerScreenReceiver();
        return Service.START_STICKY;
    }

    public final void registerScreenReceiver() {
        // onStartCommand runs on every start; the receiver of an earlier start is released first.
        unregisterScreenReceiver();
        final IntentFilter theFilter = new IntentFilter();
        theFilter.addAction(Intent.ACTION_SCREEN_ON);
        theFilter.addAction(Intent.ACTION_SCREEN_OFF);
        theFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // The "package" scheme lets ACTION_PACKAGE_ADDED, whose data is a package: URI, match this
        // filter.
        theFilter.addDataScheme("package");
        screenReceiver = new SystemEventReceiver();
        this.registerReceiver(screenReceiver, theFilter);
    }

    public final void unregisterScreenReceiver() {
        Logger.info("MainService", "unRegScreenStateBroadcast");
        if (screenReceiver != null) {
            try {
                // An IllegalArgumentException for a receiver that is not registered is logged and
                // ignored, and the field is still cleared, so repeated calls do no harm.
                unregisterReceiver(screenReceiver);
            } catch (IllegalArgumentException e) {
                Logger.info("MainService", e.getLocalizedMessage());
            }
            screenReceiver = null;
        }
    }

    public void showSupportStatus() {
        // A floating button is created on every call on device types that use it, but the red
        // status text is created only while topmostText is null; its text is set through
        // OverlayBase's static setter before the view is shown.
        if (PhoneTypeHelper.getInstance().useFloatingView()) {
            floatingView = new FloatingView(this);
            floatingView.setLockState(false);
            floatingView.show();
        }
        if (topmostText == null) {
            topmostText = new OverlayBase(this);
            OverlayBase.setText(context.getResources().getString(R.string.common_support));
            topmostText.setTextColor(Color.RED);
            topmostText.show();
        }
    }

    public final void startUserActionService() {
        // This and the three call methods below reach AgentService the same way: a service start
        // whose "type" extra selects a branch in AgentService.handleIntent.
        Intent send_data = new Intent(this, AgentService.class);
        send_data.putExtra("type", "useraction");
        send_data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(send_data);
    }

    public final Display getDefaultDisplay() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }

    public static void inVisiblOverlayView(boolean isVisibility) {
        // Does nothing before showSupportStatus has created the text or after onDestroy has
        // cleared it.
        if (topmostText != null)
            topmostText.setVisible(isVisibility);
    }


    public void callSettingPage() {
        Intent send_data = new Intent(this, AgentService.class);
        send_data.putExtra("type", "mainsetting");
        send_data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(send_data);
    }

    public void callchatPage() {
        Intent send_data = new Intent(this, AgentService.class);
        send_data.putExtra("type", "chat");
        send_data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(send_data);
    }

    public void callHome() {
        Intent send_data = new Intent(this, AgentService.class);
        send_data.putExtra("type", "home");
        send_data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(send_data);
    }

    // Stores the result of the FOTA update check broadcast
    public BroadcastReceiver fotaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the update-check result action is acted on. When the broadcast has no "result"
            // extra, -2 is logged and stored as the last result.
            if ("com.samsung.fotaagent.intent.FOTA_UPDATABLE_RESULT".equals(intent.getAction())) {
                Logger2.debug("FOTA Version Check Receive - " + intent.getIntExtra("result", -2));
                FOTAVersionChecker.setLastResult(intent.getIntExtra("result", -2));
            }
        }
    };

    public final void applyOverlayVisibility(boolean cond) {
        // Sends one of two session messages depending on cond, and nothing while the binder is not
        // connected.
        if (!ServiceBinder.connected)
            return;

        if (cond) {
            ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 208);
        } else {
            ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 209);
        }
    }

    public static void setOverlayVisibility(SupportService s, boolean cond) {
        s.applyOverlayVisibility(cond);
    }

    public final void applyOverlayVisibilityAsync(boolean visible) {
        // Runs the same call on a new thread through the static setOverlayVisibility, so the
        // session message does not block the caller.
        Thread overlayVisibilityThread = new Thread() {
            @Override
            public void run() {
                setOverlayVisibility(SupportService.this, visible);
            }
        };
        overlayVisibilityThread.start();
    }
}
