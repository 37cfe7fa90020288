package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts and stops the agent-side work of a screen through AgentService: the service itself, and
 * the screen lock the agent sees.
 */
public class AgentConnector {
    public final Activity activity;

    public AgentConnector(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        activity.startService(new Intent().setClassName(activity, SessionChannel.AGENT_SERVICE));
    }

    public void stop() {
        activity.stopService(new Intent().setClassName(activity, SessionChannel.AGENT_SERVICE));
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
