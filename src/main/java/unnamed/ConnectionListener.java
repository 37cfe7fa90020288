package unnamed;

/**
 * Receives the state and error codes of a connection started through the bound API.
 */
public interface ConnectionListener {
    void onState(int state);

    void onError(int error);
}
