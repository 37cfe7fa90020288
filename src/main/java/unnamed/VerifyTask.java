package unnamed;

import android.os.Build;
import android.os.Message;

import com.raltetix.rs.activity.edit.CheckKeyActivity;

/**
 * Sends the shop password to the support server and posts the answer to the activity's
 * verifyHandler: 1 accepted, 0 refused; a failed request goes to errorHandler.
 */
public class VerifyTask implements Runnable {
    public final CheckKeyActivity activity;
    public final String password;

    public VerifyTask(CheckKeyActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void run() {
        try {
            // POST shop/verify with model and password; the answer is {"result": true|false}.
            RequestParams params = new RequestParams();
            params.add("model", Build.MODEL);
            params.add("password", password);
            boolean accepted = KeyCheckTask.requestResult(activity, "shop/verify", params);
            Logger.info(CheckKeyActivity.getTag(activity), "verify : " + accepted);
            activity.verifyHandler.sendEmptyMessage(accepted ? 1 : 0);
        } catch (Exception e) {
            Logger.error(CheckKeyActivity.getTag(activity), "verify : " + e);
            Message message = Message.obtain();
            message.obj = e;
            activity.errorHandler.sendMessage(message);
        }
    }
}
