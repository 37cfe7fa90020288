package unnamed;

import android.content.Context;

/**
 * Runs WebUpdateManager's check against the gate on a worker thread and reports the result to
 * the callbacks.
 */
public class UpdateChecker {
    public WebUpdateManager manager;

    public UpdateChecker() {
    }

    public void check(Context context, UpdateCallbacks callbacks) {
        manager = new WebUpdateManager(context);
        manager.setListener(callbacks);
        manager.pause();
    }
}
