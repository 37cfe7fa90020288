package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.raltetix.rs.activity.edit.ReservationActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * A picked date becomes the reservation date; the time has to be chosen again for it.
 */
public class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    public final ReservationActivity activity;

    public DatePickedListener(ReservationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is 0-based; the activity keeps it 1-based.
        ReservationActivity.setYear(activity, year);
        ReservationActivity.setMonth(activity, month + 1);
        ReservationActivity.setDay(activity, dayOfMonth);
        ReservationActivity.setSelectedDate(activity, year + ReservationActivity.padTwoDigits(month + 1) + ReservationActivity.padTwoDigits(dayOfMonth));
        ReservationActivity.getDateButton(activity).setText(year + "-" + ReservationActivity.padTwoDigits(month + 1) + "-" + ReservationActivity.padTwoDigits(dayOfMonth));
        ReservationActivity.getTimeButton(activity).setText(R.string.reserved_time_bt);
        ReservationActivity.getConfirmButton(activity).setEnabled(false);
    }
}
