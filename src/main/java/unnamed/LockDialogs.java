package unnamed;

import android.widget.Button;
import android.widget.TextView;

import com.raltetix.rs.activity.lock.ApplicationLockSecActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.rs.service.AgentService;

/**
 * The questions ApplicationLockSecActivity puts to the user for the agent: file transfer
 * confirmations (states 1-4, ftpconfirm layout), deleting a transferred file (5) and the two
 * other requests (6, 7) in the applock layout. Either answer closes the screen; the activity
 * reports the state to the agent when it pauses.
 */
public class LockDialogs {

    public static void showFtpConfirm(ApplicationLockSecActivity activity, int state) {
        String name = AgentService.strFTPConfirmFileName == null ? "" : AgentService.strFTPConfirmFileName;
        int message = (state == ApplicationLockSecActivity.STATE_1 || state == ApplicationLockSecActivity.STATE_3)
                ? R.string.ftp_confirm_download : R.string.ftp_confirm_upload;
        ask(activity, activity.getString(message, name));
    }

    public static void showFtpDelete(ApplicationLockSecActivity activity) {
        String name = AgentService.strFTPDeleteFileName == null ? "" : AgentService.strFTPDeleteFileName;
        ask(activity, activity.getString(R.string.ftp_delete_confirm, name));
    }

    public static void showStateSix(ApplicationLockSecActivity activity) {
        ask(activity, activity.getString(R.string.lock_request_draw));
    }

    public static void showStateSeven(ApplicationLockSecActivity activity) {
        ask(activity, activity.getString(R.string.lock_request_record));
    }

    public static void ask(final ApplicationLockSecActivity activity, String message) {
        TextView desc = activity.findViewById(R.id.applock_desc);
        if (desc != null) {
            desc.setText(message);
        }
        Button accept = activity.findViewById(R.id.accept);
        Button reject = activity.findViewById(R.id.reject);
        if (accept != null) {
            accept.setOnClickListener(v -> activity.finish());
        }
        if (reject != null) {
            reject.setOnClickListener(v -> activity.finish());
        }
    }
}
