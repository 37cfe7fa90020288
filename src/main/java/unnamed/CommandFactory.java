package unnamed;

import android.util.Log;

/**
 * Picks the factory hidden mode (message 0x12) a test opens before its request. DeviceConfig keeps
 * deviceType in step with its own.
 */
public class CommandFactory {
    public static final String TAG = "CommandFactory";

    public static DeviceConfig.DeviceType deviceType = DeviceConfig.DeviceType.NONE;

    public static CommandFactory instance = null;

    public static synchronized CommandFactory getInstance() {
        if (instance == null) {
            instance = new CommandFactory();
        }
        return instance;
    }

    /**
     * The BT ID and temperature tests read both earbuds, so both open the mode on all of them.
     */
    public SppProtocol.SppMessageType createCommand(CommandType type) {
        Log.v(TAG, "createCommand " + type + " for " + deviceType);
        switch (type) {
            case BT_ID_CHECK:
            case TEMPERATURE:
            default:
                return SppProtocol.SppMessageType.ALL;
        }
    }
}
