package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.raltetix.rs.service.RemoteApiService;


/**
 * The remote-support engine of the app, one per process: it starts the session channel from the
 * configuration the gate produced (ConnManager.configString), passes the viewer's events to the
 * connect screen, sends the app's messages to the viewer (sessionHelper) and binds the companion
 * app that holds the capture permissions.
 */
public class ServiceBinder {
    public static final String TAG = "ServiceBinder";

    /** Package of the companion app; its version is sent with the update check. */
    public static String settingsPackage = DeviceUtil.COMPANION_PACKAGE;
    /** The companion's capture service. */
    public static String cfgSecond = "com.raltetix.rsperm.SrnService";

    public static final String SUPPORT_SERVICE = "com.raltetix.rs.service.SupportService";
    /** UserActionActivity.MESSAGE_UPDATE_LOCK: the lock button shows the new state. */
    public static final int MESSAGE_UPDATE_LOCK = 0;

    public static ServiceBinder instance;
    /** True while a session with an agent runs. */
    public static boolean connected = false;
    /** True while the companion app is bound. */
    public static boolean permReady = false;

    public final Context context;
    public final SessionChannel sessionHelper;
    public final ProcessData processData = new ProcessData();
    public ConnectionEvents events;
    public StatusListener listener;
    public Handler handler;
    /** False while the agent has the screen locked. */
    public boolean screenShown = true;
    public boolean sessionStarted = false;
    /** The session is being ended on purpose (the user's stop or the agent's end), not lost. */
    public boolean endRequested = false;
    public ServiceConnection permConnection;

    public interface StatusListener {
        void onStart();

        void onStop();
    }

    /** Process list last collected for the viewer, one encoded item each. */
    public static class ProcessData {
        public byte[][] items;
    }

    /**
     * The engine; it is made on the first call with a context. With null, an engine that does not
     * exist yet stays null.
     */
    public static synchronized ServiceBinder getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new ServiceBinder(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized void releaseInstance() {
        if (instance != null) {
            instance.stop();
        }
        instance = null;
    }

    public ServiceBinder(Context context) {
        this.context = context;
        this.sessionHelper = new SessionChannel(this);
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public void setEvents(ConnectionEvents events) {
        this.events = events;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void resetHandler() {
        this.handler = null;
    }

    /** Tells the status listener whether a connection is being set up (onStart) or not (onStop). */
    public void notifyStatus() {
        StatusListener l = this.listener;
        if (l == null) {
            return;
        }
        if (AppState.connecting) {
            l.onStart();
        } else {
            l.onStop();
        }
    }

    /** Records whether the screen is shown to the agent and refreshes the lock button. */
    public void setFlag(boolean shown) {
        this.screenShown = shown;
        Handler h = this.handler;
        if (h != null) {
            h.sendEmptyMessage(MESSAGE_UPDATE_LOCK);
        }
    }

    // ---- session ----

    /** Starts the session from the gate's configuration. */
    public void connect(Context context, String connNo) {
        startSession(ConnManager.configString);
    }

    /** Starts the session again from the connection info of a reconnection. */
    public void reconnectWithContext(Context context) {
        String config = ConnManager.sessionInfo;
        if (config == null || config.length() == 0) {
            config = ConnManager.configString;
        }
        startSession(config);
    }

    public final synchronized void startSession(String config) {
        if (!sessionHelper.state.canInitialize()) {
            stop();
            waitForDisconnection();
        }
        ConnectionInfo info = new ConnectionInfo();
        info.viewerAddr = DeviceUtil.getString(config, "VIEWERADDR", 0);
        info.viewerIp = DeviceUtil.getString(config, "VIEWERIP", 0);
        info.viewerPort = DeviceUtil.getInt(config, "VIEWERPORT", 0);
        info.vhubAddr = DeviceUtil.getString(config, "VHUBADDR", 0);
        info.vhubIp = DeviceUtil.getString(config, "VHUBIP", 0);
        info.vhubPort = DeviceUtil.getInt(config, "VHUBPORT", 0);
        info.useSsl = "true".equals(DeviceUtil.getString(config, "USESSL", 0));
        info.sessionKey = DeviceUtil.getString(config, "GUID", 0);
        Logger.info(TAG, "start session : " + info.viewerIp + ":" + info.viewerPort);

        sessionStarted = false;
        endRequested = false;
        AppState.connecting = true;
        notifyStatus();
        sessionHelper.initialize();
        sessionHelper.addStateListener(new RcChannel.ChannelStateListener() {
            @Override
            public void onStateChanged(ConnectionState prev, ConnectionState state) {
                if (state == ConnectionState.DISCONNECTED) {
                    onSessionEnded();
                }
            }
        });
        sessionHelper.connect(info, null);
    }

    public final void waitForDisconnection() {
        for (int i = 0; i < 50 && !sessionHelper.state.canInitialize(); i++) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The agent joined: the session runs and the support status is shown. */
    public void onSessionStarted() {
        sessionStarted = true;
        connected = true;
        AppState.connecting = false;
        saveReconnectInfo();
        ConnManager.reconnectAvailable = true;
        context.startService(new Intent().setClassName(context, SUPPORT_SERVICE));
        ConnectionEvents e = this.events;
        if (e != null) {
            e.onConnectingDone();
            e.onFinished(true);
        }
        notifyStatus();
    }

    public final void saveReconnectInfo() {
        SharedPreferences.Editor editor = context.getSharedPreferences("reconnect.info", 0).edit();
        editor.putString("connurl", AppState.connectPageUrl);
        editor.putString("roomid", ConnManager.roomId);
        editor.putString("agentid", ConnManager.agentId);
        editor.putString("guid", DeviceUtil.getString(ConnManager.configString, "GUID", 0));
        editor.putLong("timelife", System.currentTimeMillis());
        editor.commit();
    }

    /** The channel closed: a running session ends through AgentService, a failed one ends the attempt. */
    public void onSessionEnded() {
        boolean wasRunning = sessionStarted;
        sessionStarted = false;
        connected = false;
        AppState.connecting = false;
        if (wasRunning) {
            RemoteApiService.onState(RemoteApiService.REMOTE_SERVICE_FINISH);
            // A session lost without an end is not restored by this engine: the close screen
            // offers the manual reconnection. The support status ends with the session.
            AppState.reconnectFailed = !endRequested;
            context.stopService(new Intent().setClassName(context, SUPPORT_SERVICE));
            DeviceUtil.saveEndTime(context, System.currentTimeMillis());
            Intent intent = new Intent().setClassName(context, SessionChannel.AGENT_SERVICE);
            intent.putExtra("type", "close");
            context.startService(intent);
        } else {
            ConnectionEvents e = this.events;
            if (e != null) {
                e.onFinished(false);
            }
        }
        notifyStatus();
    }

    /** The user's answer to the agreement request; a refusal ends the session. */
    public void sendAgreement(boolean agreed) {
        sessionHelper.sendCommand(SessionChannel.TYPE_DEVICE, agreed ? SessionChannel.OUT_AGREEMENT_ACCEPTED : SessionChannel.OUT_AGREEMENT_DECLINED);
        if (!agreed) {
            stop();
        }
    }

    public void stop() {
        endRequested = true;
        sessionHelper.disconnect();
    }

    /** Ends the session and leaves the engine ready for a new one. */
    public void fullReset() {
        stop();
        waitForDisconnection();
        connected = false;
        events = null;
        notifyStatus();
    }

    /** Ends the session and lets go of the companion app. */
    public void shutdown() {
        stop();
        unbindPermService();
    }

    /**
     * Called when the connect screen goes away with the process. A session being set up or
     * running stays: the close screen lets go of the engine once its reconnection has started.
     */
    public void onDisconnect() {
        if (!connected && !sessionHelper.isConnecting()) {
            shutdown();
        }
        clearListener();
    }

    // ---- companion app ----

    public void ensurePermBinder() {
        if (permConnection != null || !DeviceUtil.isAppInstalled(context, settingsPackage)) {
            return;
        }
        permConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                permReady = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                permReady = false;
            }
        };
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(settingsPackage, cfgSecond));
        try {
            if (!context.bindService(intent, permConnection, Context.BIND_AUTO_CREATE)) {
                permConnection = null;
            }
        } catch (SecurityException e) {
            Logger.warn(TAG, "ensurePermBinder : " + e);
            permConnection = null;
        }
    }

    public final void unbindPermService() {
        if (permConnection != null) {
            try {
                context.unbindService(permConnection);
            } catch (IllegalArgumentException e) {
                Logger.warn(TAG, "unbindPermService : " + e);
            }
            permConnection = null;
            permReady = false;
        }
    }
}
