package unnamed;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

/**
 * Key commands: 100 presses the key whose code is arg1, 101 releases it. The event is injected
 * into the system (this needs the INJECT_EVENTS permission of a system-signed build), so the call
 * must not run on the main thread. A refused injection is only logged.
 */
public final class CommandSender implements ICommandSender {
    private static final String TAG = "CommandSender";

    private final Instrumentation instrumentation = new Instrumentation();

    @Override
    public void send(int cmd, int arg1, int arg2, int arg3, int arg4, int arg5) {
        int action;
        if (cmd == COMMAND_KEY_DOWN) {
            action = KeyEvent.ACTION_DOWN;
        } else if (cmd == COMMAND_KEY_UP) {
            action = KeyEvent.ACTION_UP;
        } else {
            Log.w(TAG, "unknown command " + cmd);
            return;
        }
        long now = SystemClock.uptimeMillis();
        try {
            instrumentation.sendKeySync(new KeyEvent(now, now, action, arg1, 0));
        } catch (RuntimeException e) {
            Log.w(TAG, "key " + arg1 + " action " + action + " not injected: " + e);
        }
    }
}
