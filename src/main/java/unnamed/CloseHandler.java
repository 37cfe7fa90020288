package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltetix.rs.activity.edit.HelpConnActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * The request was closed without an agent (or the server could not be asked): back to the form
 * with the no-agent message.
 */
public class CloseHandler extends Handler {
    public final HelpConnActivity activity;

    public CloseHandler(HelpConnActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        HelpConnActivity.setConnecting(activity, false);
        HelpConnActivity.showAlert(activity, R.string.help_no_agent);
    }
}
