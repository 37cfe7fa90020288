package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.raltetix.rs.service.RemoteApiService;

import com.raltetix.rs.activity.edit.HelpConnActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * No agent came within the wait limit: the request is withdrawn and the form shows the no-agent
 * message.
 */
public class TimeoutHandler extends Handler {
    /** How long the queued request may wait for an agent. */
    public static final long WAIT_LIMIT_MS = 180000;

    public final HelpConnActivity activity;

    public TimeoutHandler(HelpConnActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (HelpConnActivity.isCancelled(activity)) {
            return;
        }
        RemoteApiService.onError(RemoteApiService.REMOTE_HELP_ERR_OVERTIME);
        HelpConnActivity.endCall(activity);
        HelpConnActivity.setConnecting(activity, false);
        HelpConnActivity.showAlert(activity, R.string.help_no_agent);
    }
}
