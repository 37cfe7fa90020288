package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltetix.rs.activity.edit.CheckKeyActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * A key check or password request that failed: the network error is shown and the screen closes.
 */
public class ErrorHandler extends Handler {
    public final CheckKeyActivity activity;

    public ErrorHandler(CheckKeyActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        Logger.error(CheckKeyActivity.getLogTag(activity), "error : " + message.obj);
        activity.hideProgress();
        PreferenceStore.showMessage(R.string.err_failnetwork);
        activity.finish();
    }
}
