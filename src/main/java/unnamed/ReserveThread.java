package unnamed;

import com.raltetix.rs.activity.edit.HelpConnActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the reservation settings for the country (help/reserveInfo): whether reserving is
 * allowed, the user id reservations are made under, same-day reservation, the holidays, the window
 * mode and the device types ({"list": [{deviceTypeName, deviceTypeCode, windowKey}]}, when the
 * server books by device type).
 */
public class ReserveThread extends Thread {
    public final HelpConnActivity activity;

    public ReserveThread(HelpConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RequestParams params = new RequestParams();
        params.add("country", AppConfig.countryCode == null ? "" : AppConfig.countryCode);
        try {
            JSONObject result = SupportRequest.post(activity, "help/reserveInfo", params);
            AgentManager.getInstance().reserveAllowed = result.optBoolean("reserveAllowed", true);
            AppSettings settings = AppSettings.getInstance();
            settings.userId = result.optString("userId", "");
            settings.sameDayReservation = result.optBoolean("sameDayReservation", false);
            settings.windowMode = result.optInt("windowMode", 0);
            settings.deviceTypeInfo = result.optJSONObject("deviceTypes");
            JSONArray holidays = result.optJSONArray("holidays");
            if (holidays != null) {
                String[] dates = new String[holidays.length()];
                for (int i = 0; i < dates.length; i++) {
                    dates[i] = holidays.getString(i);
                }
                settings.holidays = dates;
            }
        } catch (Exception e) {
            Logger.error(HelpConnActivity.getLogTagSecond(activity), "help/reserveInfo : " + e);
        }
    }
}
