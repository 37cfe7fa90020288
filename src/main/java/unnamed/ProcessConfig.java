package unnamed;

/**
 * Processes left out of the process list sent to the agent (ProcessMonitor.isExcludedProcess):
 * system processes the user cannot end. Names are lower case.
 */
public class ProcessConfig {
    public static final String[] excludedProcesses = {
            "system",
            "com.android.systemui",
            "com.android.phone",
            "android.process.media",
    };
}
