package unnamed;

import android.content.DialogInterface;

import com.raltetix.rs.activity.edit.ReservationActivity;

/**
 * OK of a message on the reservation form.
 */
public class OkClickListener implements DialogInterface.OnClickListener {
    public final ReservationActivity activity;

    public OkClickListener(ReservationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
