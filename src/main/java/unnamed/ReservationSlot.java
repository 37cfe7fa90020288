package unnamed;

/**
 * One day's open hours from the server: date (yyyyMMdd), start and end (HHmm) and the times
 * already taken (HHmm; {"-1"} when none).
 */
public class ReservationSlot {
    public String date;
    public String startTime;
    public String endTime;
    public String[] impossibleTimes;

    public ReservationSlot(String date, String startTime, String endTime, String[] impossibleTimes) {
        this.date = date;
        this.startTime = startTime;
        this.endTime = endTime;
        this.impossibleTimes = impossibleTimes;
    }

    public ReservationSlot(String date, String startTime, String endTime) {
        this(date, startTime, endTime, new String[]{"-1"});
    }
}
