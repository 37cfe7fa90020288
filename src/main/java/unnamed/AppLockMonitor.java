/*
 * Watches which app is in the foreground and tells registered listeners when it changes and
 * whether the new app should be locked. start launches two background threads. One calls
 * checkTopPackage about every 100 ms; the other counts 100 ms ticks in elapsedTicks and runs
 * DeviceUtil.runPeriodicCheck every 60 ticks. checkTopPackage picks the top package from the
 * running processes and compares it with the static previousPackage. It decides the lock through
 * shouldLock, using packageList and AppState.lockListType, and notifies listeners before storing
 * the new package and lock state. packageList must be set before lock decisions can succeed.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class AppLockMonitor {
    public static AppLockMonitor instance = null;
    public final int maxCount = 100;
    public ArrayList<Listener> listeners = new ArrayList<>();

    /**
     * Package judged to be in the foreground on the latest poll; static, and read by isOwnPackage.
     */
    public static String topPackage;
    /**
     * Last package that produced a change event; the empty start value makes the first real poll
     * count as a change.
     */
    public static String previousPackage = "";
    // What the screen lock showed when it locked; cleared on unlock (ScreenUnlockDialog, ScreenUnlockFunction)
    public static String lockInfo = "";

    public boolean stopped = false;
    /**
     * Lock decision for previousPackage, used to detect moving from a locked app to an unlocked
     * one.
     */
    public boolean wasLocked = false;

    public Thread monitorThread;
    public Thread timerThread;

    public ActivityManager activityManager;
    public Context context;

    // Incremented by the timer thread every 100 ms
    public static long elapsedTicks = 0;

    /**
     * Packages the list mode applies to; null until setPackageList runs, and shouldLock reads it
     * on every change.
     */
    public String[] packageList;

    /**
     * The first call creates the shared instance with its context; later calls return that
     * instance and ignore their argument.
     */
    public static AppLockMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new AppLockMonitor(context);
        }
        return instance;
    }

    /**
     * Resets the static tick counter and stores the companion package in AppState, where
     * isOwnPackage compares against it.
     */
    public AppLockMonitor(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        elapsedTicks = 0;

        AppState.companionPackage = DeviceUtil.getCompanionPackage(context);
    }

    public final void checkTopPackage() {
        try {
            // While the app lock option is off, a poll does nothing, so no events fire and
            // previousPackage keeps its value.
            if (activityManager == null
                    || context == null
                    || AppState.appLockOption == false) {
                return;
            }

            String isNormal = "com.google.android.googlequicksearchbox";
            List<ActivityManager.RunningAppProcessInfo> infos;
            // From Android P on, the list is narrowed to foreground processes whose importance
            // reason code is 0; older versions use the full list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                List<ActivityManager.RunningAppProcessInfo> availableRunningApps = activityManager.getRunningAppProcesses();
                infos = new ArrayList<>();

                for (ActivityManager.RunningAppProcessInfo app : availableRunningApps) {
                    if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && app.importanceReasonCode == 0) {
                        infos.add(app);
                    }
                }
            } else {
                infos = activityManager.getRunningAppProcesses();
            }

            // If no process is in the list, get(0) throws and the catch below swallows it, leaving
            // previousPackage and wasLocked unchanged.
            topPackage = infos.get(0).pkgList[0];
            // With more than one foreground process the first entry stays the top package
            int index = 0;
            boolean multipleForeground = false;
            for (ActivityManager.RunningAppProcessInfo app : infos) {
                if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    ++index;
                    if (index > 1) {
                        multipleForeground = true;
                        break;
                    }
                }
            }
            // With at most one foreground entry, topPackage becomes that entry's first package
            // even when it is not first in the list.
            if (!multipleForeground) {
                for (ActivityManager.RunningAppProcessInfo app : infos) {
                    if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        topPackage = app.pkgList[0];
                        if (!previousPackage.equals(topPackage)) {
                            Logger.log("ApplicationLock", "LOLLIPOP TopPackageName : " + topPackage);
                            break;
                        }
                    }
                }
            }
            // These packages and an unchanged top package end the poll before previousPackage is
            // updated, so opening the search app and returning to the same app produces no events.
            if (topPackage.equals(isNormal) || topPackage.contains("com.google.android.packageinstaller")
                    || previousPackage.equals(topPackage)) {
                return;
            }

            // Example: previousPackage "a" was locked and "b" is not; listeners get
            // onPackageChanged("a", "b", false), then onPackageLocked("a"), and the fields become
            // "b" and false.
            boolean shouldLock = shouldLock(AppState.lockListType, topPackage);
            notifyPackageChanged(previousPackage, topPackage, shouldLock);
            if (wasLocked && !shouldLock) {
                notifyPackageLocked(previousPackage);
            }
            previousPackage = topPackage;
            wasLocked = shouldLock;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * List type 2 treats packageList as apps never to lock and locks every other app except own
     * packages; any other value locks only listed apps. Example: list {"x"} and top "y" gives true
     * under type 2 unless isOwnPackage, and false under type 1.
     */
    public final boolean shouldLock(int listType, String topPkgName) {
        if (listType == 2) {
            for (String name : packageList) {
                if (name.equals(topPkgName)) {
                    Logger.log(ATAG, "WHITE LIST APP DONT_LOCK : " + name);
                    return false;
                }
            }
            // isOwnPackage checks the static topPackage, not topPkgName, so this matches only when
            // called with the current top package.
            return !isOwnPackage();
        } else {
            for (String name : packageList) {
                if (name.equals(topPkgName)) {
                    Logger.log(ATAG, "BLACK LIST MODE : " + name);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Scans at most 100 running services for a matching process name; a null or empty name returns
     * false without a query.
     */
    public final boolean isServiceRunning(String processName) {
        if (processName == null || processName.isEmpty()) return false;
        for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(100)) {
            if (info.process.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Listeners run in registration order on the calling thread, which is the monitor thread when
     * reached from checkTopPackage.
     */
    public final void notifyPackageLocked(String packageName) {
        for (Listener listener : listeners) {
            listener.onPackageLocked(packageName);
        }
    }

    public final void notifyPackageChanged(String previousPackage, String newPackage, boolean isPublic) {
        for (Listener listener : listeners) {
            listener.onPackageChanged(previousPackage, newPackage, isPublic);
        }
    }

    public final String ATAG = "ApplicationLock";

    /**
     * Ticks are 100 ms apart, so the periodic check runs about every 6 seconds (60 × 100 ms); tick
     * 0 is skipped, so it does not fire right after a reset.
     */
    public final void onTimerTick() {
        if (elapsedTicks != 0 && elapsedTicks % 60 == 0) {
            DeviceUtil.runPeriodicCheck(context);
        }
    }

    /**
     * Keeps a reference to the caller's array, so later edits to its elements change lock
     * decisions.
     */
    public void setPackageList(String[] packageList) {
        this.packageList = packageList;
        for (int i = 0; i < packageList.length; i++) {
            Logger.log(ATAG, packageList[i]);
        }
    }

    /**
     * A listener already present by equals is not added again, so it is never notified twice per
     * event.
     */
    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final boolean isOwnPackage() {
        // Own packages are the companion package, this app's package, or any name containing
        // "setting", such as "com.android.settings".
        boolean isOwnPackage = topPackage.equals(AppState.companionPackage);

        //리스트에 있는 패키지가 아니어도 서비스 패키지는
        //잠금 화면을 발생시키지 않도록 함.
        if (topPackage.equals(context.getPackageName())) {
            isOwnPackage = true;
        }

        if (topPackage.contains("setting"))
            isOwnPackage = true;

        return isOwnPackage;
    }

    /**
     * Each thread is created only once. After stop() the fields stay set, so calling this again
     * starts nothing. The monitor loop polls every 100 ms.
     */
    public void start() {
        if (monitorThread == null) {
            monitorThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop also ends once ServiceBinder.connected is false; the thread field
                    // stays set then as well, so start will not launch it again.
                    while (!stopped && ServiceBinder.connected) {
                        checkTopPackage();
                        try {
                            // One poll per timer tick instead of a busy loop.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            monitorThread.start();
        }
        if (timerThread == null) {
            timerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!stopped && ServiceBinder.connected) {
                        try {
                            // The interrupt from stop() ends this sleep early; the check below
                            // then sees stopped.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (stopped) {
                            break;
                        }
                        // A tick counts only after a full sleep and a passed stopped check.
                        ++elapsedTicks;
                        onTimerTick();
                    }
                }
            });
            timerThread.start();
        }
    }

    public void stop() {
        // stop does not wait for the threads, so the monitor loop may finish a poll that is
        // already running after this returns.
        stopped = true;
        elapsedTicks = 0;
        if (monitorThread != null) {
            monitorThread.interrupt();
        }
        if (timerThread != null) {
            timerThread.interrupt();
        }
    }

    /**
     * Clearing makes the next poll treat the current top package as new, so listeners get a change
     * event even if the app did not change.
     */
    public static void resetPreviousPackage() {
        previousPackage = "";
    }

    /**
     * onPackageChanged receives the lock decision from shouldLock as its isPublic argument.
     */
    public interface Listener {
        void onPackageLocked(String packageName);

        void onPackageChanged(String currentPackage, String newPackage, boolean isPublic);
    }
}
