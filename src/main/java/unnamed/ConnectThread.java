package unnamed;

import com.raltetix.rs.activity.edit.HelpConnActivity;

import org.json.JSONObject;

/**
 * Queues the request for an agent (help/connect with the guid, phone and reason). On success the
 * agent token and the queued request's guid go to AgentManager; connectHandler gets 1, or 0 when
 * the server refused or could not be reached.
 */
public class ConnectThread implements Runnable {
    public final HelpConnActivity activity;
    public final String phoneNumber;
    public final String desc;

    public ConnectThread(HelpConnActivity activity, String phoneNumber, String desc) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.desc = desc;
    }

    @Override
    public void run() {
        RequestParams params = new RequestParams();
        params.add("guid", HelpConnActivity.getGuid(activity) == null ? "" : HelpConnActivity.getGuid(activity));
        params.add("phone", phoneNumber);
        params.add("desc", desc);
        boolean queued = false;
        try {
            JSONObject result = SupportRequest.post(activity, "help/connect", params);
            queued = result.getBoolean("result");
            if (queued) {
                AgentManager manager = AgentManager.getInstance();
                manager.agentToken = result.getString("agentToken");
                manager.connectGuid = result.getString("connectGuid");
            }
        } catch (Exception e) {
            Logger.error(HelpConnActivity.getLogTagThird(activity), "help/connect : " + e);
        }
        HelpConnActivity.getConnectHandler(activity).sendEmptyMessage(queued ? 1 : 0);
    }
}
