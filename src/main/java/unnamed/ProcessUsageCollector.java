package unnamed;

import android.app.ActivityManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * CPU and memory use of the running processes for the agent's process list (ProcessMonitor):
 * CPU time and resident memory read from /proc, the CPU share computed against the previous
 * reading. Processes whose /proc entries this app may not read report 0.
 */
public class ProcessUsageCollector {
    public static final long PAGE_SIZE = 4096;

    public static final class UsageItem {
        public String processName;
        public int pid;
        public long cpuTime;
        public int cpuUsage;
        public long memorySize;
    }

    /** CPU time of each pid and the device total at the previous calculate(). */
    public static final HashMap<Integer, Long> lastCpuTimes = new HashMap<>();
    public static long lastTotalTime = 0;
    /** The list calculated last; summarize() of an empty list describes this one. */
    public static ArrayList<UsageItem> lastItems = new ArrayList<>();

    public static ArrayList<UsageItem> collect(List<ActivityManager.RunningAppProcessInfo> procList) {
        ArrayList<UsageItem> items = new ArrayList<>();
        if (procList == null) {
            return items;
        }
        for (ActivityManager.RunningAppProcessInfo info : procList) {
            UsageItem item = new UsageItem();
            item.processName = info.processName;
            item.pid = info.pid;
            item.cpuTime = readCpuTime(info.pid);
            item.memorySize = readResidentPages(info.pid) * PAGE_SIZE;
            items.add(item);
        }
        return items;
    }

    /** Fills each item's CPU share (percent of the device's CPU time since the last call). */
    public static void calculate(List<UsageItem> items) {
        long[] total = ProcessMonitor.readCpuTimes();
        long totalTime = 0;
        if (total != null) {
            for (long t : total) {
                totalTime += t;
            }
        }
        long totalDelta = totalTime - lastTotalTime;
        for (UsageItem item : items) {
            Long previous = lastCpuTimes.get(item.pid);
            long delta = previous == null ? 0 : item.cpuTime - previous;
            item.cpuUsage = totalDelta > 0 && delta > 0 ? (int) (delta * 100 / totalDelta) : 0;
            lastCpuTimes.put(item.pid, item.cpuTime);
        }
        lastTotalTime = totalTime;
        lastItems = new ArrayList<>(items);
    }

    /** "name,cpu,memory" per process, joined by "&&"; an empty list describes the last calculated one. */
    public static String summarize(List<UsageItem> items) {
        List<UsageItem> source = items == null || items.isEmpty() ? lastItems : items;
        StringBuilder text = new StringBuilder();
        for (UsageItem item : source) {
            if (text.length() > 0) {
                text.append("&&");
            }
            text.append(item.processName).append(',').append(item.cpuUsage).append(',').append(item.memorySize);
        }
        return text.toString();
    }

    /** utime + stime of the process in clock ticks, 0 when unreadable. */
    public static long readCpuTime(int pid) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/stat"))) {
            String line = reader.readLine();
            String[] fields = line.substring(line.lastIndexOf(')') + 2).split(" ");
            return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Resident set size in pages, 0 when unreadable. */
    public static long readResidentPages(int pid) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/statm"))) {
            return Long.parseLong(reader.readLine().split(" ")[1]);
        } catch (Exception e) {
            return 0;
        }
    }
}
