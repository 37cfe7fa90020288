package unnamed;

import com.raltetix.rs.activity.edit.HelpConnActivity;

/**
 * Asks help/status again in the background and hands the fresh status to statusHandler.
 */
public class FetchThread implements Runnable {
    public final HelpConnActivity activity;

    public FetchThread(HelpConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int status = RequestThread.requestStatus(activity);
        if (status >= 0) {
            HelpConnActivity.getStatusHandler(activity).sendEmptyMessage(status);
        }
    }
}
