package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * State of the current connection shared by the gate and the engine (room, agent, the encoded
 * session configuration) and of a manual reconnection started from the close screen.
 * manualReconnResult: 0 idle, 1 connecting, 2 done, 3 failed, 4 no reconnect info, 5 canceling,
 * 6 closing.
 */
public class ConnManager {
    public static final String TAG = "ConnManager";

    public static String agentId;
    public static String roomId;
    public static String sessionInfo;
    public static String configString;

    public static boolean reconnectAvailable = false;
    public static int manualReconnType = 0;
    public static int manualReconnResult = 0;
    public static boolean manualReconnActive = false;
    public static boolean manualReconnRequested = false;
    public static long manualReconnTime = 0;
    public static ConnCallbackHolder.Listener connCallback;

    /**
     * Asks the gate for a new GUID of the room (ConnRetry), then for the connection info, and
     * reconnects the engine with it. The result goes to connCallback.
     */
    public static void requestManualReconnect(final Context context) {
        manualReconnType = 1;
        manualReconnResult = 1;
        manualReconnRequested = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result;
                try {
                    SharedPreferences prefs = context.getSharedPreferences("reconnect.info", 0);
                    String room = prefs.getString("roomid", roomId == null ? "" : roomId);
                    String guid = GateInfo.getInstance().requestRetryGuid(context, room, room, String.valueOf(System.currentTimeMillis() / 1000L));
                    if (guid == null || guid.length() == 0) {
                        result = 4;
                    } else if (manualReconnRequested) {
                        result = 0;
                        manualReconnResult = 0;
                        manualReconnType = 0;
                        notifyFinish();
                        return;
                    } else {
                        prefs.edit().putString("guid", guid).putString("roomid", room).commit();
                        new ConnectionInfo().reconnect();
                        ServiceBinder.getInstance(context).reconnectWithContext(context);
                        result = 0;
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "requestManualReconnect : " + e);
                    result = 3;
                }
                manualReconnResult = result == 0 ? 2 : result;
                if (result == 0) {
                    manualReconnType = 0;
                }
                if (connCallback != null) {
                    connCallback.onResult(result);
                }
                notifyFinish();
            }
        }).start();
    }

    public static void notifyFinish() {
        manualReconnActive = false;
        if (connCallback != null) {
            connCallback.onFinish();
        }
    }
}
