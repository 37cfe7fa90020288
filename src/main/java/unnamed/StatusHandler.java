package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltetix.rs.activity.edit.HelpConnActivity;

/**
 * The server's status for the request (what) is kept and acted on: 1 connect or wait, 2 no
 * agent, 3-5 not now.
 */
public class StatusHandler extends Handler {
    public final HelpConnActivity activity;

    public StatusHandler(HelpConnActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        HelpConnActivity.setStatus(activity, message.what);
        HelpConnActivity.handleStatus(activity, message.what);
    }
}
