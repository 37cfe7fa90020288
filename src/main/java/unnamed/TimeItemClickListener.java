package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.raltetix.rs.activity.edit.HelpReserveActivity;

/**
 * A picked time ("HH:mm") becomes the reservation time and allows booking.
 */
public class TimeItemClickListener implements AdapterView.OnItemClickListener {
    public final HelpReserveActivity activity;

    public TimeItemClickListener(HelpReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String time = (String) activity.availableTimes.get(position);
        HelpReserveActivity.setHour(activity, Integer.parseInt(time.substring(0, 2)));
        HelpReserveActivity.setMinute(activity, Integer.parseInt(time.substring(3, 5)));
        HelpReserveActivity.getTimeButton(activity).setText(time);
        HelpReserveActivity.getReserveConfirmButton(activity).setEnabled(true);
        if (activity.timeListDialog != null) {
            activity.timeListDialog.dismiss();
        }
    }
}
