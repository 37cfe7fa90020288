package unnamed;

import android.content.DialogInterface;

import com.raltetix.rs.activity.edit.ReservationActivity;

/**
 * OK of the reservation-made dialog: the reservation flow's screens close.
 */
public class SuccessDialogListener implements DialogInterface.OnClickListener {
    public final ReservationActivity activity;

    public SuccessDialogListener(ReservationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ReservationActivity.finishAll(activity);
        activity.finish();
    }
}
