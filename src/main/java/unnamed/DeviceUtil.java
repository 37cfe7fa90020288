package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.raltetix.util.RsupApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers of the app: device and network state, toasts, the tag text of the gate's replies
 * ("&lt;TAG&gt;value&lt;/TAG&gt;"), the connect entry point and the session start/end hooks.
 */
public class DeviceUtil {
    public static final String TAG = "DeviceUtil";

    /** Preferences holding the start and end time of the last support session. */
    public static final String PREF_SESSION_TIME = "session.time";

    /** Package of the companion app that holds the capture permissions. */
    public static final String COMPANION_PACKAGE = "com.raltetix.rsperm.aa.second";

    // ---- application and version ----

    public static String getString(int resId) {
        return RsupApplication.context.getString(resId);
    }

    public static String getAppVersion() {
        try {
            Context context = RsupApplication.context;
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSerialNumber() {
        String serial = Build.SERIAL;
        if (serial == null || serial.equals(Build.UNKNOWN)) {
            return "";
        }
        return serial;
    }

    public static String readDeviceId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The ids sent to the update server: the first is the installed version code of the given
     * package (0 when it is missing), the second the app's own version name.
     */
    public static String[] getDeviceIds(Context context, String packageName) {
        String installed = "0";
        try {
            installed = String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (Exception e) {
            installed = "0";
        }
        return new String[]{installed, getAppVersion()};
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /** Language and country of the device, e.g. "pt-BR". */
    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getDeviceLocale() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    // ---- network ----

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "getLocalIpAddress : " + e);
        }
        return "";
    }

    public static boolean isValidUrl(String url) {
        return url != null && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url));
    }

    /** Adds the trailing "/" that the gate paths are appended to. */
    public static String normalizeUrl(String url) {
        if (url.endsWith("/")) {
            return url;
        }
        return url + "/";
    }

    public static String getScheme(Context context) {
        GateInfo.getInstance().loadSslSetting(context);
        return GateInfo.sslEnabled ? "https://" : "http://";
    }

    // ---- tag text of the gate's replies ----

    /** Offset just after "&lt;tag&gt;" at or after from, or -1. */
    public static int findTag(String text, String tag, int from) {
        if (text == null) {
            return -1;
        }
        String open = "<" + tag + ">";
        int pos = text.indexOf(open, Math.max(from, 0));
        if (pos < 0) {
            return -1;
        }
        return pos + open.length();
    }

    /** The text between "&lt;tag&gt;" and "&lt;/tag&gt;" at or after from; "" when absent. */
    public static String getString(String text, String tag, int from) {
        int start = findTag(text, tag, from);
        if (start < 0) {
            return "";
        }
        int end = text.indexOf("</" + tag + ">", start);
        if (end < 0) {
            return "";
        }
        return text.substring(start, end).trim();
    }

    public static int getInt(String text, String tag, int from) {
        return toInt(getString(text, tag, from));
    }

    /** 0 for an empty or unparsable value. */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String formatField(String name, Object value) {
        return name + " = " + value + "\n";
    }

    /** The digits of a text such as "MemTotal:  3809224 kB". */
    public static String extractNumber(String text) {
        return text.replaceAll("[^0-9]", "");
    }

    // ---- messages and views ----

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static boolean shouldHideActionBar(Context context) {
        return context.getResources().getConfiguration().orientation == 2;
    }

    public static int getOverlayType(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return WindowManager.LayoutParams.TYPE_PHONE;
    }

    public static void collapseStatusBar(Context context) {
        try {
            Object service = context.getSystemService("statusbar");
            Class.forName("android.app.StatusBarManager").getMethod("collapsePanels").invoke(service);
        } catch (Exception e) {
            Logger.error(TAG, "collapseStatusBar : " + e);
        }
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean hasPermission(String permission, Context context) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // ---- requests the app was started with ----

    public static boolean isConnectRequest(Activity activity) {
        return "connect".equals(activity.getIntent().getStringExtra("type"));
    }

    public static boolean isHelpModeRequest(Activity activity) {
        return "help".equals(activity.getIntent().getStringExtra("type"));
    }

    public static boolean isConnCodeRequest(Activity activity) {
        return activity.getIntent().getStringExtra("conncode") != null;
    }

    public static boolean isUsbConnectMode(Activity activity) {
        return "usb".equals(activity.getIntent().getStringExtra("type"));
    }

    public static boolean hasConnectRequest(Intent intent) {
        return intent != null && intent.getStringExtra("conncode") != null;
    }

    public static boolean isConnectBlocked(Activity activity) {
        return AppState.connectLocked;
    }

    // ---- companion app and device ----

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** Whether this app holds the capture permissions itself (a platform-signed build). */
    public static boolean isPermissionGranted(Context context) {
        return context.getPackageManager().checkPermission("android.permission.READ_FRAME_BUFFER", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /** A device whose firmware carries the companion app as a system app. */
    public static boolean isAspDevice(Context context) {
        try {
            return (context.getPackageManager().getApplicationInfo(COMPANION_PACKAGE, 0).flags & 1) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getCompanionPackage(Context context) {
        return isAppInstalled(context, COMPANION_PACKAGE) ? COMPANION_PACKAGE : context.getPackageName();
    }

    /** Screen capture goes through MediaProjection unless the companion app can do it. */
    public static boolean useMediaProjection(Context context) {
        return !isPermissionGranted(context) && !isAppInstalled(context, COMPANION_PACKAGE);
    }

    public static boolean isIconTransferEnabled(Context context) {
        return context.getSharedPreferences("setting", 0).getBoolean("icon", true);
    }

    /** Periodic check of the app lock: the session must still run, else the lock is lifted. */
    public static void runPeriodicCheck(Context context) {
        if (!ServiceBinder.connected) {
            AgreementChecker.cancelAppLock(context);
        }
    }

    // ---- connect ----

    /**
     * Runs the gate for the code on a worker thread and starts the engine. A failure posts the
     * ConnectionException's text to errorHandler and ends with events.onFinished(false).
     */
    public static void connect(final Activity activity, final short type, final String connNo, final ConnectionEvents.ConnectionEventsAdapter events, final Handler errorHandler) {
        final Context context = activity.getApplicationContext();
        ServiceBinder.getInstance(context).setEvents(events);
        new Thread(new Runnable() {
            @Override
            public void run() {
                GateInfo gate = GateInfo.getInstance();
                gate.connectResult = null;
                gate.loadSslSetting(context);
                try {
                    gate.connectWithType(type, context, connNo == null ? "" : connNo);
                } catch (Exception e) {
                    Logger.error(TAG, "connect : " + e);
                    String text = e instanceof ConnectionException ? e.getMessage() : ConnectionException.getErrorMessage(20014);
                    if (errorHandler != null) {
                        errorHandler.sendMessage(Message.obtain(errorHandler, 0, text));
                    }
                    if (events != null) {
                        events.onFinished(false);
                    }
                }
            }
        }).start();
    }

    /** Reconnects the session saved before a reboot. */
    public static void restoreConnection(Activity activity) {
        final Context context = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GateInfo.getInstance().reconnectProc(context);
                } catch (Exception e) {
                    Logger.error(TAG, "restoreConnection : " + e);
                }
            }
        }).start();
    }

    public static void handleReconnectFailure(Context context) {
        ConnManager.reconnectAvailable = false;
        ServiceBinder binder = ServiceBinder.getInstance(null);
        if (binder != null) {
            binder.notifyStatus();
        }
    }

    public static void release(Context context) {
        ServiceBinder binder = ServiceBinder.getInstance(null);
        if (binder != null) {
            binder.stop();
        }
        ServiceBinder.releaseInstance();
    }

    public static void cleanUp(Context context) {
        ServiceBinder binder = ServiceBinder.getInstance(null);
        if (binder != null && (ServiceBinder.connected || binder.sessionHelper.isConnecting())) {
            // The close screen's reconnection has started: its session stays.
            return;
        }
        release(context);
        GateInfo.getInstance().connectResult = null;
        AppState.connecting = false;
    }

    // ---- support session ----

    /** Called when SupportService starts without a running session. */
    public static void prepare(Context context) {
        saveStartTime(context, 0L);
        saveEndTime(context, 0L);
    }

    public static void saveStartTime(Context context, long time) {
        context.getSharedPreferences(PREF_SESSION_TIME, 0).edit().putLong("start", time).commit();
    }

    public static void saveEndTime(Context context, long time) {
        context.getSharedPreferences(PREF_SESSION_TIME, 0).edit().putLong("end", time).commit();
    }

    public static long getStartTime(Context context) {
        return context.getSharedPreferences(PREF_SESSION_TIME, 0).getLong("start", 0L);
    }

    public static long getEndTime(Context context) {
        return context.getSharedPreferences(PREF_SESSION_TIME, 0).getLong("end", 0L);
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    /** Records the session state (100 = running) in the preferences. */
    public static void updateState(Context context, int state) {
        context.getSharedPreferences(PREF_SESSION_TIME, 0).edit().putInt("state", state).commit();
    }

    public static void onSupportStarted(Context context) {
        AppState.connecting = false;
        ServiceBinder binder = ServiceBinder.getInstance(null);
        if (binder != null) {
            binder.notifyStatus();
        }
    }

    public static void onSupportStopped(Context context) {
        updateState(context, 0);
        ServiceBinder binder = ServiceBinder.getInstance(null);
        if (binder != null) {
            binder.notifyStatus();
        }
    }
}
