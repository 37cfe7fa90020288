/*
 * Static helpers that look for an su binary at two system paths and report whether this process
 * can read or write a file. They also build a caller location string and run shell commands,
 * either directly or through su. For root, execShell writes the command and an exit line to the su
 * process's input. It returns without waiting for the process.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class RootChecker {
    public static final String TAG = "api";
    public static java.lang.Process process;
    public static OutputStream stream;

    public static String getCallerLocation() {
        // Frame 1 of a fresh Throwable is the method that called getCallerLocation, giving text
        // such as "Foo.java(12) run: ".
        StackTraceElement caller = (new Throwable()).getStackTrace()[1];
        return String.format("%s(%d) %s: ", caller.getFileName(), caller.getLineNumber(), caller.getMethodName());
    }

    public static boolean isRooted() {
        return checkSuPaths();
    }

    public static int getFilePermissions(String path) {
        File target = new File(path);
        if (!target.exists()) {
            return 0;
        } else {
            // Only read and write bits for all three classes are set, so a readable and writable
            // file gives octal 0666 and a read-only file 0444.
            return (target.canRead() ? 0444 : 0) | (target.canWrite() ? 0222 : 0);
        }
    }

    public static boolean checkSuPaths() {
        return fileExists("/system/bin/su") || fileExists("/system/xbin/su");
    }

    public static boolean fileExists(String path) {
        try {
            File file = new File(path);
            // An exception while checking counts as the file being absent.
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public static boolean execShell(String command, boolean asRoot) {
        OutputStream out = null;
        try {
            // As root the command is written to an "su" shell, otherwise it is run directly.
            java.lang.Process shell = Runtime.getRuntime().exec(asRoot ? "su" : command);
            if (asRoot) {
                out = shell.getOutputStream();
                writeLine(out, command);
                writeLine(out, "exit");
            } else {
                out = null;
            }
        } catch (Exception e) {
            Logger.log("api", e.getMessage());
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }

        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // true means the process started and the command was written, not that the command
        // succeeded.
        return true;
    }

    public static void writeLine(OutputStream out, String line) throws Exception {
        // The trailing newline ends the line so the shell reads it as a complete command.
        out.write((line + "\n").getBytes("ASCII"));
    }
}
