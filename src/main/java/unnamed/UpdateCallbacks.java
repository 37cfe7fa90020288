package unnamed;

/**
 * Result of an update check: -1 error, 0 no update, 1 update available, 4 web update opened,
 * 5 forced update.
 */
public interface UpdateCallbacks {
    void onResult(int result);

    /** Ignores every result; subclasses override what they need. */
    class UpdateCallbackAdapter implements UpdateCallbacks {
        public UpdateCallbackAdapter() {
        }

        @Override
        public void onResult(int result) {
        }
    }
}
