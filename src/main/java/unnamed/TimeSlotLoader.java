package unnamed;

import android.os.Message;

import com.raltetix.rs.activity.edit.HelpReserveActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * Loads the open hours for the user and device type (reservation/availability) into
 * AppSettings.availability; uiHandler gets 1, or 3 with the error text.
 */
public class TimeSlotLoader implements Runnable {
    public final HelpReserveActivity activity;

    public TimeSlotLoader(HelpReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RequestParams params = new RequestParams();
        params.add("userId", HelpReserveActivity.getUserId(activity) == null ? "" : HelpReserveActivity.getUserId(activity));
        params.add("deviceType", HelpReserveActivity.getDeviceTypeCode(activity));
        params.add("country", AppConfig.countryCode == null ? "" : AppConfig.countryCode);
        try {
            AppSettings.getInstance().availability = SupportRequest.post(activity, "reservation/availability", params);
            activity.uiHandler.sendEmptyMessage(UiHandler.SLOTS_LOADED);
        } catch (Exception e) {
            Logger.error(HelpReserveActivity.logTagOf(activity), "reservation/availability : " + e);
            Message message = Message.obtain();
            message.what = UiHandler.FAILED;
            message.obj = activity.getString(R.string.web_error);
            activity.uiHandler.sendMessage(message);
        }
    }
}
