package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.raltetix.rs.activity.edit.MainService;
import com.raltetix.rs.service.SupportService;

/**
 * Starts and stops the agent-side work of a screen: MainService, which reports the screen's state
 * to the agent while it runs, and the screen lock the agent sees: the floating button's lock state, and
 * the session panel (through AgentService) once the screen is shown again.
 */
public class AgentConnector {
    public final Activity activity;

    public AgentConnector(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        activity.startService(new Intent(activity, MainService.class));
    }

    public void stop() {
        activity.stopService(new Intent(activity, MainService.class));
    }

    /**
     * The screen is hidden from the agent: the floating button shows it locked. (AgentService's
     * "screenlock" is the agent's request to see the screen again, so it is not started here.)
     */
    public void lockScreen() {
        AppState.screenLocked = true;
        if (SupportService.floatingView != null) {
            SupportService.floatingView.setLockState(true);
        }
    }

    public void unlockScreen() {
        AppState.screenLocked = false;
        if (SupportService.floatingView != null) {
            SupportService.floatingView.setLockState(false);
        }
        startAgent("useraction");
    }

    public final void startAgent(String type) {
        Intent intent = new Intent().setClassName(activity, SessionChannel.AGENT_SERVICE);
        intent.putExtra("type", type);
        activity.startService(intent);
    }
}
