package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltetix.rs.activity.edit.HelpConnActivity;

/**
 * The chat session starts (1): the connecting dialog goes and the screen closes.
 */
public class FinishHandler extends Handler {
    public final HelpConnActivity activity;

    public FinishHandler(HelpConnActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (HelpConnActivity.getProgressDialog(activity) != null) {
            HelpConnActivity.getProgressDialog(activity).dismiss();
            HelpConnActivity.clearProgressDialog(activity);
        }
        if (message.what == 1) {
            activity.finish();
        }
    }
}
