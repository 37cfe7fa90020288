package unnamed;

/**
 * What RcSession.createSession opens: the server, the session key the server knows the room by,
 * and the negotiation level.
 */
public class SessionRequest {
    public int type;
    public String serverAddress;
    public String sessionKey;
    public String vendor;
    public String serverHost;
    public int serverPort;
    public int negotiation;
    public int channelId;
}
