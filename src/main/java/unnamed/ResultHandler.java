package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltetix.rs.activity.edit.CheckKeyActivity;
import com.raltetix.rs.activity.edit.IntroActivity;

/**
 * Answer of the key check made after the password: a valid key goes on to the app; a refused one
 * shows the wrong-password message and closes the screen.
 */
public class ResultHandler extends Handler {
    public final CheckKeyActivity activity;

    public ResultHandler(CheckKeyActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.hideProgress();
        if (message.what == 1) {
            CheckKeyActivity.keyVerified = true;
            activity.startActivity(new Intent(activity, IntroActivity.class));
        } else {
            CheckKeyActivity.showWrongPasswordMessage();
        }
        activity.finish();
    }
}
