/*
 * Mutable log record that formats itself as one line: time, pid, level label, tag and message.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogEntry {
    /**
     * The pattern uses the default locale as it is when the class loads.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
    public long time;

    public Logger2.Level level;
    public long pid;
    public String tag;

    public String message;

    public LogEntry(long time, long pid, String tag, Logger2.Level level, String message) {
        set(time, pid, tag, level, message);
    }

    /**
     * Overwrites every field, so one instance can be refilled and reused.
     */
    public void set(long time, long pid, String tag, Logger2.Level level, String message) {
        this.time = time;
        this.pid = pid;
        this.tag = tag;
        this.level = level;
        this.message = message;
    }

    public StringBuilder appendTo(StringBuilder sb) {
        // SimpleDateFormat is not thread-safe and DATE_FORMAT is shared by all entries, so
        // formatting locks on it.
        synchronized (LogEntry.DATE_FORMAT) {
            sb.append(LogEntry.DATE_FORMAT.format(time));
        }
        sb.append(" ");
        sb.append(pid);
        sb.append(" ");
        sb.append(level.label);
        sb.append("/");
        sb.append(tag);
        sb.append(" ");
        sb.append(message);
        return sb;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return sb.toString();
    }
}
