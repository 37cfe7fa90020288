package unnamed;

/**
 * Keys of the data SppConnectionManager attaches to its handler messages.
 */
public final class BluetoothConstants {
    /**
     * The connected device's name, sent with message 3.
     */
    public static final String DEVICE_NAME = "device_name";

    private BluetoothConstants() {
    }
}
