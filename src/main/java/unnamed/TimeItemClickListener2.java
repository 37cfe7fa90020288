package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.raltetix.rs.activity.edit.ReservationActivity;

/**
 * A picked time ("HH:mm") becomes the reservation time and allows confirming.
 */
public class TimeItemClickListener2 implements AdapterView.OnItemClickListener {
    public final ReservationActivity activity;

    public TimeItemClickListener2(ReservationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String time = (String) activity.availableTimes.get(position);
        ReservationActivity.setHour(activity, Integer.parseInt(time.substring(0, 2)));
        ReservationActivity.setMinute(activity, Integer.parseInt(time.substring(3, 5)));
        ReservationActivity.getTimeButton(activity).setText(time);
        ReservationActivity.getConfirmButton(activity).setEnabled(true);
        if (activity.timeListDialog != null) {
            activity.timeListDialog.dismiss();
        }
    }
}
