package unnamed;

/**
 * The relay and proxy a session goes through, when there are any.
 */
public class SessionBinding {
    public String relayHost;
    public int relayPort;
    public String proxyHost;
    public int proxyPort;
    public String proxyUser;
    public String proxyPassword;
}
