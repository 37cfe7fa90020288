package unnamed;

import com.raltetix.rs.activity.edit.ReservationActivity;

/**
 * Loads the open hours for the chosen device type and window (reservation/availability) into
 * AppSettings.reservationInfo; the activity's handler gets 1, or 0 when it failed.
 */
public class ReservationFetcher implements Runnable {
    public final ReservationActivity activity;

    public ReservationFetcher(ReservationActivity activity) {
        this.activity = activity;
    }

    /** The window key of the chosen device type ("" when it has none). */
    public static String selectedWindowKey(ReservationActivity activity) {
        String code = ReservationActivity.getSelectedDeviceCode(activity);
        for (Object item : activity.deviceList) {
            DeviceInfo device = (DeviceInfo) item;
            if (device.code.equals(code) && device.windowKey != null) {
                return device.windowKey;
            }
        }
        return "";
    }

    @Override
    public void run() {
        RequestParams params = new RequestParams();
        params.add("userId", AppSettings.getInstance().userId == null ? "" : AppSettings.getInstance().userId);
        params.add("deviceType", ReservationActivity.getSelectedDeviceCode(activity));
        params.add("windowKey", selectedWindowKey(activity));
        params.add("country", AppConfig.countryCode == null ? "" : AppConfig.countryCode);
        try {
            AppSettings.getInstance().reservationInfo = SupportRequest.post(activity, "reservation/availability", params);
            activity.handler.sendEmptyMessage(ReservationHandler.SLOTS_LOADED);
        } catch (Exception e) {
            Logger.error(ReservationActivity.getLogTag(activity), "reservation/availability : " + e);
            activity.handler.sendEmptyMessage(ReservationHandler.FAILED);
        }
    }
}
