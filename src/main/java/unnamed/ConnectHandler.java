package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.raltetix.rs.service.RemoteApiService;

import com.raltetix.rs.activity.edit.HelpConnActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * Answer of the queued request: 1 starts polling for an agent (with a time limit), 0 leaves the
 * connecting view with the network message.
 */
public class ConnectHandler extends Handler {
    public final HelpConnActivity activity;

    public ConnectHandler(HelpConnActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            HelpConnActivity.startStatusThread(activity);
            activity.timeoutHandler.sendEmptyMessageDelayed(0, TimeoutHandler.WAIT_LIMIT_MS);
            return;
        }
        RemoteApiService.onError(RemoteApiService.REMOTE_HELP_ERR_GUID);
        HelpConnActivity.setConnecting(activity, false);
        HelpConnActivity.showMessageRes(activity, R.string.err_failnetwork);
    }
}
