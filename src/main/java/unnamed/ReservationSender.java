package unnamed;

import com.raltetix.rs.activity.edit.ReservationActivity;

/**
 * Books the call (reservation/reserve with user id, customer, phone, yyyyMMdd, HH, mm, device
 * type, window key and the issue); the activity's handler gets 2 when booked, 3 when refused and
 * 0 when the server could not be reached.
 */
public class ReservationSender implements Runnable {
    public final ReservationActivity activity;
    public final String customer;
    public final String phoneNumber;
    public final String date;
    public final String hour;
    public final String minute;

    public ReservationSender(ReservationActivity activity, String customer, String phoneNumber, String date, String hour, String minute) {
        this.activity = activity;
        this.customer = customer;
        this.phoneNumber = phoneNumber;
        this.date = date;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    public void run() {
        RequestParams params = new RequestParams();
        params.add("userId", AppSettings.getInstance().userId == null ? "" : AppSettings.getInstance().userId);
        params.add("name", customer);
        params.add("phone", phoneNumber);
        params.add("date", date);
        params.add("hour", hour);
        params.add("minute", minute);
        params.add("deviceType", ReservationActivity.getSelectedDeviceCode(activity));
        params.add("windowKey", ReservationFetcher.selectedWindowKey(activity));
        params.add("desc", ReservationActivity.getEtcText(activity));
        params.add("country", AppConfig.countryCode == null ? "" : AppConfig.countryCode);
        try {
            boolean booked = SupportRequest.post(activity, "reservation/reserve", params).getBoolean("result");
            activity.handler.sendEmptyMessage(booked ? ReservationHandler.RESERVED : ReservationHandler.REFUSED);
        } catch (Exception e) {
            Logger.error(ReservationActivity.getTag(activity), "reservation/reserve : " + e);
            activity.handler.sendEmptyMessage(ReservationHandler.FAILED);
        }
    }
}
