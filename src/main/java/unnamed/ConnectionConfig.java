package unnamed;

/**
 * What a connection-info request (ConnectionInfo.requestConnectionInfo) is sent with: the
 * connect page of the gate and the room, agent and GUID of the session.
 */
public class ConnectionConfig {
    public Params params;

    public ConnectionConfig(Params params) {
        this.params = params;
    }

    public static class Params {
        public String url;
        public String roomId;
        public String agentId;
        public String guid;
        public int applicationType;
        public int launchType;
        public String urlExtra = "";
    }
}
