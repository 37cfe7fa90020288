package unnamed;

import android.os.Message;
import android.raltetix.rs.service.RemoteApiService;

import com.raltetix.rs.activity.edit.HelpConnActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

import org.json.JSONObject;

/**
 * Asks the support server whether an agent can take the request (help/status with phone, reason
 * and country). The answer (status 1-5, queue length and wait, whether reserving is allowed, the
 * request's guid) goes to AgentManager and the activity; REQUEST_NETWORK (1005) then hands the
 * status to statusHandler, REQUEST_RESERVE (1003) asks reserveHandler to open the reservation.
 */
public class RequestThread extends Thread {
    public static final int REQUEST_RESERVE = 1003;

    public final HelpConnActivity activity;
    public final int which;

    public RequestThread(HelpConnActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    /** help/status; returns the status, or -1 when the server could not be asked. */
    public static int requestStatus(HelpConnActivity activity) {
        RequestParams params = new RequestParams();
        params.add("phone", HelpConnActivity.getPhoneNumberEdit(activity).getText().toString());
        params.add("desc", HelpConnActivity.getReserveDesc(activity));
        params.add("country", AppConfig.countryCode == null ? "" : AppConfig.countryCode);
        try {
            JSONObject result = SupportRequest.post(activity, "help/status", params);
            AgentManager manager = AgentManager.getInstance();
            manager.waitingCount = result.optString("waitingCount", "0");
            manager.waitingTime = result.optString("waitingTime", "0");
            manager.reserveAllowed = result.optBoolean("reserveAllowed", true);
            HelpConnActivity.setGuid(activity, result.getString("guid"));
            return result.getInt("status");
        } catch (Exception e) {
            Logger.error(HelpConnActivity.getLogTag(activity), "help/status : " + e);
            return -1;
        }
    }

    @Override
    public void run() {
        String phoneNumber = HelpConnActivity.getPhoneNumberEdit(activity).getText().toString();
        if (phoneNumber.trim().length() == 0) {
            Message message = Message.obtain();
            message.arg1 = R.string.err_input_phonenumber;
            HelpConnActivity.getDialogHandler(activity).sendMessage(message);
            return;
        }
        RemoteApiService.onState(RemoteApiService.REMOTE_HELP_FILLFIELD);
        int status = requestStatus(activity);
        if (status < 0) {
            Message message = Message.obtain();
            message.arg1 = R.string.err_failnetwork;
            HelpConnActivity.getDialogHandler(activity).sendMessage(message);
            return;
        }
        if (which == REQUEST_RESERVE) {
            HelpConnActivity.getReserveHandler(activity).sendEmptyMessage(1);
        } else {
            HelpConnActivity.getStatusHandler(activity).sendEmptyMessage(status);
        }
    }
}
