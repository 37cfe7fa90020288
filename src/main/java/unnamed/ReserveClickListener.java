package unnamed;

import android.content.DialogInterface;

import com.raltetix.rs.activity.edit.HelpConnActivity;

/**
 * Reserve, in the busy dialog: the request is sent first, then the reservation screen opens.
 */
public class ReserveClickListener implements DialogInterface.OnClickListener {
    public final HelpConnActivity activity;

    public ReserveClickListener(HelpConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HelpConnActivity.startRequestProcess(activity);
    }
}
