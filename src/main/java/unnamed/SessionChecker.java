package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Decides, before a screen sets its layout, that it should close at once: when the launcher
 * opened it again on top of the app's running task.
 */
public class SessionChecker {
    public static SessionChecker instance;

    public static SessionChecker getInstance() {
        if (instance == null) {
            instance = new SessionChecker();
        }
        return instance;
    }

    public boolean shouldFinish(Activity activity) {
        if (activity.isTaskRoot()) {
            return false;
        }
        Intent intent = activity.getIntent();
        return intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction());
    }
}
