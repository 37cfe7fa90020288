package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltetix.rs.activity.edit.HelpConnActivity;

/**
 * Shows the message whose string id is in arg1.
 */
public class DialogHandler extends Handler {
    public final HelpConnActivity activity;

    public DialogHandler(HelpConnActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        HelpConnActivity.showMessageRes(activity, message.arg1);
    }
}
