package unnamed;

/**
 * Callback of a manual reconnection: onResult gets the result (0 reconnected), onFinish the end
 * of the attempt.
 */
public class ConnCallbackHolder {

    public static abstract class Listener {
        public void onResult(int result) {
        }

        public void onFinish() {
        }
    }
}
