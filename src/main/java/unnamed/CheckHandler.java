package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltetix.rs.activity.edit.CheckKeyActivity;
import com.raltetix.rs.activity.edit.IntroActivity;

/**
 * Answer of the key check made at launch: a valid key goes on to the app; a refused one leaves
 * the password dialog waiting.
 */
public class CheckHandler extends Handler {
    public final CheckKeyActivity activity;

    public CheckHandler(CheckKeyActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            CheckKeyActivity.keyVerified = true;
            activity.startActivity(new Intent(activity, IntroActivity.class));
            activity.finish();
            return;
        }
        Logger.info(CheckKeyActivity.getLogTag(activity), "key refused");
    }
}
