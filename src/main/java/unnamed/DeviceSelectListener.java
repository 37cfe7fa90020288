package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.raltetix.rs.activity.edit.ReservationActivity;

/**
 * The chosen device type: its code goes with the reservation, its issues label the radio
 * buttons, and its open hours are loaded.
 */
public class DeviceSelectListener implements AdapterView.OnItemSelectedListener {
    public final ReservationActivity activity;

    public DeviceSelectListener(ReservationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        DeviceInfo device = (DeviceInfo) activity.deviceList.get(position);
        ReservationActivity.setSelectedDeviceCode(activity, device.code);
        ReservationActivity.setDeviceType(activity, device.code);
        ReservationActivity.getDeviceTypeText(activity).setText(device.name);
        ReservationActivity.updateIssueLabels(activity, device.code);
        ReservationActivity.fetchReservations(activity);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
