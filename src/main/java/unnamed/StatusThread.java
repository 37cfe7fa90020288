package unnamed;

import com.raltetix.rs.activity.edit.HelpConnActivity;

/**
 * Polls the queued request once a second (help/state) until the user cancels, an agent is ready
 * (then the agent's session is connected) or the request is closed (closeHandler).
 */
public class StatusThread extends Thread {
    public final HelpConnActivity activity;

    public StatusThread(HelpConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (!HelpConnActivity.isCancelled(activity)) {
            int state = HelpConnActivity.checkAgentState();
            if (state == 1) {
                activity.timeoutHandler.removeMessages(0);
                HelpConnActivity.requestAgentFor(activity);
                return;
            }
            if (state == 2 || state < 0) {
                activity.timeoutHandler.removeMessages(0);
                activity.closeHandler.sendEmptyMessage(state);
                return;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
