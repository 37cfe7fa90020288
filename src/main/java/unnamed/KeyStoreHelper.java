package unnamed;

/**
 * Result codes of the platform key store's state test (QuickSettingController.getKeyStoreState).
 */
public enum KeyStoreHelper {
    INSTANCE;

    /** The key store answers and is unlocked. */
    public final int NO_ERROR_CODE = 1;
}
