package unnamed;

import com.raltetix.rs.activity.edit.HelpConnActivity;

/**
 * Withdraws the request from the agents' queue (help/end).
 */
public class EndThread implements Runnable {
    public final HelpConnActivity activity;

    public EndThread(HelpConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AgentManager manager = AgentManager.getInstance();
        String guid = manager.connectGuid != null ? manager.connectGuid : HelpConnActivity.getGuid(activity);
        Logger.info(HelpConnActivity.getLogTagAlt(activity), "help/end : " + manager.request(guid, "end", ""));
    }
}
