package unnamed;

import android.os.Message;

import com.raltetix.rs.activity.edit.HelpReserveActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

/**
 * Books the call (reservation/reserve with user id, name, phone, yyyyMMdd, HH, mm, device type,
 * reason and country); uiHandler gets 2 when booked, or 3 with the refusal text.
 */
public class ReservationRequestTask implements Runnable {
    public final HelpReserveActivity activity;
    public final String name;
    public final String phoneNumber;
    public final String date;
    public final String hour;
    public final String minute;

    public ReservationRequestTask(HelpReserveActivity activity, String name, String phoneNumber, String date, String hour, String minute) {
        this.activity = activity;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.date = date;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public void run() {
        RequestParams params = new RequestParams();
        params.add("userId", HelpReserveActivity.getUserId(activity) == null ? "" : HelpReserveActivity.getUserId(activity));
        params.add("name", name);
        params.add("phone", phoneNumber);
        params.add("date", date);
        params.add("hour", hour);
        params.add("minute", minute);
        params.add("deviceType", HelpReserveActivity.getDeviceTypeCode(activity));
        params.add("desc", activity.description == null ? "" : activity.description);
        params.add("country", AppConfig.countryCode == null ? "" : AppConfig.countryCode);
        Message message = Message.obtain();
        try {
            boolean booked = SupportRequest.post(activity, "reservation/reserve", params).getBoolean("result");
            message.what = booked ? UiHandler.RESERVED : UiHandler.FAILED;
            message.obj = activity.getString(R.string.reserved_fail);
        } catch (Exception e) {
            Logger.error(HelpReserveActivity.tagOf(activity), "reservation/reserve : " + e);
            message.what = UiHandler.FAILED;
            message.obj = activity.getString(R.string.web_error);
        }
        activity.uiHandler.sendMessage(message);
    }
}
