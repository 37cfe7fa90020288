/*
 * Application subclass that, at start, initialises PermissionManager, stores a static context,
 * sets the log tag and, from API 26, creates a notification channel, then manages one
 * ServiceBinder for the engine. launchServiceBind replaces any earlier binder, initialises it,
 * attaches a status listener and calls notifyStatus on a new thread; unbindService and destroy
 * take it down again. checkSignature reads the static context, so it relies on onCreate having
 * run.
 */
package com.raltetix.util;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import androidx.multidex.MultiDexApplication;

import com.raltetix.rs.activity.raltetix.aas2.R;

import unnamed.DeviceUtil;
import unnamed.Logger2;
import unnamed.PermissionManager;
import unnamed.PermissionType;
import unnamed.ServiceBinder;

public class RsupApplication extends MultiDexApplication {
    public static final String BROADCAST_PERMISSION_SCREEN = "com.raltetix.rs.activity.raltetix.aas2.permission.ACTION_SCREEN_CAPTURE_RESULT";
    /**
     * Set in onCreate from getBaseContext; null before that.
     */
    public static Context context;

    public static final String NOTI_CHANNEL_ID = "rcmp_default_id";

    /**
     * Null until launchServiceBind gets an instance and again after unbindService.
     */
    public ServiceBinder engineService;

    /**
     * Only logs: the version line, each required permission that is not granted, and a signature
     * mismatch with its code; it returns early if the package info lookup fails.
     */
    public static void checkSignature() {
        PackageManager pkgManager = context.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = pkgManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Logger2.info(packageInfo.packageName + ".v" + String.valueOf(packageInfo.versionCode));
        } catch (Exception e) {
            Logger2.error(e.toString());
            return;
        }

        String[] requiredPermissions = { "android.permission.INJECT_EVENTS", "android.permission.READ_FRAME_BUFFER" };

        for (String requiredPermission : requiredPermissions) {
            int permission = pkgManager.checkPermission(requiredPermission, packageInfo.packageName);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                Logger2.debug(requiredPermission + " is NOT granted.");
            }
        }

        // Check signature
        int code = pkgManager.checkSignatures(Process.SYSTEM_UID, Process.myUid());
        // checkSignatures compares the system UID's signature with this process's; anything but
        // SIGNATURE_MATCH is logged as a number.
        if (code != PackageManager.SIGNATURE_MATCH) {
            Logger2.debug(String.format("Signiture mismatch: %d", code));
        }
    }

    public final void startEngine() {
        engineService.notifyStatus();
    }

    /**
     * Unbinds the engine first, then cleans up device state, then asks ActivityManager to restart
     * this package.
     */
    public void destroy() {
        unbindService();
        DeviceUtil.cleanUp(this);
        ActivityManager am = (ActivityManager) getSystemService( ACTIVITY_SERVICE );
        am.restartPackage(getPackageName());
    }

    public void launchServiceBind(ServiceBinder.StatusListener statusListener) {
        ServiceBinder.releaseInstance();
        engineService = ServiceBinder.getInstance(this);
        if (engineService == null) {
            return;
        }

        // The helper and listener are set before the thread starts, so notifyStatus runs with the
        // listener in place.
        engineService.sessionHelper.initialize();
        engineService.setListener(statusListener);

        Logger2.info("Launch a ServiceBind instance");
        new Thread(this::startEngine).start();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PermissionManager.Holder.INSTANCE.init(PermissionType.primary, PermissionType.secondary);
        context = getBaseContext();
        Logger2.setTag("RemoteCall");

        // Notification channels exist only from API 26, so earlier versions stop here.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService( NOTIFICATION_SERVICE );

        // Create Notification Channel
        NotificationChannel channel = new NotificationChannel(NOTI_CHANNEL_ID, getString(R.string.common_app_name), NotificationManager.IMPORTANCE_LOW);
        manager.createNotificationChannel(channel);
    }

    /**
     * Keeps the binder but detaches its listener; does nothing when no binder is held.
     */
    public void removeEngineStatusListener() {
        if(engineService != null) {
            engineService.clearListener();
        }
    }

    public void unbindService() {
        Logger2.info("unbindService()");

        // Nulling the field makes a second call a no-op.
        if(engineService != null) {
            engineService.onDisconnect();
            engineService = null;
        }
    }
}
