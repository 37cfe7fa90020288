package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.raltetix.rs.activity.edit.MainService;
import com.raltetix.rs.receiver.SystemEventReceiver;

/**
 * MainService's receiver: screen on/off as SystemEventReceiver reports it, and on a battery
 * change (a charger plugged or unplugged) the service's worker thread reports the screen's state
 * as it is: the charger does not turn the screen on or off.
 */
public class ScreenStateReceiver extends SystemEventReceiver {
    public final MainService service;

    public ScreenStateReceiver(MainService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            MainService.startWorker(service, ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive());
            return;
        }
        super.onReceive(context, intent);
    }
}
