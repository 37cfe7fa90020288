package unnamed;

import android.bluetooth.BluetoothAdapter;

/**
 * The device's Bluetooth adapter as the agent's quick settings switch it (ids 130 and 140):
 * on/off and whether the device is discoverable.
 */
public enum BluetoothController {
    INSTANCE;

    public static final String TAG = "BluetoothController";

    @SuppressWarnings("deprecation")
    public final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public void enableBluetooth() {
        try {
            bluetoothAdapter.enable();
        } catch (SecurityException e) {
            Logger.error(TAG, "enable : " + e.getMessage());
        }
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public void disableBluetooth() {
        try {
            bluetoothAdapter.disable();
        } catch (SecurityException e) {
            Logger.error(TAG, "disable : " + e.getMessage());
        }
    }

    /** 21 connectable, 23 connectable and discoverable; a platform-internal call, so by reflection. */
    public void setScanMode(int mode) {
        try {
            bluetoothAdapter.getClass().getMethod("setScanMode", int.class).invoke(bluetoothAdapter, mode);
        } catch (Exception e) {
            Logger.error(TAG, "setScanMode : " + e);
        }
    }
}
