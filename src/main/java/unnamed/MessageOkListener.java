package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK of a plain message dialog (HelpConnActivity, HelpReserveActivity): closes it.
 */
public class MessageOkListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public MessageOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
