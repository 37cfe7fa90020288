package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Message;

import com.raltetix.rs.activity.edit.CheckKeyActivity;

/**
 * Asks the support server whether this shop device's key is valid and posts the answer to the
 * activity's checkHandler: 1 valid, 0 refused; a failed request goes to errorHandler.
 */
public class KeyCheckTask implements Runnable {
    public final CheckKeyActivity activity;

    public KeyCheckTask(CheckKeyActivity activity) {
        this.activity = activity;
    }

    /**
     * POST shop/keyCheck with model and key; the answer is {"result": true|false}.
     */
    public static boolean requestKeyCheck(Context context, String key) throws Exception {
        RequestParams params = new RequestParams();
        params.add("model", Build.MODEL);
        params.add("key", key);
        return requestResult(context, "shop/keyCheck", params);
    }

    public static boolean requestResult(Context context, String path, RequestParams params) throws Exception {
        return SupportRequest.post(context, path, params).getBoolean("result");
    }

    @Override
    public void run() {
        try {
            boolean valid = requestKeyCheck(activity, activity.keyText);
            Logger.info(CheckKeyActivity.getLogTag(activity), "key check : " + valid);
            activity.checkHandler.sendEmptyMessage(valid ? 1 : 0);
        } catch (Exception e) {
            Logger.error(CheckKeyActivity.getLogTag(activity), "key check : " + e);
            Message message = Message.obtain();
            message.obj = e;
            activity.errorHandler.sendMessage(message);
        }
    }
}
