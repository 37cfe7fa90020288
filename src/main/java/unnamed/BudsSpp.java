package unnamed;

import android.os.Handler;

/**
 * Parser for the first Buds model. Its frames have the layout of the later models, with the SOM
 * and EOM DeviceConfig sets for BUDS, which DefaultSpp already reads from DeviceConfig.
 */
public class BudsSpp extends DefaultSpp {
    public static final String TAG = "BudsSppPacketParser";

    public BudsSpp(Handler handler) {
        super(handler);
    }
}
