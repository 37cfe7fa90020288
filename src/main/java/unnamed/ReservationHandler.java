package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltetix.rs.activity.edit.ReservationActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * Results of the reservation requests on the UI thread: 1 slots loaded, 2 booked (success
 * dialog), 3 refused, 0 server not reached (both with a message; confirm can be tapped again).
 */
public class ReservationHandler extends Handler {
    public static final int FAILED = 0;
    public static final int SLOTS_LOADED = 1;
    public static final int RESERVED = 2;
    public static final int REFUSED = 3;

    public final ReservationActivity activity;

    public ReservationHandler(ReservationActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case SLOTS_LOADED:
                ReservationActivity.loadReservationInfo(activity);
                break;
            case RESERVED:
                ReservationActivity.showSuccess(activity);
                break;
            case REFUSED:
                ReservationActivity.getConfirmButton(activity).setEnabled(true);
                activity.showMessage(activity.getString(R.string.reserved_fail));
                break;
            default:
                ReservationActivity.getConfirmButton(activity).setEnabled(true);
                activity.showMessage(activity.getString(R.string.web_error));
                break;
        }
    }
}
