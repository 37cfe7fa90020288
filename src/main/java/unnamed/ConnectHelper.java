package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.activity.edit.HelpConnActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;

import java.util.Locale;

/**
 * Helpers of the chat-agent request: the saved phone number, the network check, the connection to
 * the agent once one is ready, and the handlers the screen registers.
 */
public class ConnectHelper {
    /** Application context, set by HelpConnActivity on every resume. */
    public static Context context;

    public static Handler finishHandler;
    public static Handler chatHandler;

    public static String loadPhoneNumber(Context context) {
        return PreferenceStore.getPhoneNumber(context);
    }

    public static boolean isNetworkAvailable() {
        return DeviceUtil.isNetworkAvailable(context);
    }

    /**
     * Asks the server for the connection code of the agent's session and connects with it like a
     * typed code; the callback follows the connection, errors go to the handler as text.
     */
    public static void requestAgent(final Activity activity, final String key, final String token, final ConnectionEvents.ConnectionEventsAdapter callback, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AgentManager manager = AgentManager.getInstance();
                manager.agentToken = token;
                Logger.info("ConnectHelper", "requestAgent " + key);
                int code = manager.getConnectCode(manager.connectGuid);
                if (code < 0) {
                    Message message = Message.obtain();
                    message.obj = activity.getString(R.string.help_no_agent);
                    handler.sendMessage(message);
                    if (activity instanceof HelpConnActivity) {
                        HelpConnActivity.enableRequest((HelpConnActivity) activity);
                    }
                    return;
                }
                DeviceUtil.connect(activity, GateInfo.CONNECT_TYPE, String.format(Locale.US, "%06d", code), callback, handler);
            }
        }).start();
    }

    /** Forgets the answered request, so a new one starts from scratch. */
    public static void clearRequest(Context context) {
        AgentManager manager = AgentManager.getInstance();
        manager.connectGuid = null;
        manager.agentToken = null;
    }

    public static void bind(Context context, Handler finishHandler, Handler chatHandler) {
        ConnectHelper.finishHandler = finishHandler;
        ConnectHelper.chatHandler = chatHandler;
    }
}
