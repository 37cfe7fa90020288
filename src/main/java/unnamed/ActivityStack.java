package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The reservation flow's open screens, finished together once a reservation is made.
 */
public class ActivityStack {
    public static ArrayList<Activity> activities = new ArrayList<>();
}
