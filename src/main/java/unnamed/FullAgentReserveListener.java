package unnamed;

import android.content.DialogInterface;

import com.raltetix.rs.activity.edit.HelpConnActivity;

/**
 * Reserve, in the all-agents-busy dialog: opens the reservation screen.
 */
public class FullAgentReserveListener implements DialogInterface.OnClickListener {
    public final HelpConnActivity activity;

    public FullAgentReserveListener(HelpConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HelpConnActivity.openReserveScreen(activity);
    }
}
