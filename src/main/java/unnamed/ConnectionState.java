/*
 * The stages of a connection's life, from idle through connecting, connected and reconnecting to
 * disconnected.
 */
package unnamed;

public enum ConnectionState {
    IDLE,
    INITIALIZED,
    CONNECTION_STARTED,
    CONNECTED,
    RECONNECT,
    DISCONNECTION_STARTED,
    DISCONNECTED;

    /**
     * Builds a new array on each call, in declaration order, so a caller can change it without
     * affecting later calls.
     */
    public static ConnectionState[] allStates() {
        return new ConnectionState[]{
                IDLE,
                INITIALIZED,
                CONNECTION_STARTED,
                CONNECTED,
                RECONNECT,
                DISCONNECTION_STARTED,
                DISCONNECTED
        };
    }
}
