package unnamed;

import android.content.DialogInterface;

import com.raltetix.rs.activity.edit.HelpConnActivity;

/**
 * Reserve, in the no-agent / not-now message: opens the reservation screen.
 */
public class ErrorReserveListener implements DialogInterface.OnClickListener {
    public final HelpConnActivity activity;

    public ErrorReserveListener(HelpConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HelpConnActivity.openReserveScreen(activity);
    }
}
