package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers the session's receiver for the FOTA agent's update-check result broadcast
 * (SupportService.fotaReceiver). The broadcast comes from another app, so the receiver is
 * exported.
 */
public enum ReceiverRegistry {
    INSTANCE;

    public static final String ACTION_FOTA_RESULT = "com.samsung.fotaagent.intent.FOTA_UPDATABLE_RESULT";

    public void register(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION_FOTA_RESULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
