package unnamed;

/**
 * Receives the state and error codes of a help-mode connection started through the bound API.
 */
public interface HelpConnectionListener {
    void onState(int state);

    void onError(int error);
}
