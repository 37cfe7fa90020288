package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltetix.rs.activity.edit.CheckKeyActivity;

/**
 * Answer to the shop password: an accepted password checks the key again; a refused one shows the
 * wrong-password message and closes the screen.
 */
public class VerifyHandler extends Handler {
    public final CheckKeyActivity activity;

    public VerifyHandler(CheckKeyActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            CheckKeyActivity.startRetry(activity);
            return;
        }
        activity.hideProgress();
        CheckKeyActivity.showWrongPasswordMessage();
        activity.finish();
    }
}
