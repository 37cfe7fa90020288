package unnamed;

import org.json.JSONObject;

/**
 * State of the request for a chat agent, as the support server last answered it, and the calls
 * that use it. All requests are POST help/&lt;path&gt; with the guid first.
 */
public class AgentManager {
    public static String defaultKey = "help";

    private static AgentManager instance;

    public boolean reserveAllowed = true;
    public String waitingCount = "0";
    public String waitingTime = "0";
    public String agentToken;
    public String connectGuid;

    public static synchronized AgentManager getInstance() {
        if (instance == null) {
            instance = new AgentManager();
        }
        return instance;
    }

    /**
     * POSTs "guid=..." plus the query to help/path; returns the answer, or "" when it failed.
     */
    public String request(String guid, String path, String query) {
        RequestParams params = new RequestParams();
        params.add("guid", guid == null ? "" : guid);
        String body = params.toQueryString();
        if (query != null && query.length() > 0) {
            body = body + "&" + query;
        }
        try {
            return SupportRequest.postText(ConnectHelper.context, "help/" + path, body);
        } catch (Exception e) {
            Logger.error("AgentManager", "request " + path + " : " + e);
            return "";
        }
    }

    /**
     * The connection code of the agent's session for the request: help/agent answers
     * {"connCode": n}; -1 when there is none.
     */
    public int getConnectCode(String guid) {
        RequestParams params = new RequestParams();
        params.add("key", defaultKey);
        params.add("token", agentToken == null ? "" : agentToken);
        try {
            return new JSONObject(request(guid, "agent", params.toQueryString())).getInt("connCode");
        } catch (Exception e) {
            Logger.error("AgentManager", "getConnectCode : " + e);
            return -1;
        }
    }

    /**
     * Where the queued request stands: help/state answers {"state": 0 waiting, 1 agent ready,
     * 2 closed}; -1 when the server could not be asked.
     */
    public int checkState() {
        try {
            return new JSONObject(request(connectGuid, "state", "")).getInt("state");
        } catch (Exception e) {
            Logger.error("AgentManager", "checkState : " + e);
            return -1;
        }
    }
}
