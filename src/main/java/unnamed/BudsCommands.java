package unnamed;

/**
 * Command sender for the first Buds model: the later models' frames, written with the SOM and EOM
 * DeviceConfig sets for BUDS.
 */
public class BudsCommands extends SppPacketSender {
    public static final String TAG = "BudsSppPacketSender";

    public BudsCommands(SppConnectionManager connection) {
        super(connection);
    }
}
