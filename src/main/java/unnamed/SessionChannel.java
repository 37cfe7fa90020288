package unnamed;

import android.content.Context;
import android.content.Intent;

import com.raltetix.mediaprojection.VDMediaProjectionActivity;
import com.raltetix.util.RsupApplication;

import java.nio.charset.StandardCharsets;

/**
 * The session channel between the device and the agent's viewer, and the dispatcher that turns
 * the viewer's messages into what the screens and AgentService already handle.
 *
 * The ids the viewer sends were in the lost native library, so the inbound ids below are chosen
 * here (type 230, "viewer to device"), as are the two outbound agreement answers, the display
 * report and the acceptances of the agent's popups (LockDialogs; their refusals are the first
 * commit's). All strings are UTF-16LE ending in "\0\0", like the app's own outbound texts.
 *
 * | dir | type/id | meaning (payload)                                                    |
 * |-----|---------|----------------------------------------------------------------------|
 * | in  | 230/1   | agreement request: the user must accept the session                  |
 * | in  | 230/2   | agent joined: the session runs                                       |
 * | in  | 230/3   | agent request                                                        |
 * | in  | 230/4   | agreement not needed                                                 |
 * | in  | 230/5   | the agent ended the session (a channel lost without it is offered a reconnection) |
 * | in  | 230/20  | agent command: "type" or "type;key=value;..." for AgentService       |
 * | in  | 230/21  | diagnosis request (the DiagnosisRequest JSON) to UserActionActivity  |
 * | in  | 230/22  | charge request to UserActionActivity                                 |
 * | in  | 230/23  | chat line from the agent (text) for the chat screen and popup        |
 * | in  | 230/24  | chat notice (text), shown as a notice line in the chat               |
 * | in  | 230/25  | Buds diagnosis request ({"codes":[...]}) to BluetoothDeviceListActivity |
 * | in  | 230/26  | device information request: SystemInfo's info packet back in 231/211  |
 * | in  | 230/27  | process list request: ProcessMonitor's chart packet back in 231/212  |
 * | in  | 230/28  | settings page request (page number text): QuickSettingController's  |
 * |     |         | states of that page back in 231/213                                  |
 * | in  | 230/30  | the agent starts viewing the screen: screen capture starts           |
 * | in  | 230/31  | the agent stops viewing: screen capture ends                         |
 * | out | 231/1   | agreement accepted                                                   |
 * | out | 231/2   | agreement declined                                                   |
 * | out | 231/210 | display changed (int32 width, int32 height, u8 folded)               |
 * | out | 231/211 | device information (SystemInfo.buildInfoPacket)                      |
 * | out | 231/212 | process list (ProcessMonitor.getChartInfoPacket)                     |
 * | out | 231/213 | settings page states (QuickSettingController.getSettingStates)       |
 * | out | 231/220 | operation log line (text, OperationRecordLogger)                     |
 * | out | 231/189 | confirmation accepted (userconfirm popups 11, 13)                    |
 * | out | 209/52  | file download accepted (popups 1, 3)                                 |
 * | out | 209/54  | file upload accepted (popups 2, 4)                                   |
 * | out | 209/56  | transferred file's deletion accepted (popup 5; refused: 209/57)      |
 * | out | 212/1   | drawing on the screen accepted (popup 6; refused: 212/2)             |
 * | out | 213/7   | recording the screen accepted (popup 7; refused: 213/8)              |
 * | out | 201/2   | heartbeat (HeartbeatThread)                                          |
 */
public class SessionChannel extends RcChannel {
    public static final String TAG = "SessionChannel";

    public static final String AGENT_SERVICE = "com.raltetix.rs.service.AgentService";
    public static final String USER_ACTION_ACTIVITY = "com.raltetix.rs.activity.edit.UserActionActivity";
    /** UserActionActivity's extras for a diagnosis request and a charge request. */
    public static final String EXTRA_DIAGNOSIS_REQUEST = "DiagnosisRequest";
    public static final String EXTRA_MANUAL_CHARGE = "ManualCharge";
    /** BluetoothDeviceListActivity and its extra for the agent's Buds diagnosis request. */
    public static final String BLUETOOTH_DEVICE_LIST_ACTIVITY = "com.raltetix.rs.activity.diagnosis.BluetoothDeviceListActivity";
    public static final String EXTRA_HEARABLE_REQUEST = "DiagnosisHearableRequest";

    public static final int TYPE_VIEWER = 230;
    public static final int TYPE_DEVICE = 231;

    public static final int IN_AGREEMENT_REQUEST = 1;
    public static final int IN_AGENT_JOINED = 2;
    public static final int IN_AGENT_REQUEST = 3;
    public static final int IN_AGREEMENT_IGNORED = 4;
    public static final int IN_SESSION_ENDED = 5;
    public static final int IN_AGENT_COMMAND = 20;
    public static final int IN_DIAGNOSIS_REQUEST = 21;
    public static final int IN_CHARGE_REQUEST = 22;
    public static final int IN_CHAT_MESSAGE = 23;
    public static final int IN_CHAT_NOTICE = 24;
    public static final int IN_HEARABLE_REQUEST = 25;
    public static final int IN_SYSTEM_INFO_REQUEST = 26;
    public static final int IN_PROCESS_LIST_REQUEST = 27;
    public static final int IN_SETTINGS_REQUEST = 28;
    public static final int IN_VIEW_START = 30;
    public static final int IN_VIEW_END = 31;

    public static final int OUT_AGREEMENT_ACCEPTED = 1;
    public static final int OUT_AGREEMENT_DECLINED = 2;
    public static final int OUT_DISPLAY_CHANGED = 210;
    public static final int OUT_SYSTEM_INFO = 211;
    public static final int OUT_PROCESS_LIST = 212;
    public static final int OUT_SETTINGS_STATES = 213;
    public static final int OUT_OPERATION_RECORD = 220;

    public final ServiceBinder binder;
    public boolean folded;

    public SessionChannel(ServiceBinder binder) {
        super(ChannelType.SESSION);
        this.binder = binder;
    }

    /** Makes a disconnected channel ready for the next session. */
    public void initialize() {
        folded = false;
        clearListeners();
    }

    public boolean sendCommand(int type, int id) {
        return sendEmpty(type, id);
    }

    public boolean sendCommand(int type, int id, byte[] data, int length) {
        return sendBytes(type, id, data, length);
    }

    public void setFolded(boolean folded) {
        this.folded = folded;
    }

    /** Tells the viewer the size of the display after a fold or rotation. */
    public void refreshDisplay() {
        Context context = RsupApplication.context;
        if (context == null) {
            return;
        }
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        byte[] data = java.nio.ByteBuffer.allocate(9).putInt(dm.widthPixels).putInt(dm.heightPixels).put((byte) (folded ? 1 : 0)).array();
        sendBytesAsync(TYPE_DEVICE, OUT_DISPLAY_CHANGED, data, data.length);
    }

    /** The session ends: nobody views the screen any more. */
    @Override
    public void disconnect() {
        super.disconnect();
        MainThreadPoster.post(VDMediaProjectionActivity::finishCapture);
    }

    public static String decodeText(RcMessage message) {
        if (message.getPayload() == null) {
            return "";
        }
        String text = new String(message.getPayload(), 0, message.getPayloadSize(), StandardCharsets.UTF_16LE);
        int end = text.indexOf('\0');
        return end >= 0 ? text.substring(0, end) : text;
    }

    @Override
    public void onMessage(RcMessage message) {
        dispatchToListeners(message);
        if (message.getPayloadType() != TYPE_VIEWER) {
            return;
        }
        ConnectionEvents events = binder.events;
        Context context = RsupApplication.context;
        switch (message.getMessageId()) {
            case IN_AGREEMENT_REQUEST:
                if (events != null) {
                    events.onAgreementRequired();
                }
                break;
            case IN_AGREEMENT_IGNORED:
                if (events != null) {
                    events.onAgreementIgnored();
                }
                break;
            case IN_AGENT_JOINED:
                binder.onSessionStarted();
                break;
            case IN_SESSION_ENDED:
                binder.stop();
                break;
            case IN_AGENT_REQUEST:
                if (events != null) {
                    events.onAgentRequest();
                }
                break;
            case IN_AGENT_COMMAND:
                context.startService(buildAgentIntent(context, decodeText(message)));
                break;
            case IN_DIAGNOSIS_REQUEST: {
                // each request lets UserActionActivity open one request dialog (it clears the flag)
                AppState.diagnosisRequestEnabled = true;
                Intent intent = new Intent().setClassName(context, USER_ACTION_ACTIVITY);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(EXTRA_DIAGNOSIS_REQUEST, decodeText(message));
                context.startActivity(intent);
                break;
            }
            case IN_CHARGE_REQUEST: {
                AppState.chargeRequestEnabled = true;
                Intent intent = new Intent().setClassName(context, USER_ACTION_ACTIVITY);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(EXTRA_MANUAL_CHARGE, true);
                context.startActivity(intent);
                break;
            }
            case IN_HEARABLE_REQUEST: {
                Intent intent = new Intent().setClassName(context, BLUETOOTH_DEVICE_LIST_ACTIVITY);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(EXTRA_HEARABLE_REQUEST, decodeText(message));
                context.startActivity(intent);
                break;
            }
            // SystemInfo's phone-state listener needs a looper: the providers run on the main thread.
            case IN_SYSTEM_INFO_REQUEST:
                MainThreadPoster.post(() -> {
                    byte[] info = new SystemInfo(context).buildInfoPacket();
                    sendBytesAsync(TYPE_DEVICE, OUT_SYSTEM_INFO, info, info.length);
                    OperationRecordLogger.getInstance().recordOperation(context, OperationRecordLogger.OP_SYSINFO_SEND);
                });
                break;
            case IN_PROCESS_LIST_REQUEST:
                MainThreadPoster.post(() -> {
                    // The chart packet summarizes the processes as the last refresh read them.
                    ProcessMonitor monitor = new ProcessMonitor(context);
                    monitor.refreshAndStartUpdater(0);
                    byte[] list = monitor.getChartInfoPacket();
                    sendBytesAsync(TYPE_DEVICE, OUT_PROCESS_LIST, list, list.length);
                });
                break;
            case IN_SETTINGS_REQUEST: {
                short page = Short.parseShort(decodeText(message).trim());
                MainThreadPoster.post(() -> {
                    // One controller for the session; its receivers push setting changes (231/216).
                    if (QuickSettingController.instance == null) {
                        QuickSettingController.instance = new QuickSettingController(context);
                    }
                    byte[] states = QuickSettingController.instance.getSettingStates(page);
                    if (states != null) {
                        sendBytesAsync(TYPE_DEVICE, OUT_SETTINGS_STATES, states, states.length);
                    }
                });
                break;
            }
            case IN_VIEW_START:
                MainThreadPoster.post(() -> VDMediaProjectionActivity.capture(context));
                break;
            case IN_VIEW_END:
                MainThreadPoster.post(VDMediaProjectionActivity::finishCapture);
                break;
            case IN_CHAT_MESSAGE:
                ChatConfig.receive(ChatMessage.TYPE_AGENT, decodeText(message));
                break;
            case IN_CHAT_NOTICE:
                ChatConfig.receive(ChatMessage.TYPE_NOTICE, decodeText(message));
                break;
            default:
                Logger.warn(TAG, "unknown message : " + message);
                break;
        }
    }

    /** "type;key=value;key=value" gives an AgentService intent with those string extras. */
    public static Intent buildAgentIntent(Context context, String command) {
        Intent intent = new Intent().setClassName(context, AGENT_SERVICE);
        String[] parts = command.split(";");
        intent.putExtra("type", parts[0]);
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0 && parts[i].startsWith("id=")) {
                // AgentService reads a transfer's id as a number
                intent.putExtra("id", Integer.parseInt(parts[i].substring(eq + 1)));
            } else if (eq > 0) {
                intent.putExtra(parts[i].substring(0, eq), parts[i].substring(eq + 1));
            }
        }
        return intent;
    }

    @Override
    public void onError(Exception ex) {
        Logger.info(TAG, "session ended : " + ex.getMessage());
    }
}
