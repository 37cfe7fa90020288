/*
 * Turns byte-array commands received through a bound binder stub into launches of IntroActivity,
 * for either a remote-control connection or a help session. The service instance, the client's
 * callback, the two observers and the preferences are all kept in static fields, so every static
 * method depends on onBind or onCreate having run first. A command runs only once a client
 * callback is registered; until then, waitCallbackObject retries it on a background thread. Each
 * observer turns a session state or error code into a two-byte event for the callback, with
 * leading byte 1 for connect and 2 for help.
 */
package android.raltetix.rs.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;

import com.raltetix.rs.activity.edit.IntroActivity;

import unnamed.AppConfig;
import unnamed.ConnectionListener;
import unnamed.HelpConnectionListener;
import unnamed.LogUtil;
import unnamed.ServiceBinder;
import unnamed.SessionState;

public class RemoteApiService extends Service {
    public static final String TAG = "RemoteApiService";
    public static final String SERVER_ADDR_KEY = "serverAddr";
    public static final String CONN_CODE_KEY = "connCode";
    public static final String COUNTER_NUM_KEY = "counterNum";
    public static final String DIRECT_KEY = "direct";
    public static final int COMMAND_CONNECT = 0;
    public static final int COMMAND_HELP = 1;
    /**
     * Each start method creates one of these two observers and sets the other to null, so events
     * for a session carry that session's tag.
     */
    public static ConnectionObserver connectionObserver;
    public static HelpConnectionObserver helpConnectionObserver;
    public static RemoteServiceCallback remoteCallback;
    public static RemoteApi remoteApiInterface;
    public static SharedPreferences preferences;
    public static RemoteApiService remoteApiService = null;
    public static RemoteApi.RemoteApiCallback remoteApi = null;
    public long createdTime;
    public static final int API_RUNONSERVICE = 1;
    public static final int API_RUNHELPONSERVER = 2;
    /**
     * Holds API_RUNONSERVICE after a connect command and API_RUNHELPONSERVER after a help command;
     * it is 0 until the first command is dispatched.
     */
    public static int apiType = 0;
    /**
     * Binder object that onBind hands to clients; registerCallback does nothing until a service
     * instance has been stored by onCreate or onBind.
     */
    public static RemoteApi.RemoteApiCallback remoteApiStub = new RemoteApi.RemoteApiCallback() {
        @Override // android.raltetix.rs.service.RemoteApi.RemoteApiCallback
        public void registerCallback(RemoteServiceCallback cb) {
            if (RemoteApiService.remoteApiService == null) {
                return;
            }
            RemoteApiService.remoteApi = this;
            LogUtil.log(RemoteApiService.TAG, "registerCallback");
            RemoteApiService.remoteCallback = cb;
        }

        @Override // android.raltetix.rs.service.RemoteApi.RemoteApiCallback
        public int processCommand(byte[] buff, int len) throws RemoteException {
            return RemoteApiService.dispatchRemoteCommand(buff, len);
        }
    };
    /**
     * These codes reach the observers through onState and onError and are cast to a byte, so each
     * must fit in one byte to arrive unchanged.
     */
    public static final int INSTALL_SUCCESS = 0;
    public static final int INSTALL_FAILED = 2;
    public static final int INSTALL_TIMEOUT = 1;
    public static final int REMOTE_START = 10;
    public static final int REMOTE_CONNECTING = 11;
    public static final int REMOTE_CONNECTED = 12;
    public static final int REMOTE_SERVICE_FINISH = 13;
    public static final int INSTALL_DOWNLOADSTART = 3;
    public static final int INSTALL_DOWNLOADING = 4;
    public static final int INSTALL_DOWNLOADED = 5;
    public static final int INSTALL_START = 6;
    public static final int REMOTE_HELP_START = 15;
    public static final int REMOTE_HELP_FILLFIELD = 16;
    public static final int REMOTE_HELP_CONNECTING = 17;
    public static final int REMOTE_HELP_CONNECTED = 18;
    public static final int REMOTE_HELP_ERR_GUID = 20;
    public static final int REMOTE_HELP_ERR_OVERTIME = 21;
    public static final int REMOTE_HELP_ERR_CONNECT = 22;
    public static final int REMOTE_HELP_ERR_CANCEL = 23;
    public static final int REMOTE_CONNECT_ERR = 25;
    public static final int REMOTE_CONNECT_ALREADYUSE = 26;
    public static final int REMOTE_RC_RUNNING = 27;

    public static void clearValue() {
        remoteApiService = null;
        connectionObserver = null;
        helpConnectionObserver = null;
        remoteCallback = null;
    }

    // The value follows the first ";" after the key and ends at the next ";".
    public static String extractValue(String cmdValue, String key) {
        // The method returns null when the key is absent. For "serverAddr;host;connCode;123;" and
        // the key connCode, the first ";" after the key is found, the value starts one character
        // later, and it ends at the next ";", giving "123". If the value has no closing ";",
        // indexOf gives -1 and substring throws.
        if (!cmdValue.contains(key)) {
            return null;
        }
        int valuePos = cmdValue.indexOf(";", cmdValue.indexOf(key)) + 1;
        return cmdValue.substring(valuePos, cmdValue.indexOf(";", valuePos));
    }

    public static void startConnectionActivity(byte[] bs, int startIndex, int len) {
        connectionObserver = new ConnectionObserver();
        helpConnectionObserver = null;
        // A session already open through ServiceBinder is refused; onError reports the code to the
        // observer just created and then clears it.
        boolean currentRC = ServiceBinder.connected;
        if (currentRC) {
            onError(REMOTE_CONNECT_ALREADYUSE);
            return;
        }
        // A session flagged as running elsewhere is refused with its own error code.
        boolean otherRC = SessionState.rcRunning;
        if (otherRC && !ServiceBinder.connected) {
            onError(REMOTE_RC_RUNNING);
            return;
        }
        // startIndex is 1, just after the command byte, and four more bytes are skipped. Taking
        // len - 5 characters then ends the text exactly at len; for example, len 30 reads offsets
        // 5 to 29. The text is decoded with the platform default charset.
        String cmdValue = new String(bs, startIndex + 4, len - 5);
        String connCode = extractValue(cmdValue, CONN_CODE_KEY);
        String serverAddr = extractValue(cmdValue, SERVER_ADDR_KEY);
        // The service instance acts as the Context here; because the activity is started from a
        // service and not an activity, FLAG_ACTIVITY_NEW_TASK is required.
        Intent intent = new Intent(remoteApiService, IntroActivity.class);
        intent.setAction("android.intent.action.MAIN");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if (connCode != null) {
            intent.putExtra("conncode", connCode);
        }
        if (serverAddr != null) {
            intent.putExtra("serveraddr", serverAddr);
        }
        remoteApiService.startActivity(intent);
    }

    public static void startHelpActivity(byte[] bs, int startIndex, int len) {
        helpConnectionObserver = new HelpConnectionObserver();
        connectionObserver = null;
        boolean currentRC = ServiceBinder.connected;
        if (currentRC) {
            onError(REMOTE_CONNECT_ALREADYUSE);
            return;
        }
        boolean otherRC = SessionState.rcRunning;
        if (otherRC && !ServiceBinder.connected) {
            onError(REMOTE_RC_RUNNING);
            return;
        }
        String cmdValue = new String(bs, startIndex + 4, len - 5);
        String counterNum = extractValue(cmdValue, COUNTER_NUM_KEY);
        String serverAddr = extractValue(cmdValue, SERVER_ADDR_KEY);
        String direct = extractValue(cmdValue, DIRECT_KEY);
        // Only the exact value "true" turns on direct connection; an absent key or any other text
        // turns it off.
        if ("true".equals(direct)) {
            SessionState.directConnection = true;
        } else {
            SessionState.directConnection = false;
        }
        Intent intent = new Intent(remoteApiService, IntroActivity.class);
        intent.setAction("android.intent.action.MAIN");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The help type marker is added only when a counter number was present in the payload.
        if (counterNum != null) {
            intent.putExtra("type", "help");
        }
        if (counterNum != null) {
            intent.putExtra("counterkey", counterNum);
        }
        if (serverAddr != null) {
            intent.putExtra("serveraddr", serverAddr);
        }
        // Preferences are loaded in onBind; when no "ssl" entry is stored, AppConfig.defaultSsl is
        // used.
        intent.putExtra("ssl", preferences.getBoolean("ssl", AppConfig.defaultSsl));
        remoteApiService.startActivity(intent);
    }

    public static RemoteServiceCallback getRemoteCallback() {
        return remoteCallback;
    }

    public static RemoteServiceCallback setRemoteCallback(RemoteServiceCallback cb) {
        remoteCallback = cb;
        return cb;
    }

    public static int dispatchRemoteCommand(byte[] buff, int len) {
        return procRemoteCommand(buff, len);
    }

    /**
     * Returns 0 on every path, so the result tells the caller nothing about success.
     */
    public static int procRemoteCommand(byte[] buff, int len) {
        LogUtil.log(TAG, "procRemoteCommand");
        // Commands received before the service is bound, or after onUnbind or a finish state has
        // cleared it, are dropped.
        if (remoteApiService == null) {
            return 0;
        }
        // When no callback is registered yet, the command is handed to a retry thread that calls
        // this method again once a callback appears.
        if (getRemoteCallback() == null) {
            waitCallbackObject(buff, len);
            return 0;
        }
        // The first byte selects the command; any other value is ignored.
        switch (buff[0]) {
            case COMMAND_CONNECT:
                apiType = API_RUNONSERVICE;
                startConnectionActivity(buff, 1, len);
                return 0;
            case COMMAND_HELP:
                apiType = API_RUNHELPONSERVER;
                startHelpActivity(buff, 1, len);
                return 0;
            default:
                return 0;
        }
    }

    /**
     * After the error is reported, both observers are cleared, so later states from the same
     * attempt send no events.
     */
    public static void onError(int errorCode) {
        if (remoteApiService == null) {
            return;
        }
        if (connectionObserver != null) {
            connectionObserver.onError(errorCode);
        }
        if (helpConnectionObserver != null) {
            helpConnectionObserver.onError(errorCode);
        }
        connectionObserver = null;
        helpConnectionObserver = null;
    }

    public static void onState(int stateCode) {
        if (remoteApiService == null) {
            return;
        }
        if (connectionObserver != null) {
            connectionObserver.onState(stateCode);
        }
        if (helpConnectionObserver != null) {
            helpConnectionObserver.onState(stateCode);
        }
        // The finish state also clears the service reference and the callback through clearValue,
        // so new commands are ignored until the next onBind.
        if (stateCode == REMOTE_SERVICE_FINISH) {
            connectionObserver = null;
            helpConnectionObserver = null;
        }
        if (stateCode == REMOTE_SERVICE_FINISH) {
            clearValue();
        }
    }

    /**
     * A RemoteException from the client's process is printed and swallowed, so event delivery
     * never fails for the caller.
     */
    public static void remoteServiceOnEvent(byte[] arg) {
        try {
            if (remoteCallback == null) {
                return;
            }
            remoteCallback.onEvent(arg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The thread checks for a callback every 100 ms, up to 20 times (about two seconds), and then
     * gives up without running the command. It keeps a reference to the caller's buffer, not a
     * copy.
     */
    public static void waitCallbackObject(final byte[] buff, final int len) {
        new Thread() {
            @Override // java.lang.Thread, java.lang.Runnable
            public void run() {
                int retryCount = 0;
                while (true) {
                    try {
                        if (retryCount < 20) {
                            if (RemoteApiService.getRemoteCallback() != null) {
                                RemoteApiService.procRemoteCommand(buff, len);
                                return;
                            }
                            Thread.sleep(100L);
                            retryCount++;
                        } else {
                            return;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }.start();
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        LogUtil.log(TAG, "onBind");
        // Preferences and the service reference are set here, which is what allows the stub's
        // commands to run.
        preferences = getSharedPreferences("setting", 0);
        remoteApiService = this;
        return remoteApiStub;
    }

    @Override // android.app.Service
    public void onCreate() {
        this.createdTime = System.currentTimeMillis();
        remoteApiService = this;
        LogUtil.log(TAG, "onCreate");
        super.onCreate();
    }

    @Override // android.app.Service
    public void onDestroy() {
        LogUtil.log(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override // android.app.Service
    public void onRebind(Intent intent) {
        LogUtil.log(TAG, "onRebind");
    }

    @Override // android.app.Service
    public void onStart(Intent intent, int startId) {
        LogUtil.log(TAG, "onStart");
        super.onStart(intent, startId);
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.log(TAG, "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        // Returns 1, the value of START_STICKY, so the system may recreate the service after
        // killing it.
        return 1;
    }

    @Override // android.app.Service
    public boolean onUnbind(Intent intent) {
        LogUtil.log(TAG, "onUnbind");
        // Clears the callback, the observers and the service reference, so stub calls made
        // afterwards are ignored.
        clearValue();
        return super.onUnbind(intent);
    }

    /**
     * Sends events tagged 1. States and errors share one layout and differ only by code; for
     * example, REMOTE_CONNECTED becomes {1, 12}.
     */
    public static class ConnectionObserver implements ConnectionListener {
        @Override // unnamed.ConnectionListener
        public void onState(int state) {
            if (RemoteApiService.remoteApiService == null) {
                return;
            }
            byte[] data = {1, (byte) state};
            RemoteApiService.remoteServiceOnEvent(data);
        }

        @Override // unnamed.ConnectionListener
        public void onError(int error) {
            if (RemoteApiService.remoteApiService == null) {
                return;
            }
            byte[] data = {1, (byte) error};
            RemoteApiService.remoteServiceOnEvent(data);
        }
    }

    /**
     * Sends events tagged 2, so the client can tell help events from connect events; for example,
     * REMOTE_HELP_ERR_OVERTIME becomes {2, 21}.
     */
    public static class HelpConnectionObserver implements HelpConnectionListener {
        @Override // unnamed.HelpConnectionListener
        public void onState(int state) {
            if (RemoteApiService.remoteApiService == null) {
                return;
            }
            byte[] data = {2, (byte) state};
            RemoteApiService.remoteServiceOnEvent(data);
        }

        @Override // unnamed.HelpConnectionListener
        public void onError(int error) {
            if (RemoteApiService.remoteApiService == null) {
                return;
            }
            byte[] data = {2, (byte) error};
            RemoteApiService.remoteServiceOnEvent(data);
        }
    }
}
