/*
 * Keeps recent log entries in memory in a bounded queue and renders them as text or to a file. log
 * stamps each message with the current time and thread id and passes it to append2, which filters
 * by level and stores the entry. dump, dumpTo, writeTo and writeToFile all read through
 * takeEntries, which snapshots the queue and can empty it. Equality and hash code depend only on
 * the sink name.
 */
package unnamed;

import android.annotation.TargetApi;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Deque;

import unnamed.Logger.Level;

@TargetApi(9)
public class BufferedLogSink implements LogSink {

    /**
     * The head is the oldest entry and the tail the newest; the deque is also the lock held for
     * every access to it.
     */
    public final Deque<LogEntry> entries;
    /**
     * The constructor turns zero or less into 5000; setCapacity stores its argument without that
     * check.
     */
    public int capacity;
    public Level level;
    public final String name;

    public BufferedLogSink() {
        this(null, -1);
    }

    public BufferedLogSink(int capacity) {
        this(null, capacity);
    }

    /**
     * Copies under the lock so callers can format entries without holding it; with clear true,
     * copying and emptying happen as one step, so an entry added meanwhile is neither dropped nor
     * reported twice.
     */
    private LogEntry[] takeEntries(boolean clear) {
        LogEntry[] logEntryArr;
        synchronized (this.entries) {
            logEntryArr = (LogEntry[]) this.entries
                    .toArray(new LogEntry[this.entries.size()]);
            if (clear) {
                this.entries.clear();
            }
        }
        return logEntryArr;
    }

    // Once the buffer is full, the oldest entry is reused for the new one.
    @Override
    public void append2(long time, long threadId, String tag, Level level, String message) {
        // Keeps only levels whose ordinal is at or above the sink's level, which starts as
        // VERBOSE.
        if (level.ordinal() >= this.level.ordinal()) {
            LogEntry entry;
            synchronized (this.entries) {
                // Example: with capacity 3 and three entries stored, the next call polls the head,
                // overwrites its fields and adds it at the tail, so the size stays 3.
                if (this.entries.size() >= this.capacity) {
                    entry = (LogEntry) this.entries.poll();
                    entry.set(time, threadId, tag, level, message);
                } else {
                    entry = new LogEntry(time, threadId, tag, level, message);
                }
                this.entries.add(entry);
            }
        }
    }

    @Override
    public void log(String tag, Level level, String message) {
        append2(System.currentTimeMillis(), Thread.currentThread().getId(), tag,
                level, message);
    }

    @Override
    public void setLevel(Level level) {
        this.level = level;
    }

    public void clear() {
        synchronized (this.entries) {
            this.entries.clear();
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && (obj instanceof Named)
                && getName().equals(((Named) obj).getName());
    }

    public String dump(boolean clear) {
        return dumpTo(new StringBuilder(), clear).toString();
    }

    public StringBuilder dumpTo(StringBuilder sb, boolean clear) {
        LogEntry[] takeEntries = takeEntries(clear);
        for (LogEntry entry : takeEntries) {
            entry.appendTo(sb).append("\n");
        }
        return sb;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public void writeToFile(File file, boolean clear) throws IOException {
        if (!file.exists()) {
            FileUtils.createIfMissing(file);
        }
        OutputStreamWriter outputStreamWriter = null;
        try {
            // FileOutputStream truncates an existing file, so each call replaces the earlier dump;
            // the text uses the platform default charset.
            outputStreamWriter = new OutputStreamWriter(
                    new FileOutputStream(file), Charset.defaultCharset());
            writeTo(outputStreamWriter, clear);
            outputStreamWriter.close();
        } catch (Throwable error) {
            if (outputStreamWriter != null) {
                outputStreamWriter.close();
            }
            throw error;
        }
    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }

    public void writeTo(OutputStreamWriter outputStreamWriter, boolean clear)
            throws IOException {
        outputStreamWriter.write("----- start log -----\n");
        StringBuilder stringBuilder = new StringBuilder();
        LogEntry[] takeEntries = takeEntries(clear);

        for (LogEntry logEntry : takeEntries) {
            outputStreamWriter.write(logEntry.appendTo(stringBuilder)
                    .toString());
            outputStreamWriter.write("\n");
            // One builder is reused for every entry; clearing it keeps each written line to a
            // single entry.
            stringBuilder.setLength(0);
        }
        outputStreamWriter.write("----- finish log -----\n");
        outputStreamWriter.flush();
    }

    public void writeToPath(String path, boolean clear) throws IOException {
        writeToFile(new File(path), clear);
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public BufferedLogSink(String name) {
        this(name, -1);
    }

    public BufferedLogSink(String name, int capacity) {
        this.level = Level.VERBOSE;
        this.entries = new ArrayDeque<>();
        // A null or empty name falls back to the runtime class's simple name, so a subclass gets
        // its own name.
        String simpleName = TextUtils.isEmpty(name) ? getClass().getSimpleName()
                : name;
        if (capacity <= 0) {
            capacity = 5000;
        }
        this.name = simpleName;
        this.capacity = capacity;
    }
}
