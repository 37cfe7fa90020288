package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltetix.rs.activity.edit.HelpConnActivity;

/**
 * 1: the request is known to the server, so the reservation screen opens.
 */
public class ReserveHandler extends Handler {
    public final HelpConnActivity activity;

    public ReserveHandler(HelpConnActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            HelpConnActivity.openReserveScreen(activity);
        }
    }
}
