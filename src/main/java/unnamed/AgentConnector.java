package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.raltetix.rs.activity.edit.MainService;

/**
 * Starts and stops the agent-side work of a screen: MainService, which reports the screen's state
 * to the agent while it runs, and, through AgentService, the screen lock the agent sees.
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

    public void lockScreen() {
        startAgent("screenlock");
    }

    public void unlockScreen() {
        AppState.screenLocked = false;
        startAgent("useraction");
    }

    public final void startAgent(String type) {
        Intent intent = new Intent().setClassName(activity, SessionChannel.AGENT_SERVICE);
        intent.putExtra("type", type);
        activity.startService(intent);
    }
}
