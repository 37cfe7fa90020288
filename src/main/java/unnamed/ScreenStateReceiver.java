package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.raltetix.rs.activity.edit.MainService;
import com.raltetix.rs.receiver.SystemEventReceiver;

/**
 * MainService's receiver: screen on/off as SystemEventReceiver reports it, and on a battery
 * change the service's worker thread checks the connection while the device is charging.
 */
public class ScreenStateReceiver extends SystemEventReceiver {
    public final MainService service;

    public ScreenStateReceiver(MainService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            MainService.startWorker(service, plugged != 0);
            return;
        }
        super.onReceive(context, intent);
    }
}
