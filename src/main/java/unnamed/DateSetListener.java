package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.raltetix.rs.activity.edit.HelpReserveActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * A picked date becomes the reservation date; the time has to be chosen again for it.
 */
public class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final HelpReserveActivity activity;

    public DateSetListener(HelpReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is 0-based; the activity keeps it 1-based.
        HelpReserveActivity.setYear(activity, year);
        HelpReserveActivity.setMonth(activity, month + 1);
        HelpReserveActivity.setDay(activity, dayOfMonth);
        HelpReserveActivity.setSelectedDate(activity, year + HelpReserveActivity.twoDigits(month + 1) + HelpReserveActivity.twoDigits(dayOfMonth));
        HelpReserveActivity.getDateButton(activity).setText(year + "-" + HelpReserveActivity.twoDigits(month + 1) + "-" + HelpReserveActivity.twoDigits(dayOfMonth));
        HelpReserveActivity.getTimeButton(activity).setText(R.string.reserved_time_bt);
        HelpReserveActivity.getReserveConfirmButton(activity).setEnabled(false);
    }
}
