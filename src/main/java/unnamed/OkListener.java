package unnamed;

import android.content.DialogInterface;

import com.raltetix.rs.activity.edit.HelpConnActivity;

/**
 * OK of the help-impossible message.
 */
public class OkListener implements DialogInterface.OnClickListener {
    public final HelpConnActivity activity;

    public OkListener(HelpConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
