package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.raltetix.rs.activity.edit.HelpReserveActivity;

/**
 * The chosen time zone. The Brazilian list's three zones are the activity's zones 4 to 6
 * (Maceio, Porto Velho, Noronha); the US list's four are 0 to 3.
 */
public class TimeZoneSelectListener implements AdapterView.OnItemSelectedListener {
    public final HelpReserveActivity activity;

    public TimeZoneSelectListener(HelpReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.timeZoneIndex = "BR-pt".equals(AppConfig.countryCode) ? position + 4 : position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
