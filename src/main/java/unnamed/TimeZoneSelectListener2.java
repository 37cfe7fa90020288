package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.raltetix.rs.activity.edit.ReservationActivity;

/**
 * The chosen time zone (0 central, 1 mountain, 2 pacific, 3 eastern).
 */
public class TimeZoneSelectListener2 implements AdapterView.OnItemSelectedListener {
    public final ReservationActivity activity;

    public TimeZoneSelectListener2(ReservationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.timeZoneIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
