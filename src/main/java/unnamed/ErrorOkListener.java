package unnamed;

import android.content.DialogInterface;

import com.raltetix.rs.activity.edit.HelpConnActivity;

/**
 * OK of the no-agent / not-now message.
 */
public class ErrorOkListener implements DialogInterface.OnClickListener {
    public final HelpConnActivity activity;

    public ErrorOkListener(HelpConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
