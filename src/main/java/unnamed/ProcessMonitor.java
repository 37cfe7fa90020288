/*
 * Keeps a live table of running processes and turns process, memory and storage figures into
 * UTF-16LE byte packets. refreshAndStartUpdater drives a refresh: updateProcessList rebuilds the
 * shared static store from ActivityManager's running-process list, reading per-pid CPU ticks and
 * resident pages from /proc/<pid>/stat and whole-CPU counters from /proc/stat. On API 23+
 * updateProcessMemory then overwrites each entry's CPU and memory text with figures from
 * ProcessUsageCollector. Next, a ResourceUpdater thread fills in labels and icons and pushes
 * getProcessItems into ServiceBinder. The kill methods stop packages with killBackgroundProcesses
 * and then run that refresh again, waiting for the updater to finish.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.format.Formatter;

import com.raltetix.rs.activity.RCAbstractActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.StringTokenizer;

public class ProcessMonitor {

    public static final String TAG = "ProcessInfo";

    public static final int IMPORTANCE_FOREGROUND = 100;

    public static final int MSG_REFRESH = 200;

    public static final int MSG_KILL = 201;

    public static final int MSG_SORT = 202;

    public static final int SORT_BY_NAME = 0;

    public static final int SORT_BY_IMPORTANCE = 1;

    public static final int SORT_BY_MEMORY = 2;

    public static final int SORT_BY_CPU = 3;

    public static String SORT_ORDER_TYPE_KEY = "sort_order_type";

    public static String SORT_DIRECTION_KEY = "sort_direction";

    /**
     * Multiplied into every comparator result in ProcessStore.sort, so 1 keeps each comparator's
     * natural order and -1 reverses it; ResourceUpdater passes it when re-sorting by name.
     */
    public static int sortDirection = 1;

    public static final int UPDATE_RESOURCES = 1;

    public static final String PREF_IGNORE_ACTION = "ignore_action";

    public static final String PREF_SHOW_MEM = "show_mem";

    public static final String PREF_SHOW_CPU = "show_cpu";

    public static final String PREF_SHOW_SYS_PROC = "show_sys_proc";

    public static final int ACTION_NONE = 0;

    public final int orderByName = 0;

    public final int orderByImportance = 1;

    public final int orderByMemory = 2;

    public final int orderByCpu = 3;

    public String refreshIntervalKey = "refresh_interval";

    public Context context;

    public ProcessMonitor.ResourceUpdater updater;

    public StorageHelper storageHelper;

    /**
     * Shared by all instances and static helpers and used as their lock; each
     * ProcessMonitor(Context) call replaces it, discarding earlier entries. It must be set before
     * updateProcessList, isProcessLive or buildProcessItemBytes run, because they synchronize on
     * it.
     */
    public static ProcessStore store;

    /**
     * lastCpuTotal and lastCpuBusy hold the previous readCpuTimes sums so updateProcessList can
     * derive deltas; zero means there is no previous sample yet.
     */
    public long lastCpuTotal;
    public long lastCpuBusy;
    public long cpuBusyDelta;
    public long cpuUserTime;
    public long cpuSystemTime;
    public long cpuIdleTime;
    public long cpuIoWaitTime;

    /* Change of the total CPU time between the last two updates. */
    public static long totalCpuDelta;

    /* Total memory in bytes, read from /proc/meminfo. */
    public static long totalMemory;

    /**
     * Process names that updateProcessList leaves out of the list entirely; the context
     * constructor starts it empty.
     */
    public LinkedHashSet<String> ignoredProcesses;

    /**
     * Scratch buffer that readProcessStat reuses for every pid; updateProcessList only uses it
     * while holding the store lock, so two refreshes never share it at once.
     */
    public byte[] statBuffer = new byte[512];

    /**
     * list is the current ordered view that is rebuilt on each refresh, while map caches entries
     * by process name across refreshes. This lets a process keep its label, icon and previous CPU
     * ticks. Both collections are guarded by this object's monitor.
     */
    public static final class ProcessStore {
        public ArrayList<ProcessEntry> list = new ArrayList<ProcessEntry>();
        public HashMap<String, ProcessEntry> map = new HashMap<String, ProcessEntry>();

        /**
         * Copies the list under the lock so the updater can walk it during slow PackageManager
         * calls without holding the lock; the entries themselves are shared, so fields written
         * through the copy show up in store.list.
         */
        public synchronized ArrayList<ProcessEntry> snapshot() {
            ArrayList<ProcessEntry> list = new ArrayList<ProcessEntry>();
            list.addAll(this.list);
            return list;
        }

        /**
         * sortType 0 sorts by display name, 1 by importance, 2 by resident pages and 3 by CPU
         * ticks since the last sample; any other value leaves the order unchanged.
         */
        public synchronized void sort(final int sortType, final int direction) {
            if (sortType != 0) {
                if (sortType == 1) {
                    Collections.sort(this.list, new Comparator<ProcessEntry>() {
                        @Override
                        public int compare(ProcessEntry processEntry, ProcessEntry processEntry2) {
                            // Subtracts the first from the second, so with direction 1 larger
                            // importance values sort first: comparing 100 (foreground) against 400
                            // gives 300, placing the foreground entry after the other one.
                            int difference = processEntry2.procInfo.importance - processEntry.procInfo.importance;
                            return direction * difference;
                        }
                    });
                } else if (sortType == 2) {
                    Collections.sort(this.list, new Comparator<ProcessEntry>() {
                        @Override
                        public int compare(ProcessEntry first, ProcessEntry second) {
                            long memory1 = first.memorySize;
                            long memory2 = second.memorySize;
                            // A three-way comparison keeps the long difference from being narrowed
                            // to an int, where a large gap could wrap and flip the sign.
                            int result = memory1 == memory2 ? 0 : memory1 < memory2 ? -1 : 1;
                            return direction * result;
                        }
                    });
                } else if (sortType == 3) {
                    Collections.sort(this.list, new Comparator<ProcessEntry>() {
                        @Override
                        public int compare(ProcessEntry first, ProcessEntry second) {
                            long cpu1;
                            long cpu2 = 0;
                            // An entry with no previous sample counts as 0; otherwise the delta is
                            // used, e.g. cpuTime 350 and lastCpuTime 300 give 50.
                            if (first.lastCpuTime == 0) {
                                cpu1 = 0;
                            } else {
                                cpu1 = first.cpuTime - first.lastCpuTime;
                            }
                            if (second.lastCpuTime != 0) {
                                cpu2 = second.cpuTime - second.lastCpuTime;
                            }
                            int result = cpu1 == cpu2 ? 0 : cpu1 < cpu2 ? -1 : 1;
                            return direction * result;
                        }
                    });
                }
            } else {
                Collections.sort(this.list, new Comparator<ProcessEntry>() {
                    // Locale-aware comparison of display names; an entry without a label yet falls
                    // back to its raw process name.
                    public Collator collator = Collator.getInstance();

                    @Override
                    public int compare(ProcessEntry v1, ProcessEntry v2) {
                        String name1 = v1.label == null ? v1.procInfo.processName : v1.label;
                        String name2 = v2.label == null ? v2.procInfo.processName : v2.label;
                        return this.collator.compare(name1, name2) * direction;
                    }
                });
            }
        }
    }

    /**
     * Background pass over a snapshot of the store. It first looks up labels for names not yet in
     * the map, re-sorts by name if any label was found, then loads missing icons and finally
     * publishes item packets. requestStop is checked before each entry so a newer updater can take
     * over; a stopped updater returns without publishing.
     */
    public final class ResourceUpdater extends Thread {

        public Context context;

        public ProcessStore store;

        public volatile boolean requestStop;

        public ResourceUpdater(Context context, ProcessStore store) {
            super("ProcessResourceUpdater");
            this.context = context;
            this.store = store;
        }

        public ResourceUpdater(Context context, ProcessStore store, Handler handler) {
            super("ProcessResourceUpdater");
            this.context = context;
            this.store = store;
        }

        @Override
        public void run() {
            PackageManager pManager = this.context.getPackageManager();
            ArrayList<ProcessEntry> list = this.store.snapshot();
            int listSize1 = list.size();
            boolean sort = false;
            for (int i = 0; i < listSize1; i++) {
                if (this.requestStop) {
                    return;
                }
                ProcessEntry pi = list.get(i);
                String processString = pi.procInfo.processName;
                boolean known;
                // The map lookup is locked because updateProcessList may be changing the map on
                // another thread at the same time.
                synchronized (this.store) {
                    known = this.store.map.containsKey(processString);
                }
                // Only names absent from the map are looked up. Since the entry is put into the
                // map even when every lookup fails, a name is tried once and any unresolved label
                // stays null.
                if (!known) {
                    try {
                        // The process name is tried directly as a package name; the main process
                        // of an app normally carries its package name.
                        ApplicationInfo app = pManager.getApplicationInfo(processString, 0);
                        if (app != null) {
                            CharSequence label = pManager.getApplicationLabel(app);
                            if (label != null) {
                                pi.label = label.toString();
                                sort = true;
                            }
                        }
                    } catch (PackageManager.NameNotFoundException packageNotFoundException) {
                        // a process like "package:service" is labeled after its package
                        int colon = processString.indexOf(':');
                        if (colon != -1) {
                            String str = processString.substring(0, colon);
                            try {
                                ApplicationInfo app = pManager.getApplicationInfo(str, 0);
                                if (app != null) {
                                    CharSequence label = pManager.getApplicationLabel(app);
                                    if (label != null) {
                                        // The suffix after the colon is kept, so a process
                                        // "com.example.app:remote" whose package label is "App"
                                        // shows as "App:remote".
                                        pi.label = label.toString() + processString.substring(colon);
                                        sort = true;
                                    }
                                }
                            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                            }
                        }
                    }
                    synchronized (this.store) {
                        // Records the entry whether or not a label was found, which marks the name
                        // as already tried on later passes.
                        this.store.map.put(processString, pi);
                    }
                }
            }
            if (sort) {
                // Sorts store.list itself, not the snapshot, so newly labelled entries move into
                // name order for the next readers.
                this.store.sort(0, sortDirection);
            }
            int listSize2 = list.size();
            for (int j = 0; j < listSize2; j++) {
                if (this.requestStop) {
                    return;
                }
                ProcessEntry pi2 = list.get(j);
                String processString2 = pi2.procInfo.processName;
                // Icons are loaded only for entries that lack one; because map entries are reused
                // across refreshes, a loaded icon persists.
                if (pi2.icon == null) {
                    try {
                        ApplicationInfo app = pManager.getApplicationInfo(processString2, 0);
                        if (app != null) {
                            try {
                                Drawable d = pManager.getApplicationIcon(app);
                                if (d == null) {
                                    // Falls back to the platform's default activity icon when the
                                    // app has none.
                                    d = pManager.getDefaultActivityIcon();
                                }
                                pi2.icon = d;
                            } catch (OutOfMemoryError oOM) {
                                // On running out of memory the icon stays null, so a later pass
                                // tries again for this entry.
                                Logger.error(ProcessMonitor.TAG, "OOM when loading : " + app.packageName + " : " + oOM.getLocalizedMessage());
                            }
                        }
                    } catch (PackageManager.NameNotFoundException nameNotFoundException3) {
                    }
                }
            }
            String safeStr = null;
            synchronized (this.store) {
                int size = this.store.list.size();
                for (int i3 = 0; i3 < size; i3++) {
                    ProcessEntry pi3 = this.store.list.get(i3);
                    safeStr = safeStr + ProcessMonitor.getProcessValueText(pi3) + "||";
                }
            }
            Logger.info(ProcessMonitor.TAG, "ResourceUpdaterThread_end");
            // Publishes freshly built item packets only when a ServiceBinder instance and its
            // processData both exist; otherwise the results stay in the store for later callers.
            if (ServiceBinder.getInstance(null) != null && ServiceBinder.getInstance(null).processData != null) {
                ServiceBinder.getInstance(null).processData.items = ProcessMonitor.this.getProcessItems(this.context);
            }
        }
    }

    /**
     * Replaces the shared static store, so every other ProcessMonitor and the static helpers from
     * now on see this instance's data.
     */
    public ProcessMonitor(Context context) {
        this.context = context;
        store = new ProcessMonitor.ProcessStore();
        this.ignoredProcesses = new LinkedHashSet<String>();
        this.storageHelper = new StorageHelper();
    }

    /**
     * Leaves context, ignoredProcesses and storageHelper null and the static store untouched, so
     * only the static helpers are usable on such an instance.
     */
    public ProcessMonitor() {
    }

    /**
     * Stops only the first running process whose lower-cased name contains "browser", then
     * returns; nothing is refreshed afterwards.
     */
    public static void killBrowserProcess(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        int processCount = processes.size();
        for (int i = 0; i < processCount; i++) {
            ActivityManager.RunningAppProcessInfo process = processes.get(i);
            if (process.processName.toLowerCase().contains("browser")) {
                killPackages(am, process.pkgList);
                Logger.info(TAG, process.processName + " killed");
                return;
            }
        }
    }

    /**
     * Unlike the browser case, every matching process is stopped. Names are lower-cased first
     * because isHelperProcess compares against lower-case literals.
     */
    public static void killHelperProcesses(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        int processCount = processes.size();
        for (int i = 0; i < processCount; i++) {
            ActivityManager.RunningAppProcessInfo process = processes.get(i);
            String procName = process.processName.toLowerCase();
            if (isHelperProcess(procName)) {
                killPackages(activityManager, process.pkgList);
                Logger.info(TAG, procName + " killed");
            }
        }
    }

    /* Returns {non-idle time, idle time} from the first line of /proc/stat, or null. */
    public static long[] readCpuTimes() {
        BufferedReader reader = null;
        boolean failed = false;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 256);
            String load = reader.readLine();
            if (load == null || !load.startsWith("cpu ")) {
                return null;
            }
            // Drops the "cpu" prefix and reads at most seven counters (user, nice, system, idle,
            // iowait, irq, softirq). Index 3 is idle and the rest are summed: "cpu 10 2 5 100 3 0
            // 1" gives total 21 and idle 100. Any later counters are ignored.
            StringTokenizer tok = new StringTokenizer(load.substring(3).trim());
            long total = 0;
            long idle = 0;
            for (int i = 0; tok.hasMoreTokens() && i < 7; i++) {
                String s = tok.nextToken();
                if (i == 3) {
                    idle = Long.parseLong(s);
                } else {
                    total += Long.parseLong(s);
                }
            }
            return new long[]{total, idle};
        } catch (Exception e) {
            // The flag only selects the log level if closing the reader also fails.
            failed = true;
            Logger.error(TAG, e.getLocalizedMessage());
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    if (failed) {
                        Logger.log(4, TAG, e.getLocalizedMessage());
                    } else {
                        Logger.error(TAG, e.getLocalizedMessage());
                    }
                }
            }
        }
    }

    /**
     * Reads the whole stat file in buffer-sized chunks and, when the flags ask for them, updates
     * cpuTime as utime plus stime in clock ticks and memorySize as resident pages. Tokens are
     * counted after the closing parenthesis of the command name. Token 0 is the state field, so
     * tokens 11, 12 and 21 are utime, stime and rss. Tokenizing stops as soon as rss is found.
     */
    public static void readProcessStat(Context context, byte[] buffer, ProcessMonitor.ProcessEntry processEntry, boolean readMemory, boolean readCpu) {

        FileInputStream fIn = null;
        boolean failed = false;
        try {
            fIn = new FileInputStream("/proc/" + processEntry.procInfo.pid + "/stat");
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            int read;
            while ((read = fIn.read(buffer)) != -1) {
                outStream.write(buffer, 0, read);
            }

            outStream.close();
            String statStr = outStream.toString();
            if (statStr != null) {
                statStr = statStr.trim();
                // the fields follow the command name, which ends with ')'
                int position = statStr.lastIndexOf(41);
                if (position != -1) {
                    statStr = statStr.substring(position + 1).trim();
                    StringTokenizer tok = new StringTokenizer(statStr);
                    int i = 0;
                    String utime = null;
                    String stime = null;
                    String rss = null;

                    while (tok.hasMoreTokens()) {
                        String s = tok.nextToken();
                        if (i == 11) {
                            utime = s;
                        } else if (i == 12) {
                            stime = s;
                        } else if (i == 21) {
                            rss = s;
                        }
                        if (rss != null) {
                            break;
                        }
                        i++;
                    }

                    // cpuTime is overwritten here, which is why updateProcessList copies it to
                    // lastCpuTime before calling this method.
                    if (readCpu) {
                        if (utime != null) {
                            processEntry.cpuTime = Long.parseLong(utime);
                        }

                        if (stime != null) {
                            processEntry.cpuTime = processEntry.cpuTime + Long.parseLong(stime);
                        }
                    }

                    if (readMemory && rss != null) {
                        long pages = Long.parseLong(rss);
                        // The size text is reformatted only when the page count changes or no text
                        // exists yet. Pages are counted as 4096 bytes, so 2560 pages become
                        // 10,485,760 bytes.
                        if (processEntry.memorySize != pages || processEntry.memoryText == null) {
                            processEntry.memorySize = pages;
                            processEntry.memoryText = Formatter.formatFileSize(context, pages * 4096L);
                        }
                    }
                }
            }
        } catch (FileNotFoundException fileNotFoundException) {
            // A missing stat file, as for a process that has exited or is hidden from this app,
            // leaves the entry's previous values in place.
            failed = true;
            Logger.warn(TAG, "Cannot read Usage Information(Permission denied) :: pid = " + processEntry.procInfo.pid);
        } catch (SecurityException securityException) {
            failed = true;
            Logger.warn(TAG, "Cannot read Usage Information(Permission denied) :: pid = " + processEntry.procInfo.pid);
        } catch (Exception e) {
            failed = true;
            Logger.error(TAG, e.getLocalizedMessage());
        } finally {
            if (fIn != null) {
                try {
                    fIn.close();
                } catch (IOException e) {
                    if (failed) {
                        Logger.log(4, TAG, e.getLocalizedMessage());
                    } else {
                        Logger.error(TAG, e.getLocalizedMessage());
                    }
                }
            }
        }
    }


    /**
     * Alias of getProcessValueText.
     */
    public static String getProcessValue(ProcessMonitor.ProcessEntry processEntry) {
        return getProcessValueText(processEntry);
    }

    /**
     * On API 23+ it returns the cpuUsage text set by updateProcessMemory, or "0" before that has
     * run. Older releases ask SystemProcessHelper for the pid's usage. Any exception also yields
     * "0".
     */
    public static String getProcessValueText(ProcessEntry processEntry) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return processEntry.cpuUsage != null ? processEntry.cpuUsage : "0";
            } else {
                return String.valueOf(SystemProcessHelper.getInstance().getCpuUsage(processEntry.procInfo.pid));
            }
        } catch (Exception ex) {
            return String.valueOf(0);
        }
    }

    /**
     * Null package names and a null array are skipped. killBackgroundProcesses needs the
     * KILL_BACKGROUND_PROCESSES permission and acts only on processes the system treats as
     * background.
     */
    public static void killPackages(ActivityManager am, String[] pkgList) {
        if (pkgList != null) {
            for (String pkgName : pkgList) {
                if (pkgName != null) {
                    am.killBackgroundProcesses(pkgName);
                    Logger.info(TAG, "restartPackage : " + pkgName);
                }
            }
        }
    }

    public static boolean isPreferenceEnabled(Activity activity, String key) {
        return getBooleanPreference(activity, key, true);
    }

    /**
     * getPreferences(0) opens this activity's private preference file, so values are per activity
     * class.
     */
    public static boolean getBooleanPreference(Activity activity, String key, boolean defaultValue) {
        return activity.getPreferences(0).getBoolean(key, defaultValue);
    }

    public static int getIntPreference(Activity activity, String key, int defaultValue) {
        return activity.getPreferences(0).getInt(key, defaultValue);
    }

    /**
     * Stops the first process whose name contains "camera", then refreshes and joins the new
     * updater, so the caller blocks until labels, icons and published items are ready.
     */
    public void killCameraProcess() {
        ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        int processCount = processes.size();

        for (int i = 0; i < processCount; i++) {
            ActivityManager.RunningAppProcessInfo process = processes.get(i);
            String procName = process.processName.toLowerCase();
            if (procName.contains("camera")) {
                killPackages(am, process.pkgList);
                this.refreshAndStartUpdater(1);

                try {
                    this.updater.join();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * procName is matched against each entry's display name, meaning its label when one exists,
     * not the raw process name; names in the exclusion list are never killed. Only the first
     * matching entry is handled.
     */
    public void killTargetProcess(String procName) {
        if (!this.isExcludedProcess(procName)) {
            int size = store.list.size();

            for (int index = 0; index < size; ++index) {
                ProcessMonitor.ProcessEntry entry = store.list.get(index);
                String entryName = entry.label == null ? entry.procInfo.processName : entry.label;
                if (procName.equals(entryName)) {
                    ActivityManager manager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
                    if (runningProcesses != null) {
                        runningProcesses.size();
                    }

                    // Finds the same process in a fresh running list to check its current
                    // importance before killing it.
                    int runningCount = runningProcesses.size();
                    for (int runningIndex = 0; runningIndex < runningCount; ++runningIndex) {
                        if ((runningProcesses.get(runningIndex)).processName.equals(entry.procInfo.processName)) {
                            // For a foreground or visible process the device is sent home first,
                            // and the 2 s pause gives it time to leave the foreground before
                            // killBackgroundProcesses runs.
                            if ((runningProcesses.get(runningIndex)).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || (runningProcesses.get(runningIndex)).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                                Logger.info(TAG, entryName + " Importance : FOREGROUND");
                                if (this.context != null) {
                                    Logger.log(2, TAG, "activity name : " + this.context.getClass().getName());

                                    Intent homeIntent;
                                    // An activity of that type sends itself home through its own
                                    // method; any other context starts the launcher home intent as
                                    // a new task.
                                    if (this.context instanceof RCAbstractActivity) {
                                        ((RCAbstractActivity) this.context).goHome();
                                    } else {
                                        homeIntent = new Intent();
                                        homeIntent.setAction("android.intent.action.MAIN");
                                        homeIntent.addCategory("android.intent.category.HOME");
                                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                        this.context.startActivity(homeIntent);
                                    }
                                }

                                try {
                                    Thread.sleep(2000L);
                                } catch (InterruptedException interruptedException) {
                                    interruptedException.printStackTrace();
                                }
                            }
                            break;
                        }
                    }

                    // When the target is this app's own process it is not killed; the
                    // ServiceBinder instance is shut down instead.
                    if (this.context.getPackageName().equals(entry.procInfo.processName)) {
                        ServiceBinder.getInstance(null).shutdown();
                    } else {
                        killPackages(manager, entry.procInfo.pkgList);
                        // Rebuilds the list and waits for the updater, so the returned state no
                        // longer shows the killed process when the kill succeeded.
                        this.refreshAndStartUpdater(1);
                        try {
                            this.updater.join();
                        } catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Any call value refreshes the list and, on API 23+, the usage figures. Only 1 also starts a
     * new updater. The previous updater is flagged to stop but not joined, so it may run briefly
     * alongside and exit at its next check.
     */
    public void refreshAndStartUpdater(int call) {
        ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        this.updateProcessList(procList);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.updateProcessMemory(procList);
        }

        if (call == 1) {
            if (this.updater != null) {
                this.updater.requestStop = true;
            }

            this.updater = new ProcessMonitor.ResourceUpdater(this.context, store);
            this.updater.start();
        }
    }

    public final void updateProcessList(List<ActivityManager.RunningAppProcessInfo> procList) {

        long[] cpuInfo = readCpuTimes();
        // The total is busy plus idle ticks, and deltas are taken only when a previous sample
        // exists: a previous total of 1000 and a new one of 1250 give totalCpuDelta 250. A failed
        // read stores 0, so the next good sample starts a fresh baseline.
        long total = cpuInfo == null ? 0 : cpuInfo[0] + cpuInfo[1];
        if (this.lastCpuTotal != 0) {
            totalCpuDelta = total - this.lastCpuTotal;
        }

        this.lastCpuTotal = total;
        long busy = cpuInfo == null ? 0 : cpuInfo[0];
        if (this.lastCpuBusy != 0) {
            this.cpuBusyDelta = busy - this.lastCpuBusy;
        }

        this.lastCpuBusy = busy;
        synchronized (store) {
            // The list is cleared but the map is not, so entries of exited processes remain cached
            // by name and are reused if that name runs again.
            store.list.clear();
            if (procList != null) {
                int length = procList.size();
                for (int j = 0; j < length; j++) {
                    ActivityManager.RunningAppProcessInfo processInfo = procList.get(j);
                    String processName = processInfo.processName;
                    // Entries are flagged as system purely by these name prefixes; the flag later
                    // becomes the 0/1 field of each item packet.
                    boolean sys = processName.startsWith("com.google.process") || processName.startsWith("com.android.phone") || processName.startsWith("android.process") || processName.startsWith("system") || processName.startsWith("com.android.inputmethod") || processName.startsWith("com.android.alarmclock");
                    if (!this.ignoredProcesses.contains(processName)) {
                        ProcessMonitor.ProcessEntry pi = store.map.get(processName);
                        if (pi == null) {
                            pi = new ProcessMonitor.ProcessEntry();
                            pi.procInfo = processInfo;
                            pi.isSystem = sys;
                        } else {
                            pi.procInfo = processInfo;
                            pi.isSystem = sys;
                            // Saves the previous tick count before readProcessStat overwrites
                            // cpuTime, which gives the per-interval delta used by CPU sorting.
                            pi.lastCpuTime = pi.cpuTime;
                        }

                        // A pid of 0 has no usable /proc entry, so its counters are left as they
                        // were.
                        if (processInfo.pid != 0) {
                            readProcessStat(this.context, this.statBuffer, pi, true, true);
                        }

                        store.list.add(pi);
                    }
                }
            }
        }
        Logger.info("ProcessInfo", "updateProcess_end");
    }

    /**
     * Gathers usage items for the running list and copies each item's CPU usage and formatted byte
     * size onto the first entry with the same process name. memorySize keeps the page count read
     * from /proc, so memory sorting and the low-priority flag still use pages.
     */
    public final void updateProcessMemory(List<ActivityManager.RunningAppProcessInfo> procList) {
        List<ProcessUsageCollector.UsageItem> usageList = ProcessUsageCollector.collect(procList);
        ProcessUsageCollector.summarize(usageList);
        ProcessUsageCollector.calculate(usageList);

        synchronized (store) {
            for (ProcessUsageCollector.UsageItem item : usageList) {
                for (ProcessEntry pi : store.list) {
                    if (pi.procInfo.processName.equals(item.processName)) {
                        pi.cpuUsage = String.valueOf(item.cpuUsage);
                        pi.memoryText = Formatter.formatFileSize(this.context, item.memorySize);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Integer division truncates: 1,610,612,736 bytes gives "1536 MB", and anything under 1 MiB
     * gives "0 MB".
     */
    public String formatMegabytes(long bytes) {
        long mem = bytes / 1048576;
        String result = mem + " MB";
        return result;
    }

    /**
     * An entry with a label is matched only by its label, and one without only by its process
     * name, so a labelled process is not found by its raw name.
     */
    public boolean isProcessLive(String name) {
        Logger.info(TAG, "kill target name : " + name);

        synchronized (store) {
            int size = store.list.size();

            for (int i = 0; i < size; ++i) {
                ProcessEntry entry = store.list.get(i);
                if (entry.label != null) {
                    Logger.log(2, TAG, "pi.label : " + entry.label);
                    if (name.equals(entry.label)) {
                        Logger.log(2, TAG, entry.label + " is live!!!");
                        return true;
                    }
                } else {
                    Logger.log(2, TAG, "pi.procInfo.processName : " + entry.procInfo.processName);
                    if (name.equals(entry.procInfo.processName)) {
                        Logger.log(2, TAG, entry.procInfo.processName + " is live!!!");
                        return true;
                    }
                }
            }

            return false;
        }

    }

    /**
     * The lower-cased name must equal an entry of ProcessConfig.excludedProcesses exactly, so
     * entries in that list only match if they are lower case. "android.process.acore" is excluded
     * only when this app runs under one specific package name.
     */
    public final boolean isExcludedProcess(String name) {
        for (int i = 0; i < ProcessConfig.excludedProcesses.length; ++i) {
            if (name.toLowerCase().equals(ProcessConfig.excludedProcesses[i])) {
                return true;
            }
        }
        return name.toLowerCase().equals("android.process.acore") && this.context.getPackageName().equals("com.raltetix.rs.activity.lge");
    }

    /* Parses a /proc/meminfo line such as "MemTotal: 1024 kB" into bytes. */
    public long parseMemValue(String line) {
        if (line != null) {
            int i = line.indexOf(':');
            if (i != -1) {
                String valueText = line
                        .substring(i + 1)
                        .trim();
                // The value ends at the last space and the unit follows it: "MemTotal:  3891200
                // kB" gives 3,891,200 × 1024 = 3,984,588,800 bytes. An unknown unit returns the
                // unscaled number. A missing colon or space, or a parse failure, returns -1.
                int spaceIndex = valueText.lastIndexOf(' ');
                if (spaceIndex != -1) {
                    String unit = valueText.substring(spaceIndex + 1);
                    try {
                        long value = Long.parseLong(valueText.substring(0, spaceIndex).trim());
                        long multiplier;
                        if ("kb".equalsIgnoreCase(unit)) {
                            multiplier = 1024L;
                        } else if ("mb".equalsIgnoreCase(unit)) {
                            multiplier = 1048576L;
                        } else {
                            if (!"gb".equalsIgnoreCase(unit)) {
                                Logger.error(TAG, "Unexpected mem unit format: " + valueText);
                                return value;
                            }

                            multiplier = 1073741824L;
                        }

                        return value * multiplier;
                    } catch (Exception e) {
                        Logger.error(TAG, e.getLocalizedMessage());
                        return -1L;
                    }
                }
            }
        }
        return -1L;
    }

    public final long availableBlocks(StatFs statFs) {
        // The Long variants of StatFs exist from API 18 and avoid int overflow on large volumes.
        return statFs.getAvailableBlocksLong();
    }

    public final long blockCount(StatFs statFs) {
        return statFs.getBlockCountLong();
    }

    public final long blockSize(StatFs statFs) {
        return statFs.getBlockSizeLong();
    }

    /**
     * Body text is "<memory %>&&<storage %>&&<summary>", encoded as UTF-16LE with two trailing
     * zero bytes as a terminator; for example "81&&75&&" followed by the summary. The summary
     * comes from SystemProcessHelper before API 23 and from ProcessUsageCollector on an empty list
     * from API 23 on.
     */
    public final byte[] buildProcessPacket() {
        ActivityManager manager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        String text = "";
        int memoryPercent = this.getCpuUsagePercent();
        int storagePercent = this.getStorageUsagePercent();
        text = text + memoryPercent + "&&";
        text = text + storagePercent + "&&";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            text = text + SystemProcessHelper.getInstance().getUsageSummary(processes);
        } else {
            text = text + ProcessUsageCollector.summarize(new ArrayList<ProcessUsageCollector.UsageItem>());
        }

        try {
            byte[] textBytes = text.getBytes("UTF-16LE");
            byte[] packet = new byte[2 + textBytes.length];
            System.arraycopy(textBytes, 0, packet, 0, textBytes.length);
            return packet;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Prefixes the body with its length as the four bytes produced by ByteUtils.intToBytes; the
     * count includes the two terminator bytes.
     */
    public byte[] getChartInfoPacket() {
        Logger.info(TAG, "getChartInfoPacket");
        byte[] body = buildProcessPacket();
        byte[] packet = new byte[body.length + 4];
        System.arraycopy(ByteUtils.intToBytes(body.length), 0, packet, 0, 4);
        System.arraycopy(body, 0, packet, 4, body.length);
        return packet;
    }

    /**
     * Sums total and available bytes over the data partition, primary external storage and, if
     * StorageHelper reports one, a removable card. It returns the used share truncated to a whole
     * percent, with a floor of 1: 64 GB total and 16 GB free give 75.
     */
    public final int getStorageUsagePercent() {
        StatFs dataStat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        long dataBlockSize = dataStat.getBlockSizeLong();
        long dataTotal = dataStat.getBlockCountLong() * dataBlockSize;
        long dataAvailable = dataStat.getAvailableBlocksLong() * dataBlockSize;
        StatFs externalStat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long externalBlockSize = externalStat.getBlockSizeLong();
        long total = externalStat.getBlockCountLong() * externalBlockSize + dataTotal;
        long available = externalStat.getAvailableBlocksLong() * externalBlockSize + dataAvailable;

        if (this.storageHelper.getExternalSdCardPath(this.context) != null) {
            StatFs sdStat = new StatFs(new File(this.storageHelper.getExternalSdCardPath(this.context)).getAbsolutePath());
            long sdBlockSize = sdStat.getBlockSizeLong();
            total += sdStat.getBlockCountLong() * sdBlockSize;
            available += sdStat.getAvailableBlocksLong() * sdBlockSize;
        }

        int percent = (int) ((double) (total - available) / (double) total * 100.0);
        if (percent < 1) {
            return 1;
        }
        return percent;
    }

    /**
     * Values are the "N MB" strings from readMemInfo. It returns "0" when used reaches 80% of
     * total, computed with integer division, and "1" otherwise: total 3800 and used 3100 give 3040
     * ≤ 3100, so "0".
     */
    public final String getMemoryLevel(String[] values) {
        int total = Integer.parseInt(DeviceUtil.extractNumber(values[0].trim()));
        int used = Integer.parseInt(DeviceUtil.extractNumber(values[1].trim()));
        String level = "";
        if (total / 10 * 8 <= used) {
            level = level + 0;
        } else {
            level = level + 1;
        }

        return level;
    }

    /* Returns total, used and available memory, each formatted in MB, or null. */
    public String[] readMemInfo() {
        String[] result = null;
        BufferedReader reader = null;
        boolean failed = false;

        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File("/proc/meminfo"))), 1024);
            String totalLine = null;
            String freeLine = null;

            String line;
            // Reading stops once both lines have been seen, so the rest of the file is skipped.
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal")) {
                    totalLine = line;
                } else if (line.startsWith("MemFree")) {
                    freeLine = line;
                }

                if (totalLine != null && freeLine != null) {
                    break;
                }
            }

            long[] memory = new long[3];
            // Total comes from MemTotal and is also kept in the static totalMemory for
            // computeLowPriority. Available comes from ActivityManager.MemoryInfo.availMem, and
            // used is the difference. A missing MemTotal line makes the total -1.
            totalMemory = memory[0] = this.parseMemValue(totalLine);
            ActivityManager manager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memoryInfo);
            memory[2] = memoryInfo.availMem;
            memory[1] = memory[0] - memory[2];
            String totalText = this.formatMegabytes(memory[0]);
            String usedText = this.formatMegabytes(memory[1]);
            String availableText = this.formatMegabytes(memory[2]);
            result = new String[]{totalText, usedText, availableText};
        } catch (IOException e) {
            failed = true;
            Logger.error(TAG, e.getLocalizedMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    if (failed) {
                        Logger.log(4, TAG, e.getLocalizedMessage());
                    } else {
                        Logger.error(TAG, e.getLocalizedMessage());
                    }
                }
            }

        }

        return result;
    }

    /**
     * Builds "0&/<total>&/&&1&/<used>&/&&2&/<available>&/<level>" in UTF-16LE plus two zero bytes.
     * It relies on readMemInfo returning its three strings.
     */
    public final byte[] buildMemoryInfoBytes() {
        String[] values = this.readMemInfo();
        String text = "";
        text = text + "0&/";
        text = text + values[0] + "&/";
        text = text + "&&";
        text = text + "1&/";
        text = text + values[1] + "&/";
        text = text + "&&";
        text = text + "2&/";
        text = text + values[2] + "&/";
        text = text + this.getMemoryLevel(values);

        try {
            byte[] textBytes = text.getBytes("UTF-16LE");
            byte[] result = new byte[2 + textBytes.length];
            System.arraycopy(textBytes, 0, result, 0, textBytes.length);
            return result;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The packet is one type byte, taken as the first byte of ByteUtils.intToBytes(0), then four
     * length bytes, then the body.
     */
    public byte[] getMemoryInfoPacket() {
        Logger.info(TAG, "getMemoryInfoPacket");
        byte[] body = this.buildMemoryInfoBytes();
        byte[] packet = new byte[body.length + 5];
        System.arraycopy(new byte[]{ByteUtils.intToBytes(0)[0]}, 0, packet, 0, 1);
        System.arraycopy(ByteUtils.intToBytes(body.length), 0, packet, 1, 4);
        System.arraycopy(body, 0, packet, 5, body.length);
        return packet;
    }

    /**
     * Despite the name, this returns the used share of memory: it takes the number before the
     * space in readMemInfo's used and total strings. For example 3100 MB of 3800 MB truncates to
     * 81. Any failure returns 0.
     */
    public final int getCpuUsagePercent() {
        double used;
        double total;

        try {
            String[] values = this.readMemInfo();
            values[0] = values[0].substring(0, values[0].indexOf(" "));
            values[1] = values[1].substring(0, values[1].indexOf(" "));
            values[0].replace(',', '.');
            values[1].replace(',', '.');
            used = Double.parseDouble(values[1]);
            total = Double.parseDouble(values[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return (int) (used / total * 100.0);
    }

    public byte[][] getProcessItems(Context context) {
        return buildProcessItemBytes(context);
    }

    /**
     * Produces one packet per store.list entry while holding the store lock, so the order matches
     * the last sort. The PNG stream is shared and reset after each item, so each item gets only
     * its own icon bytes.
     */
    public static byte[][] buildProcessItemBytes(Context context) {
        byte[][] items;

        boolean sendIcons = DeviceUtil.isIconTransferEnabled(context);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        synchronized (store) {
            int listSize = store.list.size();
            items = new byte[listSize][];
            for (int i = 0; i < listSize; ++i) {
                byte[] iconBytes = null;
                ProcessMonitor.ProcessEntry entry = store.list.get(i);

                // Only icons whose class is exactly BitmapDrawable are sent, and only when
                // DeviceUtil allows icon transfer; other drawables go out with an icon length of
                // 0.
                if (entry.icon != null && sendIcons && entry.icon.getClass().equals(BitmapDrawable.class)) {
                    ((BitmapDrawable) entry.icon).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
                    iconBytes = stream.toByteArray();
                }

                if (entry.label != null && entry.label.equals("Camera")) {
                    Logger.info(TAG, entry.procInfo.processName);
                    Logger.log(2, TAG, entry.procInfo.pkgList[0] + " / ");
                }

                // Text fields, separated by "&/", are display name, usage value with " %", memory
                // text, a system flag (0 system, 1 other) and the low-priority flag.
                String itemText = "";
                if (entry.label != null) {
                    itemText += entry.label + "&/";
                } else {
                    itemText += entry.procInfo.processName + "&/";
                }

                itemText += getProcessValueText(entry) + " %&/";
                itemText += entry.memoryText + "&/";
                if (entry.isSystem) {
                    itemText += "0&/";
                } else {
                    itemText += "1&/";
                }

                itemText += computeLowPriority(getProcessValueText(entry), entry.memorySize);
                byte[] itemBytes = null;

                try {
                    itemBytes = itemText.getBytes("UTF-16LE");
                    // Two zero bytes are appended as a UTF-16 terminator and counted in the text
                    // length.
                    byte[] paddedBytes = new byte[2 + itemBytes.length];
                    System.arraycopy(itemBytes, 0, paddedBytes, 0, itemBytes.length);
                    itemBytes = paddedBytes;
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }

                // item layout: type (1 byte), text length (4), icon length (4), text, icon
                byte[] itemType = new byte[]{ByteUtils.intToBytes(1)[0]};
                byte[] itemLen = ByteUtils.intToBytes(itemBytes.length);
                byte[] iconLen;
                if (iconBytes != null) {
                    iconLen = ByteUtils.intToBytes(iconBytes.length);
                } else {
                    iconLen = ByteUtils.intToBytes(0);
                }

                byte[] packetBytes;
                if (iconBytes != null) {
                    // Nine header bytes: one type byte plus two four-byte lengths.
                    packetBytes = new byte[9 + itemBytes.length + iconBytes.length];
                } else {
                    packetBytes = new byte[9 + itemBytes.length];
                }

                System.arraycopy(itemType, 0, packetBytes, 0, 1);
                System.arraycopy(itemLen, 0, packetBytes, 1, 4);
                System.arraycopy(iconLen, 0, packetBytes, 5, 4);
                System.arraycopy(itemBytes, 0, packetBytes, 9, itemBytes.length);
                if (iconBytes != null) {
                    System.arraycopy(iconBytes, 0, packetBytes, 9 + itemBytes.length, iconBytes.length);
                }

                items[i] = packetBytes;
                stream.reset();
            }

        }
        try {
            stream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        Logger.info("ProcessInfo", "return processItemsBytes");
        return items;
    }

    /**
     * Returns "1" when the usage value is at most 50 and half the resident bytes, at 4096 bytes a
     * page, fit within totalMemory. For example 2560 pages give 5,242,880 bytes, which must not
     * exceed totalMemory. totalMemory is 0 until readMemInfo runs, so until then the flag is "0"
     * for any entry with pages. The value must parse as an int.
     */
    public static String computeLowPriority(String value, long mem) {
        String lowPriority = "";
        if (Integer.parseInt(value) <= 50 && ((mem * 4096L) / 2L) <= totalMemory) {
            lowPriority += "1";
        } else {
            lowPriority += "0";
        }

        return lowPriority;
    }

    /**
     * Seven names must match exactly, and any name containing the last string also matches. All
     * literals are lower case, so callers lower-case names first.
     */
    public static boolean isHelperProcess(String processName) {
        boolean found = false;
        if (processName.equals("com.raltetix.uinput")) {
            found = true;
        }

        if (processName.equals("com.raltetix.input")) {
            found = true;
        }

        if (processName.equals("com.raltetix.srn")) {
            found = true;
        }

        if (processName.equals("com.raltetix.ktuinput")) {
            found = true;
        }

        if (processName.equals("com.raltetix.ktsrn")) {
            found = true;
        }

        if (processName.equals("com.raltetix.lguuinput")) {
            found = true;
        }

        if (processName.equals("com.raltetix.lgusrn")) {
            found = true;
        }

        if (processName.contains("com.raltetix.rsperm")) {
            found = true;
        }

        return found;
    }


    /**
     * Checks every running process, not just the first match, and reports whether any helper is
     * running.
     */
    public static boolean hasHelperProcess(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        boolean found = false;
        int listSize = procList.size();

        for (int i = 0; i < listSize; i++) {
            ActivityManager.RunningAppProcessInfo pInfo = procList.get(i);
            String procName = pInfo.processName.toLowerCase();
            if (isHelperProcess(procName)) {
                found = true;
            }
        }

        return found;
    }

    /**
     * One row of the table. Entries are reused across refreshes through the store's map, so label,
     * icon and CPU history carry over.
     */
    public static final class ProcessEntry {

        /**
         * Stays null until the updater finds an application label; display code then falls back to
         * the process name.
         */
        public String label;

        public Drawable icon;

        public ActivityManager.RunningAppProcessInfo procInfo;

        public boolean isSystem;

        /* Resident set size in pages. */
        public long memorySize;

        /**
         * Starts as "0" and is replaced by a formatted byte size from readProcessStat or
         * updateProcessMemory.
         */
        public String memoryText = "0";

        /**
         * Sum of user and system clock ticks from the last stat read.
         */
        public long cpuTime;

        /**
         * cpuTime from the previous refresh; 0 means no earlier sample, so CPU sorting treats the
         * entry as idle.
         */
        public long lastCpuTime;

        /**
         * Set only by updateProcessMemory on API 23+; getProcessValueText substitutes "0" while it
         * is null.
         */
        public String cpuUsage;

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ProcessMonitor.ProcessEntry)) {
                return false;
            }
            ProcessMonitor.ProcessEntry other = (ProcessMonitor.ProcessEntry) obj;
            // Two entries are equal when their pids match, regardless of name or label.
            return this.procInfo.pid == other.procInfo.pid;
        }

    }
}
