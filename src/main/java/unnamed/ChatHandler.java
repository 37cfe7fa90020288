package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltetix.rs.activity.edit.HelpConnActivity;

/**
 * Error text (obj) of the connection to the agent's session: back to the form with the message.
 */
public class ChatHandler extends Handler {
    public final HelpConnActivity activity;

    public ChatHandler(HelpConnActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        HelpConnActivity.enableRequest(activity);
        HelpConnActivity.setConnecting(activity, false);
        if (message.obj != null) {
            HelpConnActivity.showMessage(activity, message.obj.toString());
        }
    }
}
