package unnamed;

/**
 * Session flags the bound API reads: a remote-control session run by another client, and whether
 * a help request asked for a direct connection.
 */
public class SessionState {
    public static boolean rcRunning = false;
    public static boolean directConnection = false;
}
