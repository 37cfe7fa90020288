package unnamed;

import android.content.DialogInterface;

import com.raltetix.rs.activity.edit.CheckKeyActivity;

/**
 * Cancelling the password dialog closes the screen.
 */
public class CancelListener implements DialogInterface.OnCancelListener {
    public final CheckKeyActivity activity;

    public CancelListener(CheckKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
