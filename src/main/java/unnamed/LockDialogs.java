package unnamed;

import android.app.Activity;
import android.widget.TextView;

import com.raltetix.rs.activity.lock.ApplicationLockSecActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.rs.service.AgentService;

/**
 * The questions the lock popups (ApplicationLockActivity, ApplicationLockSecActivity) put to the
 * user for the agent: file transfer confirmations (states 1-4, ftpconfirm layout), deleting a
 * transferred file (5), the agent's drawing (6) and recording (7) requests, and a plain
 * confirmation (the first screen's types 11 and 13) in the applock layout. Either answer closes
 * the popup. Accept answers the agent at once (the accept ids in SessionChannel's table); after a
 * Reject the activity's pause reports the refusal.
 */
public class LockDialogs {

    /** Set by Accept: the activity's pause then reports only the close (231/207), not a refusal. */
    public static boolean accepted;

    public static void showFtpConfirm(Activity activity, int state) {
        String name = AgentService.strFTPConfirmFileName == null ? "" : AgentService.strFTPConfirmFileName;
        boolean download = state == ApplicationLockSecActivity.STATE_1 || state == ApplicationLockSecActivity.STATE_3;
        int message = download ? R.string.ftp_confirm_download : R.string.ftp_confirm_upload;
        ask(activity, R.layout.ftpconfirm, activity.getString(message, name), 209, download ? 52 : 54);
    }

    public static void showFtpDelete(Activity activity) {
        String name = AgentService.strFTPDeleteFileName == null ? "" : AgentService.strFTPDeleteFileName;
        ask(activity, R.layout.applock, activity.getString(R.string.ftp_delete_confirm, name), 209, 56);
    }

    public static void showStateSix(Activity activity) {
        ask(activity, R.layout.applock, activity.getString(R.string.lock_request_draw), 212, 1);
    }

    public static void showStateSeven(Activity activity) {
        ask(activity, R.layout.applock, activity.getString(R.string.lock_request_record), 213, 7);
    }

    public static void showConfirmRequest(Activity activity) {
        ask(activity, R.layout.applock, activity.getString(R.string.lock_request_confirm), 231, 189);
    }

    public static void ask(final Activity activity, int layout, String message, int type, int acceptId) {
        accepted = false;
        activity.setContentView(layout);
        ((TextView) activity.findViewById(R.id.applock_desc)).setText(message);
        activity.findViewById(R.id.accept).setOnClickListener(v -> {
            accepted = true;
            ServiceBinder.getInstance(null).sessionHelper.sendCommand(type, acceptId);
            activity.finish();
        });
        activity.findViewById(R.id.reject).setOnClickListener(v -> activity.finish());
    }
}
