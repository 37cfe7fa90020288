package unnamed;

import android.app.ActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The process CPU figures ProcessMonitor uses below API 23, where it asks per pid and for a
 * summary of the running processes; the readings come from ProcessUsageCollector.
 */
public class SystemProcessHelper {
    public static SystemProcessHelper instance;

    public static SystemProcessHelper getInstance() {
        if (instance == null) {
            instance = new SystemProcessHelper();
        }
        return instance;
    }

    public int getCpuUsage(int pid) {
        for (ProcessUsageCollector.UsageItem item : ProcessUsageCollector.lastItems) {
            if (item.pid == pid) {
                return item.cpuUsage;
            }
        }
        return 0;
    }

    public String getUsageSummary(List<ActivityManager.RunningAppProcessInfo> processes) {
        ArrayList<ProcessUsageCollector.UsageItem> items = ProcessUsageCollector.collect(processes);
        ProcessUsageCollector.calculate(items);
        return ProcessUsageCollector.summarize(items);
    }
}
