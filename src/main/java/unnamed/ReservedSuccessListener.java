package unnamed;

import android.content.DialogInterface;

import com.raltetix.rs.activity.edit.HelpReserveActivity;

/**
 * OK of the reservation-made dialog: on to the code connection, marked as a reserved call.
 */
public class ReservedSuccessListener implements DialogInterface.OnClickListener {
    public final HelpReserveActivity activity;

    public ReservedSuccessListener(HelpReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HelpReserveActivity.startManualConnActivity(activity);
    }
}
