package unnamed;

import org.json.JSONObject;

/**
 * Reservation settings the support server sent: the user id reservations are made under,
 * same-day reservation, holidays (yyyyMMdd), the window mode, the open slots (availability for
 * HelpReserveActivity, reservationInfo for ReservationActivity) and the device types.
 */
public class AppSettings {
    private static AppSettings instance;

    public String userId;
    public boolean sameDayReservation;
    public String[] holidays;
    public int windowMode;
    public JSONObject availability;
    public JSONObject reservationInfo;
    public JSONObject deviceTypeInfo;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }
}
