package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.raltetix.rs.activity.edit.HelpReserveActivity;

/**
 * The chosen device type's code goes with the reservation.
 */
public class DeviceSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final HelpReserveActivity activity;

    public DeviceSpinnerListener(HelpReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        HelpReserveActivity.setDeviceTypeCode(activity, ((DeviceInfo) activity.deviceTypes.get(position)).code);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
