package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltetix.rs.activity.edit.HelpReserveActivity;

/**
 * Results of the reservation requests on the UI thread: slots loaded (1) are read in, a booked
 * call (2) shows the success dialog, a failure (3) shows its text (obj).
 */
public class UiHandler extends Handler {
    public static final int SLOTS_LOADED = 1;
    public static final int RESERVED = 2;
    public static final int FAILED = 3;

    public final HelpReserveActivity activity;

    public UiHandler(HelpReserveActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case SLOTS_LOADED:
                HelpReserveActivity.parseAvailabilityFor(activity);
                break;
            case RESERVED:
                HelpReserveActivity.showReservedSuccessOf(activity);
                break;
            case FAILED:
                HelpReserveActivity.showMessageFrom(activity, String.valueOf(message.obj));
                break;
            default:
                break;
        }
    }
}
