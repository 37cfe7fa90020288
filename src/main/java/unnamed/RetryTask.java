package unnamed;

import android.os.Message;

import com.raltetix.rs.activity.edit.CheckKeyActivity;

/**
 * Checks the key again once the password was accepted and posts the answer to the activity's
 * resultHandler: 1 valid, 0 refused; a failed request goes to errorHandler.
 */
public class RetryTask implements Runnable {
    public final CheckKeyActivity activity;

    public RetryTask(CheckKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            boolean valid = KeyCheckTask.requestKeyCheck(activity, activity.keyText);
            Logger.info(CheckKeyActivity.getLoggingTag(activity), "key retry : " + valid);
            activity.resultHandler.sendEmptyMessage(valid ? 1 : 0);
        } catch (Exception e) {
            Logger.error(CheckKeyActivity.getLoggingTag(activity), "key retry : " + e);
            Message message = Message.obtain();
            message.obj = e;
            activity.errorHandler.sendMessage(message);
        }
    }
}
