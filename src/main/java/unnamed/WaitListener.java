package unnamed;

import android.content.DialogInterface;

import com.raltetix.rs.activity.edit.HelpConnActivity;

/**
 * Wait, in the all-agents-busy dialog: the request joins the queue.
 */
public class WaitListener implements DialogInterface.OnClickListener {
    public final HelpConnActivity activity;

    public WaitListener(HelpConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HelpConnActivity.startConnect(activity);
    }
}
