/*
 * Runs factory and diagnostic tests on a set of left and right earbuds over a serial Bluetooth
 * link, and turns the replies into Bundle2 results for a single Listener. A caller first connects
 * with connectDevice and then issues request methods. Each request clears the left/right result
 * slots, usually records the expected reply in testState, and asks SppConnectionManager to send
 * the command. Replies arrive as Messages on messageHandler, which runs on the main looper and
 * dispatches by msg.what. Text replies from the factory command channel go to
 * handleFactoryHiddenCmdData, which picks a handler by tag and, where a tag is shared, by
 * testState. Most handlers store one side's result and call the listener once both sides have
 * answered, so only one paired test should be in flight at a time.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.raltetix.sec_diagnosis_report.module.hearable.manager.BluetoothReceiver;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import unnamed.DeviceConfig.DeviceType;
import unnamed.SppProtocol.SppMessageType;

/**
 * A single shared instance is normally obtained through getInstance. Its public fields hold the
 * latest decoded earbud status, the per-side result slots and the current test state. The request
 * methods write them on the caller's thread, and messageHandler writes them on the main thread.
 */
public class HearableManager {
    public static final String logTag = "HearableManager";
    /**
     * handleMicLoopbackVolumeMax stores and reports resultOk. resultNg is the substring
     * handleProximityCal looks for anywhere in a reply to decide Fail.
     */
    public static final String resultOk = "OK";
    public static final String resultNg = "NG";
    public static final String messageTag = "MSG_HEARABLE_MANAGER";
    /**
     * stateNone is connection state 0. It is compared with sppManager.getState() to tell whether a
     * connection is active, and with msg.arg1 in MESSAGE_STATE_CHANGE. It and the STATE_ constants
     * below therefore have to use the same numbers as SppConnectionManager.
     */
    public static final int stateNone = 0;
    /**
     * When true, showToast posts each toast from a new thread with its own Looper. When false, it
     * shows the toast on the calling thread.
     */
    public static final Boolean debugToast = Boolean.TRUE;

    /**
     * STATE_CONNECTED (3) is the only value isConnected accepts. LISTEN and CONNECTING only
     * produce the matching status message to the listener.
     */
    static final int STATE_LISTEN = 1;
    static final int STATE_CONNECTING = 2;
    static final int STATE_CONNECTED = 3;

    /**
     * Chooses which result slot or sensor field a handler writes. The handlers test only for LEFT,
     * so any other value is treated as the right earbud.
     */
    public enum Earbud {
        LEFT,
        RIGHT
    }

    /**
     * Records the test most recently requested. Several earbud replies share one text tag, and
     * handleFactoryHiddenCmdData reads this state to decide which handler interprets them. A
     * request must therefore set it before its reply arrives.
     */
    public enum TestState {
        NONE,
        TSP_ABS_NO_TOUCH,
        TSP_2_CM_ABS_NO_TOUCH,
        TSP_3_CM_ABS_NO_TOUCH,
        TSP_1_DELTA_NO_TOUCH,
        TSP_2_CM_DELTA_NO_TOUCH,
        TSP_3_CM_DELTA_NO_TOUCH,
        TSP_1_DELTA_TOUCH,
        TSP_2_CM_DELTA_TOUCH,
        TSP_3_CM_DELTA_TOUCH,
        CRADLE_TEST_MODE_ON,
        CRADLE_TEST_MODE_OFF,
        MIC_LOOPBACK_VOLUME_MAX,
        MIC_1_1000HZ_LOOPBACK_LEFT,
        MIC_1_1000HZ_LOOPBACK_RIGHT,
        MIC_2_1000HZ_LOOPBACK_LEFT,
        MIC_2_1000HZ_LOOPBACK_RIGHT,
        MIC_3_1000HZ_LOOPBACK_LEFT,
        MIC_3_1000HZ_LOOPBACK_RIGHT,
        MIC_1_500HZ_LOOPBACK_LEFT,
        MIC_1_500HZ_LOOPBACK_RIGHT,
        MIC_2_500HZ_LOOPBACK_LEFT,
        MIC_2_500HZ_LOOPBACK_RIGHT,
        MIC_3_500HZ_LOOPBACK_LEFT,
        MIC_3_500HZ_LOOPBACK_RIGHT,
        MIC_1_1500HZ_LOOPBACK_LEFT,
        MIC_1_1500HZ_LOOPBACK_RIGHT,
        MIC_2_1500HZ_LOOPBACK_LEFT,
        MIC_2_1500HZ_LOOPBACK_RIGHT,
        MIC_3_1500HZ_LOOPBACK_LEFT,
        MIC_3_1500HZ_LOOPBACK_RIGHT,
        CHARGING_CURRENT,
        CHARGING_VOLTAGE,
        BATTERY_LEVEL,
        CONSUMPTION_CURRENT,
        PROXIMITY,
        PROXIMITY_CAL,
        REBOOT,
        DEVICE_ID,
        FACTORY_HIDDEN_MODE_ON,
        FACTORY_HIDDEN_MODE_OFF,
        ANC_MIC_SOUND_TEST,
        AMBIENT_MIC_SOUND_TEST,
        RESET_BUDS, FF_MIC_OFF, FB_MIC_OFF
    }

    /**
     * Reply tags are looked for with String.contains in handleFactoryHiddenCmdData. The checks run
     * in a fixed if-else order and the first tag found wins, so a reply carrying several tags is
     * handled only under the earliest one.
     */
    public final String leftFcBtTestTag = "L+FCBTTEST:";
    public final String rightFcBtTestTag = "R+FCBTTEST:";
    public final String leftBtIdTestTag = "L+BTIDTEST:";
    public final String rightBtIdTestTag = "R+BTIDTEST:";
    public final String leftProximityOffTag = "L+PROXIMIT:0";
    public final String rightProximityOffTag = "R+PROXIMIT:0";
    public final String leftProximityOnTag = "L+PROXIMIT:1";
    public final String rightProximityOnTag = "R+PROXIMIT:1";
    public final String leftBatteryTestTag = "L+BATTTEST:";
    public final String rightBatteryTestTag = "R+BATTTEST:";
    public final String leftFuelGaugeOnTag = "L+FUELGAIC:1";
    public final String rightFuelGaugeOnTag = "R+FUELGAIC:1";
    public final String leftTempTestTag = "L+TEMPTEST:";
    public final String rightTempTestTag = "R+TEMPTEST:";
    public final String leftTsppTestTag = "L+TSPPTEST:";
    public final String rightTsppTestTag = "R+TSPPTEST:";
    /**
     * The speaker-off tags carry three different tests: cradle test mode on, cradle test mode off
     * and loopback volume max. Only testState tells them apart.
     */
    public final String leftSpeakerOffTag = "L+SPKSTEST:0";
    public final String rightSpeakerOffTag = "R+SPKSTEST:0";
    /**
     * A speaker-on tag from either side introduces a mic loopback result, which is reported one
     * reply at a time rather than paired.
     */
    public final String leftSpeakerOnTag = "L+SPKSTEST:1";
    public final String rightSpeakerOnTag = "R+SPKSTEST:1";
    /**
     * When one reply contains both device-id tags, handleDeviceIdEx reports it whole. Otherwise
     * each side goes through handleDeviceId and is paired.
     */
    public final String leftDeviceIdTag = "L+DEVICEID:1";
    public final String rightDeviceIdTag = "R+DEVICEID:1";
    /**
     * Loop-test tags carry the nine readings of the ANC or ambient mic sound test; testState
     * selects which of the two.
     */
    public final String leftLoopTestTag = "L+LOOPTEST:0,";
    public final String rightLoopTestTag = "R+LOOPTEST:0,";

    public final int modeOffValue = 0;
    public final int modeOnValue = 1;
    /**
     * Holds the unsigned value of the first byte of the last earbud status payload. It is updated
     * even when the payload is too short for the rest to be read. Example: a first byte of 0xFF
     * gives 255, not -1.
     */
    public int model;

    /**
     * Receives every decoded result. messageHandler and the handle methods call it with no null
     * check, so it must be set before connecting or sending any request.
     */
    public interface Listener {
        void onResult(HearableMessage result, Bundle2 appended);
    }

    /**
     * Index 0 is the left earbud and index 1 the right, as handleEarbudStatus logs them. They are
     * stored as signed bytes, so a raw value above 127 reads back negative.
     */
    public byte[] budsBatteryLevels = new byte[2];
    /**
     * This field and the status fields after it are overwritten by handleEarbudStatus. Each keeps
     * its previous value when the payload is too short or the device type does not carry it.
     */
    public byte coupled = 0;
    public int primaryBuds = 1;
    /**
     * Both placement codes are unpacked from one byte: the high nibble goes to index 0 and the low
     * nibble to index 1.
     */
    public int[] placements = new int[2];
    public byte cradleBatteryLevel = 0;
    public byte adjustSoundSync = 0;
    public byte equalizerType = 0;
    public byte touchPadLock = 0;
    public int leftTouchPadOption = 0;
    public int rightTouchPadOption = 0;
    /**
     * Only one of these two is written per status message. voiceWakeupNew is written for the three
     * device types checked in handleEarbudStatus when the model byte is 1 or more; voiceWakeup is
     * written in every other case.
     */
    public byte voiceWakeupNew = 0;
    public byte voiceWakeup = 0;
    public byte speakSeamlessly = 0;
    public byte bixbyVoiceWakeUp = 0;
    public byte detectConversations = 0;
    /**
     * Stays -1 until a status payload of at least 30 bytes arrives from one of the two device
     * types that carry it. After that it holds the unsigned byte at index 29.
     */
    public int hearingEnhancements = -1;

    /**
     * -999 marks an average not yet received. The ANC and ambient mic handlers report only when
     * none of their six values is -999, and then set them all back to it.
     */
    public int ancMic1Left = -999;
    public int ancMic2Left = -999;
    public int ancMic3Left = -999;
    public int ancMic1Right = -999;
    public int ancMic2Right = -999;
    public int ancMic3Right = -999;
    public int ambientMic1Left = -999;
    public int ambientMic2Left = -999;
    public int ambientMic3Left = -999;
    public int ambientMic1Right = -999;
    public int ambientMic2Right = -999;
    public int ambientMic3Right = -999;

    /**
     * Held for the lifetime of the manager and used only to create toasts.
     */
    public Context context;
    public String deviceName;
    public String modelName;
    /**
     * Shared pairing slots. The paired handlers write one side's text here and report once both
     * slots are set, then reset both to "". Every paired test uses the same two slots, so one
     * paired test should be in flight at a time.
     */
    public String leftResult;
    public String rightResult;
    /**
     * Built from MESSAGE_VERSION_INFO, returned by getSwVersion, and reset to "" by disconnect.
     */
    public String leftSwVersion;
    public String rightSwVersion;
    /**
     * Null on hardware without Bluetooth. The constructor only logs this, and getRemoteDevice
     * dereferences the field.
     */
    public BluetoothAdapter bluetoothAdapter = null;
    /**
     * Starts at NONE and is changed only by the request methods. Replies never reset it, so it
     * stays at the last requested test until the next request.
     */
    public TestState testState;
    /**
     * The last mode passed to requestFactoryHiddenCmdMode, starting at OFF.
     */
    public SppMessageType sppMode;

    /**
     * Created by the first connectDevice call and kept afterwards. Every request method returns
     * false while it is still null.
     */
    public SppConnectionManager sppManager = null;

    public HearableManager.Listener listener;

    /**
     * Set by getInstance on first use. It is a public, non-final field, so code that assigns it
     * directly bypasses the lazy creation.
     */
    public static HearableManager instance = null;

    /**
     * Returns the process-wide manager, creating it on the first call. The method is synchronized
     * so that concurrent first calls create only one instance. The context from that first call is
     * kept, and contexts passed later are ignored.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public synchronized static HearableManager getInstance(Context context) {
        if (instance == null) {
            instance = new HearableManager(context);
        }
        return instance;
    }

    /**
     * Captures the default Bluetooth adapter and registers messageHandler with BluetoothReceiver.
     * It sets every result, version and name string to "" so later comparisons and concatenations
     * never see null. A missing or disabled adapter is only logged.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public HearableManager(Context context) {
        this.context = context;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            Log.i(logTag, "mBluetoothAdapter == null");
        }
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() == false) {
            Log.i(logTag, "mBluetoothAdapter is not enabled!");
        }

        // messageHandler is already built here, because Java runs all instance field initializers
        // before the constructor body, wherever they appear in the class.
        BluetoothReceiver.registerHandler(messageHandler);

        testState = TestState.NONE;
        sppMode = SppMessageType.OFF;

        leftResult = "";
        rightResult = "";
        leftSwVersion = "";
        rightSwVersion = "";
        deviceName = "";
        modelName = "";
    }

    /**
     * Only one listener is kept; setting a new one replaces the old.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Chooses a model name and device type from the Bluetooth name, then starts the connection. It
     * returns true at once; whether the connection succeeds is reported later through
     * MESSAGE_STATE_CHANGE on messageHandler.
     */
    public boolean connectDevice(BluetoothDevice remoteDevice) {
        Log.v(logTag, "connectDevice()" + " device name : " + remoteDevice.getName());

        // The name is matched by substring in a fixed order. The pattern tested last before the
        // fallback is contained in every other pattern, so the more specific ones must be checked
        // first, or every device would get that last type. A name matching none of them gives
        // "Unknown" and type NONE.
        deviceName = remoteDevice.getName();
        if(deviceName.contains("Buds Pro")) {
            modelName = "SM-R190";
            DeviceConfig.getInstance().setDeviceType(DeviceType.BUDS_PRO);
        }
        else if(deviceName.contains("Buds Live")) {
            modelName = "SM-R180";
            DeviceConfig.getInstance().setDeviceType(DeviceType.BUDS_LIVE);
        }
        else if(deviceName.contains("Buds+")) {
            modelName = "SM-R175";
            DeviceConfig.getInstance().setDeviceType(DeviceType.BUDS_PLUS);
        }
        else if(deviceName.contains("Buds2")) {
            modelName = "SM-R177";
            DeviceConfig.getInstance().setDeviceType(DeviceType.BUDS_2);
        }
        else if(deviceName.contains("Buds")) {
            modelName = "SM-R170";
            DeviceConfig.getInstance().setDeviceType(DeviceType.BUDS);
        }
        else {
            modelName = "Unknown";
            DeviceConfig.getInstance().setDeviceType(DeviceType.NONE);
        }

        showToast("connecting...");
        // The manager is built once, with the device type known at that moment, and the same
        // instance is reused for every later connection. The type chosen above for a later device
        // is still written to DeviceConfig, which the version and status decoding in this class
        // read.
        if (sppManager == null) {
            sppManager = new SppConnectionManager(messageHandler, DeviceConfig.getInstance().getDeviceType());
        }
        sppManager.connect(remoteDevice);
        return true;
    }

    /**
     * Tears down an active connection and forgets the per-connection strings. Always returns true.
     * modelName is not cleared here.
     */
    public boolean disconnect() {
        Log.v(logTag, "disconnect()");

        // Checks for a manager and a non-zero state first, so calling disconnect twice, or before
        // any connection, leaves the strings and DeviceConfig untouched.
        if(sppManager != null && sppManager.getState() != stateNone) {
            leftSwVersion = "";
            rightSwVersion = "";
            deviceName = "";
            disconnectDevice();
            DeviceConfig.getInstance().reset();
        }
        return true;
    }

    /**
     * Bound to the main looper, so every case below, every handle method it calls, and the
     * listener all run on the main thread. msg.what selects the event, and many cases only log.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    // msg.arg1 carries the new connection state. Each known value is forwarded to
                    // the listener as a status message; an unknown value is ignored.
                    switch (msg.arg1) {
                        case stateNone:
                            Log.i(logTag, "MESSAGE_STATE_CHANGE::STATE_NONE\n");
                            listener.onResult(HearableMessage.MSG_BT_STATUS_NONE, null);
                            break;
                        case STATE_LISTEN:
                            Log.i(logTag, "MESSAGE_STATE_CHANGE::STATE_LISTEN");
                            listener.onResult(HearableMessage.MSG_BT_STATUS_LISTEN, null);
                            break;
                        case STATE_CONNECTING:
                            Log.i(logTag, "MESSAGE_STATE_CHANGE::STATE_CONNECTING");
                            listener.onResult(HearableMessage.MSG_BT_STATUS_CONNECTING, null);
                            break;
                        case STATE_CONNECTED:
                            Log.i(logTag, "MESSAGE_STATE_CHANGE::STATE_CONNECTED");
                            listener.onResult(HearableMessage.MSG_BT_STATUS_CONNECTED, null);
                            break;
                    }
                    break;
                // READ, ODIN_STATUS and several later cases only log the event and do not use
                // msg.obj.
                case MESSAGE_READ:
                    Log.v(logTag, "MESSAGE_READ");
                    break;
                case MESSAGE_ODIN_STATUS:
                    Log.v(logTag, "MESSAGE_ODIN_STATUS");
                    break;
                case MESSAGE_ODIN_VERSION:
                    // msg.obj must be a String here; it is only logged.
                    String odinVersion = (String) msg.obj;
                    Log.v(logTag, "MESSAGE_ODIN_VERSION > " + odinVersion);
                    break;
                case MESSAGE_WRITE:
                    // msg.obj must be a byte array here; the written bytes are logged in hex.
                    byte[] writeBuf = (byte[]) msg.obj;
                    Log.v(logTag, "MESSAGE_WRITE > " + ByteUtils2.toHexString(writeBuf, writeBuf.length));
                    break;
                case MESSAGE_DEVICE_NAME:
                    Log.v(logTag, "MESSAGE_DEVICE_NAME");
                    break;
                case MESSAGE_UPDATED_BLUETOOTH_RECEIVER:
                    // msg.obj must be an Intent here; only its action is logged.
                    Log.v(logTag, "MESSAGE_UPDATED_BLUETOOTH_RECEIVER" +
                            " - " + ((Intent) msg.obj).getAction());
                    break;
                case MESSAGE_CONNECT:
                    Log.v(logTag, "MESSAGE_CONNECT");
                    break;
                case MESSAGE_DOWNLOAD:
                    Log.v(logTag, "MESSAGE_DOWNLOAD");
                    break;
                case MESSAGE_UNPAIR:
                    Log.v(logTag, "MESSAGE_UNPAIR");
                    break;
                case MESSAGE_FOTA_ABORT:
                    Log.v(logTag, "MESSAGE_FOTA_ABORT");
                    break;
                case MESSAGE_DISCONNECT:
                    Log.v(logTag, "MESSAGE_DISCONNECT");
                    // A disconnect event runs the same teardown as a caller's disconnect,
                    // including clearing the software versions.
                    disconnect();
                    break;
                case MESSAGE_VERSION_INFO:
                    Log.v(logTag, "MESSAGE_VERSION_INFO");
                    // The payload must have at least 10 bytes, since indexes up to 9 are read.
                    // Bytes 2 to 4 describe the left earbud and bytes 5 to 7 the right.
                    byte[] versionData = (byte[]) msg.obj;

                    StringBuilder sb_0;
                    StringBuilder sb_1;
                    ByteUtils2.toHexString(versionData[0]);
                    ByteUtils2.toHexString(versionData[1]);

                    // Byte 2 picks the template for the left earbud: 0 gives the longer form and 1
                    // the shorter. Any other value leaves sb_0 empty. Device types without their
                    // own template, including BUDS and NONE, fall through to the last template.
                    if(versionData[2] == 0) {
                        // The template chosen by device type is 14 characters long. Positions 11
                        // to 13, its last three characters, are replaced with characters derived
                        // from bytes 3 and 4.
                        StringBuilder sbLeftBts = new StringBuilder();
                        if(DeviceConfig.getInstance().getDeviceType() == DeviceType.BUDS_2)
                            sbLeftBts.append("FV00_R177XX000");
                        else if(DeviceConfig.getInstance().getDeviceType() == DeviceType.BUDS_PRO)
                            sbLeftBts.append("FV00_R190XX000");
                        else if(DeviceConfig.getInstance().getDeviceType() == DeviceType.BUDS_LIVE)
                            sbLeftBts.append("FV00_R180XX000");
                        else
                            sbLeftBts.append("FV00_R175XX000");

                        // Byte 3 fills two characters, one per nibble, and byte 4 indexes
                        // BYTE_CHARS directly. Example: byte 3 = 0x2B gives HIGH_NIBBLE_CHARS[2]
                        // followed by LOW_NIBBLE_CHARS[11]. Byte 4 is a signed byte, so only
                        // values 0 to 127 form a non-negative index.
                        sbLeftBts.setCharAt(11, VersionChars.HIGH_NIBBLE_CHARS[(versionData[3] & 0xF0) >> 4]);
                        sbLeftBts.setCharAt(12, VersionChars.LOW_NIBBLE_CHARS[versionData[3] & 0x0F]);
                        sbLeftBts.setCharAt(13, VersionChars.BYTE_CHARS[versionData[4]]);

                        sb_0 = sbLeftBts;
                    }
                    else if(versionData[2] == 1) {
                        // The shorter template is 12 characters long. Here positions 9 to 11,
                        // again its last three characters, take the same three derived characters.
                        StringBuilder sbLeftDuo = new StringBuilder();
                        if(DeviceConfig.getInstance().getDeviceType() == DeviceType.BUDS_2)
                            sbLeftDuo.append("R177XXU0A000");
                        else if(DeviceConfig.getInstance().getDeviceType() == DeviceType.BUDS_PRO)
                            sbLeftDuo.append("R190XXU0A000");
                        else if(DeviceConfig.getInstance().getDeviceType() == DeviceType.BUDS_LIVE)
                            sbLeftDuo.append("R180XXU0A000");
                        else
                            sbLeftDuo.append("R175XXU0A000");

                        sbLeftDuo.setCharAt(9, VersionChars.HIGH_NIBBLE_CHARS[(versionData[3] & 0xF0) >> 4]);
                        sbLeftDuo.setCharAt(10, VersionChars.LOW_NIBBLE_CHARS[versionData[3] & 0x0F]);
                        sbLeftDuo.setCharAt(11, VersionChars.BYTE_CHARS[versionData[4]]);

                        sb_0 = sbLeftDuo;
                    }
                    else {
                        sb_0 = new StringBuilder();
                    }

                    // The right earbud repeats the left decoding, using selector byte 5 and data
                    // bytes 6 and 7.
                    if(versionData[5] == 0) {
                        StringBuilder sbRightBts = new StringBuilder();

                        if(DeviceConfig.getInstance().getDeviceType() == DeviceType.BUDS_2) {
                            sbRightBts.append("FV00_R177XX000");
                        } else if(DeviceConfig.getInstance().getDeviceType() == DeviceType.BUDS_PRO) {
                            sbRightBts.append("FV00_R190XX000");
                        }
                        else if(DeviceConfig.getInstance().getDeviceType() == DeviceType.BUDS_LIVE)
                            sbRightBts.append("FV00_R180XX000");
                        else
                            sbRightBts.append("FV00_R175XX000");

                        sbRightBts.setCharAt(11, VersionChars.HIGH_NIBBLE_CHARS[(versionData[6] & 0xF0) >> 4]);
                        sbRightBts.setCharAt(12, VersionChars.LOW_NIBBLE_CHARS[versionData[6] & 0x0F]);
                        sbRightBts.setCharAt(13, VersionChars.BYTE_CHARS[versionData[7]]);

                        sb_1 = sbRightBts;
                    }
                    else if(versionData[5] == 1) {
                        StringBuilder sbRightDuo = new StringBuilder();

                        if(DeviceConfig.getInstance().getDeviceType() == DeviceType.BUDS_2)
                            sbRightDuo.append("R177XXU0A000");
                        else if(DeviceConfig.getInstance().getDeviceType() == DeviceType.BUDS_PRO)
                            sbRightDuo.append("R190XXU0A000");
                        else if(DeviceConfig.getInstance().getDeviceType() == DeviceType.BUDS_LIVE)
                            sbRightDuo.append("R180XXU0A000");
                        else
                            sbRightDuo.append("R175XXU0A000");

                        sbRightDuo.setCharAt(9, VersionChars.HIGH_NIBBLE_CHARS[(versionData[6] & 0xF0) >> 4]);
                        sbRightDuo.setCharAt(10, VersionChars.LOW_NIBBLE_CHARS[versionData[6] & 0x0F]);
                        sbRightDuo.setCharAt(11, VersionChars.BYTE_CHARS[versionData[7]]);

                        sb_1 = sbRightDuo;
                    }
                    else {
                        sb_1 = new StringBuilder();
                    }

                    ByteUtils2.toHexString(versionData[8]);
                    ByteUtils2.toHexString(versionData[9]);

                    // Both strings pass through VersionStringUtils.normalize before they are
                    // stored, including an empty builder left by an unknown selector.
                    VersionStringUtils.normalize(sb_0);
                    VersionStringUtils.normalize(sb_1);

                    leftSwVersion = sb_0.toString();
                    rightSwVersion = sb_1.toString();
                    Log.v(logTag, "MESSAGE_VERSION_INFO : LeftSwVersion : " + leftSwVersion);
                    Log.v(logTag, "MESSAGE_VERSION_INFO : RightSwVersion : " + rightSwVersion);

                    // Both versions go out in one bundle, under L_SW_VERSION and R_SW_VERSION.
                    Bundle2 finalSwVersion = new Bundle2("SW_VERSION", true);
                    finalSwVersion.putString("L_SW_VERSION", leftSwVersion);
                    finalSwVersion.putString("R_SW_VERSION", rightSwVersion);
                    listener.onResult(HearableMessage.MSG_SW_VERSION, finalSwVersion);

                    // After the listener has the versions, command 0x63 is sent with a one-byte
                    // payload of 0. This dereferences sppManager, so the message is only expected
                    // after connectDevice has run.
                    byte[] cmdDebug = new byte[1];
                    cmdDebug[0] = 0x00;
                    sppManager.sendCommand((byte) 0x63, cmdDebug);
                    break;
                case MESSAGE_EARBUD_STATUS_PARTIAL_UPDATE:
                    Log.v(logTag, "MESSAGE_EARBUD_STATUS_PARTIAL_UPDATE");
                    break;
                case MESSAGE_EARBUD_STATUS:
                    // The decoded status is stored and reported first, and only then is command
                    // 0x61 with a single 0 byte sent back over the same manager.
                    byte[] data = (byte[]) msg.obj;

                    Log.v(logTag, "MESSAGE_EARBUD_STATUS > " + ByteUtils2.toHexString(data, data.length));
                    handleEarbudStatus(data);
                    byte[] cmdDebug2 = new byte[1];
                    cmdDebug2[0] = 0x00;
                    sppManager.sendCommand((byte) 0x61, cmdDebug2);

                    break;
                case MESSAGE_EARBUD_COLOR:
                    Log.v(logTag, "MESSAGE_EARBUD_COLOR");

                    // msg.obj is unboxed as a Byte here. The two nibbles are logged as decimal
                    // numbers: 0x3A logs "3 / 10".
                    byte mRecvColor = (byte) msg.obj;
                    String mRecvLargestColor = String.valueOf((mRecvColor & 0xF0) >> 4);
                    String mRecvSmallestColor = String.valueOf(mRecvColor & 0x0F);

                    Log.v(logTag, "MESSAGE_EARBUD_COLOR > " + mRecvLargestColor + " / " + mRecvSmallestColor);

                    break;
                case MESSAGE_DEV_INFO_SERIAL:
                    Log.v(logTag, "MESSAGE_DEV_INFO_SERIAL");
                    break;
                case MESSAGE_DEV_INFO_SKU:
                    Log.v(logTag, "MESSAGE_DEV_INFO_SKU");
                    break;

                case MESSAGE_FACTORY_RESET:
                    Log.v(logTag, "MESSAGE_FACTORY_RESET");
                    break;

                case MESSAGE_ODIN_OPEN_SESSION_STATUS_DEV:
                    Log.v(logTag, "MESSAGE_ODIN_OPEN_SESSION_STATUS_DEV");
                    break;

                case MESSAGE_ODIN_OPEN_SESSION_STATUS_PF:
                    Log.v(logTag, "MESSAGE_ODIN_OPEN_SESSION_STATUS_DEV");
                    break;

                case MESSAGE_RECV_DEV_STR:
                    String devString = (String) msg.obj;
                    break;

                case MESSAGE_RECV_PF_STR:
                    Log.v(logTag, "[RX_STR] " + (String) msg.obj + "\n");
                    break;

                case MESSAGE_EARBUD_SET_LOG_CONFIG:
                    Log.v(logTag, "MESSAGE_EARBUD_SET_LOG_CONFIG");
                    byte[] set_logData = (byte[]) msg.obj;
                    Log.v(logTag, "CONFIG : " + ByteUtils2.toHexString(set_logData, set_logData.length));
                    break;

                case MESSAGE_EARBUD_GET_LOG_CONFIG:
                    Log.v(logTag, "MESSAGE_EARBUD_GET_LOG_CONFIG");
                    break;

                case MESSAGE_RECV_DEBUG_GET_ALL_DATA:
                    Log.i(logTag, "MESSAGE_RECV_DEBUG_GET_ALL_DATA");
                    break;

                case MESSAGE_SAVE_SENSOR_DATA_TO_FILE:
                    Log.v(logTag, "MESSAGE_SAVE_SENSOR_DATA_TO_FILE");
                    break;

                case MESSAGE_FACTORY_HIDDEN_CMD_MODE:
                    Log.i(logTag, "MESSAGE_FACTORY_HIDDEN_CMD_MODE");
                    // The raw mode reply is logged, hex-encoded into DATA, and reported as ON or
                    // OFF after a one-second pause.
                    byte[] modeData = (byte[]) msg.obj;
                    handleFactoryHiddenCmdMode(modeData);
                    Bundle2 modeInfo = new Bundle2(null, true);
                    modeInfo.putString("DATA", ByteUtils2.toHexString(modeData, modeData.length));
                    // This sleep runs on the main thread, so the whole message queue, including
                    // later replies, waits one second before the report.
                    sleepMillis(1000);
                    // Only FACTORY_HIDDEN_MODE_OFF yields the OFF message. Any other testState is
                    // reported as ON, including NONE or a test state set by a request made after
                    // the mode request.
                    if (testState == TestState.FACTORY_HIDDEN_MODE_OFF) listener.onResult(HearableMessage.MSG_FACTORY_HIDDEN_MODE_OFF, modeInfo);
                    else listener.onResult(HearableMessage.MSG_FACTORY_HIDDEN_MODE_ON, modeInfo);
                    break;
                case MESSAGE_FACTORY_HIDDEN_CMD_DATA:
                    Log.i(logTag, "MESSAGE_FACTORY_HIDDEN_CMD_DATA");
                    byte[] dataData = (byte[]) msg.obj;
                    // Text replies from the factory command channel are routed by tag in
                    // handleFactoryHiddenCmdData.
                    handleFactoryHiddenCmdData(dataData);
                    break;
                case MESSAGE_RECV_SELF_TEST:
                    // handleSelfTest builds the bundle and this case sends it. The payload must
                    // hold at least 4 bytes.
                    listener.onResult(HearableMessage.MSG_SELF_TEST, handleSelfTest((byte[])msg.obj));
                    break;
                case MESSAGE_RECV_BATTERY_CYCLE:
                    handleReadBatteryCycle((byte[])msg.obj);
                    break;
                case MESSAGE_RECV_RESET_BATTERY_CYCLE:
                    handleResetBatteryCycle((byte[])msg.obj);
                    break;
                case MESSAGE_RECV_RESET_RECOVERY_VOLTAGE:
                    handleResetRecoveryVoltage((byte[])msg.obj);
                    break;
                case MESSAGE_RECV_READ_WATER_DETECT_HISTORY:
                    handleReadWaterDetectHistory((byte[])msg.obj);
                    break;
                case MESSAGE_RECV_SERIAL_NUMBER:
                    // The serial bytes are decoded with the platform default charset and cut at
                    // half the character count. "abcdef" gives "abc" and "def"; an odd length such
                    // as "abcdefg" gives "abc" and "defg". The values themselves are not logged.
                    String serialData = new String((byte[])msg.obj);
                    int lLength = serialData.length()/2;
                    String serialNumberL = serialData.substring(0, lLength);
                    String serialNumberR = serialData.substring(lLength);
                    Log.i(logTag, "L - SN, R - SN");
                    Bundle2 serialNumber = new Bundle2(null, true);
                    serialNumber.putString("L_SERIAL_NUMBER", serialNumberL);
                    serialNumber.putString("R_SERIAL_NUMBER", serialNumberR);
                    listener.onResult(HearableMessage.MSG_SERIAL_NUMBER, serialNumber);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows a long toast with msg and logs it. Exceptions from building or showing the toast are
     * logged, not thrown.
     */
    public final void showToast(final String msg) {
        if(debugToast) {
            new Thread() {
                public void run() {
                    try {
                        // A Toast needs a Looper on the thread that creates it, so the new thread
                        // prepares one and then runs it.
                        Looper.prepare();
                        Log.v(logTag, "TOAST/" + msg);
                        Toast.makeText(context,msg, Toast.LENGTH_LONG).show();
                        Looper.loop();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(logTag, e.getMessage());
                    }
                }
            }.start();
        } else {
            // In this path the toast is made on the calling thread, which must then have a Looper.
            try {
                Log.v(logTag, "TOAST/" + msg);
                Toast.makeText(context,msg, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(logTag, e.getMessage());
            }
        }
    }

    /**
     * These are the msg.what codes handled by messageHandler. They must match the codes posted by
     * SppConnectionManager and BluetoothReceiver, and they must stay distinct because they are
     * switch labels. Any code not listed falls to the default case and is ignored.
     */
    static final int MESSAGE_STATE_CHANGE = 0;
    static final int MESSAGE_READ = 1;
    static final int MESSAGE_WRITE = 2;
    static final int MESSAGE_DEVICE_NAME = 3;
    static final int MESSAGE_UPDATED_BLUETOOTH_RECEIVER = 4;
    static final int MESSAGE_ODIN_VERSION = 10;
    static final int MESSAGE_EARBUD_STATUS = 11;
    static final int MESSAGE_EARBUD_COLOR = 12;
    static final int MESSAGE_DEV_INFO_SERIAL = 13;
    static final int MESSAGE_DEV_INFO_SKU = 14;
    static final int MESSAGE_VERSION_INFO = 17;
    static final int MESSAGE_EARBUD_STATUS_PARTIAL_UPDATE = 18;

    static final int MESSAGE_ODIN_STATUS = 60;
    static final int MESSAGE_ODIN_OPEN_SESSION_STATUS_DEV = 61;
    static final int MESSAGE_ODIN_OPEN_SESSION_STATUS_PF = 62;

    static final int MESSAGE_RECV_DEV_STR = 63;
    static final int MESSAGE_RECV_PF_STR = 64;

    static final int MESSAGE_CONNECT = 80;
    static final int MESSAGE_DOWNLOAD = 81;
    static final int MESSAGE_UNPAIR = 82;
    static final int MESSAGE_FOTA_ABORT = 83;
    static final int MESSAGE_FACTORY_RESET = 84;
    static final int MESSAGE_DISCONNECT = 85;
    static final int MESSAGE_EARBUD_GET_LOG_CONFIG = 87;
    static final int MESSAGE_EARBUD_SET_LOG_CONFIG = 88;
    static final int MESSAGE_RECV_DEBUG_GET_ALL_DATA = 93;

    static final int MESSAGE_RECV_SELF_TEST = 95;
    static final int MESSAGE_RECV_BATTERY_CYCLE = 97;
    static final int MESSAGE_RECV_RESET_BATTERY_CYCLE = 99;
    static final int MESSAGE_RECV_RESET_RECOVERY_VOLTAGE = 101;
    static final int MESSAGE_RECV_READ_WATER_DETECT_HISTORY = 105;
    static final int MESSAGE_RECV_SERIAL_NUMBER = 107;

    static final int MESSAGE_FACTORY_HIDDEN_CMD_MODE = 127;
    static final int MESSAGE_FACTORY_HIDDEN_CMD_DATA = 128;

    static final int MESSAGE_SAVE_SENSOR_DATA_TO_FILE = 200;

    /**
     * Assembles length bytes starting at offset into an int, treating each byte as unsigned. It
     * returns -1 for a null buffer and -2 when offset + length runs past the end of the buffer.
     */
    public final int bytesToInt(byte[] buffer, int offset, int length, boolean bigEndian) {

        if(buffer == null) {
            Log.d(logTag, "byteBufferToInt : null");
            return -1;
        }

        if(buffer.length < offset + length) {
            Log.d(logTag, "byteBufferToInt : invalid Length " + buffer.length + " / " + (offset + 4));
            return -2;
        }

        int data = 0x00;

        if(bigEndian) {
            for(int i = 0; i < length; i++) {
                // Big-endian: the first byte is most significant. Example: {0x01, 0x02} gives (1
                // << 8) + 2 = 258. With a length above 4 the shift count reaches 32 or more, which
                // Java masks to its low five bits, so only lengths up to 4 give a meaningful
                // result.
                data += (buffer[offset + i] & 0x000000FF) << ((length - 1 - i) * 8);
            }
        }
        else {
            for(int i = 0; i < length; i++) {
                // Little-endian: the first byte is least significant, so {0x01, 0x02} gives 1 + (2
                // << 8) = 513.
                data += (buffer[offset + i] & 0x000000FF) << (i * 8);
            }
        }

        return data;
    }

    /**
     * Blocks the calling thread. If the thread is interrupted, the exception is printed and the
     * method returns early.
     */
    public final void sleepMillis(int millis) {
        try {
            Thread.sleep(millis);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the link without touching the version strings or DeviceConfig. disconnect and
     * onActivityStop add those steps around this call.
     */
    public final void disconnectDevice() {

        Log.v(logTag, "disconnectDevice");

        if (sppManager != null) {
            Log.v(logTag, "disconnectDevice  mSppConnectionMgr != null");
            // Stops only an active connection. sppManager is kept, so the next connectDevice
            // reuses it.
            if (sppManager.getState() != stateNone) {
                sppManager.stop();
            }
        }
    }

    /**
     * Looks up a device by address through the adapter captured at construction, so an adapter
     * must exist.
     */
    public BluetoothDevice getRemoteDevice(String address) {
        BluetoothDevice mmDevice = bluetoothAdapter.getRemoteDevice(address);
        return mmDevice;
    }

    /**
     * Returns true only in STATE_CONNECTED. A missing manager or any other state gives false and
     * logs the reason.
     */
    public boolean isConnected() {

        if(sppManager == null) {
            Log.v(logTag, "isConnected() : mSppConnectionMgr == null");
            return false;
        }

        if(sppManager.getState() != STATE_CONNECTED) {
            Log.v(logTag, "isConnected() : mSppConnectionMgr.getState() : " + sppManager.getState());
            return false;
        }

        Log.v(logTag, "isConnected() true");
        return true;
    }

    /**
     * Accepts a device whose name contains any of the listed substrings. Every other pattern
     * contains the second one, so in effect that single substring decides. A null device or a null
     * name gives false.
     */
    public boolean isSupportedDevice(BluetoothDevice device) {
        if(device != null && device.getName() != null) {
            Log.v(logTag, "device name = " + device.getName());
            if(device.getName().contains("Buds+") || device.getName().contains("Buds")
                    || device.getName().contains("Buds Live") || device.getName().contains("Buds Pro")
                    || device.getName().contains("Buds2")) {
                Log.v(logTag, "Supported!");
                return true;
            }
        }
        Log.v(logTag, "Not supported!");
        return false;
    }

    /**
     * Disconnects when the activity stops, but only with an active connection and a stored address
     * that differs from the "" literal. Unlike disconnect, it leaves the software versions and the
     * device name in place.
     */
    public void onActivityStop(Activity activity) {
        if(sppManager != null && sppManager.getState() != stateNone && DeviceConfig.getInstance().getAddress() != "") {
            disconnectDevice();
            DeviceConfig.getInstance().reset();
        }
    }

    /**
     * Sets testState to DEVICE_ID and asks for the ids. Tagged replies are then paired by
     * handleDeviceId or reported whole by handleDeviceIdEx. The return value comes from
     * sppManager, and false also means no manager exists yet.
     */
    public boolean requestDeviceId() {
        Log.v(logTag, "requestDeviceId()");

        if(sppManager != null) {
            leftResult = "";
            rightResult = "";
            testState = TestState.DEVICE_ID;
            return sppManager.requestDeviceId();
        }

        return false;
    }

    /**
     * Clears the pairing slots without changing testState.
     */
    public boolean requestSerialNumber() {
        Log.v(logTag, "requestSerialNumber()");

        if(sppManager != null) {
            leftResult = "";
            rightResult = "";
            return sppManager.requestSerialNumber();
        }

        return false;
    }

    /**
     * Stores the mode and sets testState to the matching ON or OFF value, which later decides
     * whether the MESSAGE_FACTORY_HIDDEN_CMD_MODE reply is reported as ON or OFF. Any mode other
     * than OFF counts as ON.
     */
    public boolean requestFactoryHiddenCmdMode(SppMessageType mode) {
        if(sppManager != null) {
            Log.v(logTag, "requestFactoryHiddenCmdMode() " + mode);
            sppMode = mode;
            if(mode == SppMessageType.OFF) {
                testState = TestState.FACTORY_HIDDEN_MODE_OFF;
            }
            else {
                testState = TestState.FACTORY_HIDDEN_MODE_ON;
            }
            leftResult = "";
            rightResult = "";
            return sppManager.sendMessage(mode);
        }

        return false;
    }

    /**
     * Battery-test tag replies are shared by three tests. Setting CONSUMPTION_CURRENT here makes
     * handleFactoryHiddenCmdData pass them to handleConsumptionCurrent.
     */
    public boolean requestConsumptionCurrent() {
        if(sppManager != null) {
            Log.v(logTag, "requestConsumptionCurrent()");
            leftResult = "";
            rightResult = "";
            testState = TestState.CONSUMPTION_CURRENT;
            return sppManager.requestConsumptionCurrent();
        }

        return false;
    }

    /**
     * Sets CHARGING_CURRENT so that battery-test tag replies are paired by handleChargingCurrent.
     * Under any other state, the same replies go to another handler or are dropped.
     */
    public boolean requestChargingCurrent() {
        if(sppManager != null) {
            Log.v(logTag, "requestChargingCurrent()");
            leftResult = "";
            rightResult = "";
            testState = TestState.CHARGING_CURRENT;
            return sppManager.requestChargingCurrent();
        }

        return false;
    }

    /**
     * Follows the same routing rule as the charging current request, selecting
     * handleChargingVoltage for battery-test replies.
     */
    public boolean requestChargingVoltage() {
        if(sppManager != null) {
            Log.v(logTag, "requestChargingVoltage()");
            leftResult = "";
            rightResult = "";
            testState = TestState.CHARGING_VOLTAGE;
            return sppManager.requestChargingVoltage();
        }

        return false;
    }

    /**
     * Only clears the pairing slots and forwards the request. testState keeps whatever the
     * previous request set, so tag-routed replies are still interpreted under that earlier test.
     */
    public boolean requestBatteryCycleCount() {
        if(sppManager != null) {
            Log.v(logTag, "requestBatteryCycleCount()");
            leftResult = "";
            rightResult = "";
            return sppManager.requestBatteryCycleCount();
        }

        return false;
    }

    /**
     * Like the cycle count request, this leaves testState alone.
     */
    public boolean requestBatteryRecoveryVoltage() {
        if(sppManager != null) {
            Log.v(logTag, "requestBatteryRecoveryVoltage()");
            leftResult = "";
            rightResult = "";
            return sppManager.requestBatteryRecoveryVoltage();
        }

        return false;
    }

    public boolean requestBatteryCycleReset() {
        if(sppManager != null) {
            Log.v(logTag, "requestBatteryCycleReset()");
            leftResult = "";
            rightResult = "";
            return sppManager.requestBatteryCycleReset();
        }

        return false;
    }

    /**
     * Sets BATTERY_LEVEL, although fuel-gauge tag replies reach handleBatteryLevel whatever the
     * state.
     */
    public boolean requestBatteryLevel() {
        if(sppManager != null) {
            Log.v(logTag, "requestBatteryLevel()");
            leftResult = "";
            rightResult = "";
            testState = TestState.BATTERY_LEVEL;
            return sppManager.requestBatteryLevel();
        }

        return false;
    }

    /**
     * BT id replies are routed by their tags alone, so no testState is needed.
     */
    public boolean requestBtId() {
        if(sppManager != null) {
            Log.v(logTag, "requestBtId()");
            leftResult = "";
            rightResult = "";
            return sppManager.requestBtId();
        }

        return false;
    }

    /**
     * RSSI replies use the FCBTTEST tags and go to handleBtRssi in any state.
     */
    public boolean requestBtRssi() {
        if(sppManager != null) {
            Log.v(logTag, "requestBtRssi()");
            leftResult = "";
            rightResult = "";
            return sppManager.requestBtRssi();
        }

        return false;
    }

    /**
     * Does not set testState. Proximity-on replies are handled only while testState is PROXIMITY
     * or PROXIMITY_CAL; under any other state, handleFactoryHiddenCmdData drops them without a
     * report.
     */
    public boolean requestProximitySensorOn() {
        if(sppManager != null) {
            Log.v(logTag, "requestProximitySensorOn()");
            leftResult = "";
            rightResult = "";
            return sppManager.requestProximitySensorOn();
        }

        return false;
    }

    /**
     * PROXIMITY sends proximity-on replies to handleProximityManual, which keeps the third
     * comma-separated field for each side.
     */
    public boolean requestProximityManual() {
        if(sppManager != null) {
            Log.v(logTag, "requestProximityManual()");
            leftResult = "";
            rightResult = "";
            testState = TestState.PROXIMITY;
            return sppManager.requestProximityManual();
        }

        return false;
    }

    /**
     * PROXIMITY_CAL sends the same proximity-on replies to handleProximityCal, which reduces each
     * side to Pass or Fail.
     */
    public boolean requestProximityCal() {
        if(sppManager != null) {
            Log.v(logTag, "requestProximityCal()");
            leftResult = "";
            rightResult = "";
            testState = TestState.PROXIMITY_CAL;
            return sppManager.requestProximityCal();
        }

        return false;
    }

    /**
     * Resets the six ambient averages to -999 instead of the pairing slots, since
     * handleAmbientMicSoundTest reports from those fields. Loop-test replies go there while
     * testState is AMBIENT_MIC_SOUND_TEST.
     */
    public boolean requestAmbientMicSoundTest() {
        if(sppManager != null) {
            Log.v(logTag, "requestAmbientMicSoundTest()");
            ambientMic1Left = -999;
            ambientMic2Left = -999;
            ambientMic3Left = -999;
            ambientMic1Right = -999;
            ambientMic2Right = -999;
            ambientMic3Right = -999;
            testState = TestState.AMBIENT_MIC_SOUND_TEST;
            return sppManager.requestAmbientMicSoundTest();
        }

        return false;
    }

    /**
     * The ANC counterpart: -999 marks each average as pending, and ANC_MIC_SOUND_TEST routes
     * loop-test replies to handleAncMicSoundTest.
     */
    public boolean requestAncMicSoundTest() {
        if(sppManager != null) {
            Log.v(logTag, "requestAncMicSoundTest()");
            ancMic1Left = -999;
            ancMic2Left = -999;
            ancMic3Left = -999;
            ancMic1Right = -999;
            ancMic2Right = -999;
            ancMic3Right = -999;
            testState = TestState.ANC_MIC_SOUND_TEST;
            return sppManager.requestAncMicSoundTest();
        }

        return false;
    }

    /**
     * CRADLE_TEST_MODE_ON makes speaker-off replies go to handleMicCradleTestModeOn.
     */
    public boolean requestCradleTestModeOn() {
        if(sppManager != null) {
            Log.v(logTag, "requestCradleTestModeOn()");
            leftResult = "";
            rightResult = "";
            testState = TestState.CRADLE_TEST_MODE_ON;
            return sppManager.requestCradleTestModeOn();
        }

        return false;
    }

    /**
     * CRADLE_TEST_MODE_OFF sends the same speaker-off replies to handleMicCradleTestModeOff
     * instead.
     */
    public boolean requestCradleTestModeOff() {
        if(sppManager != null) {
            Log.v(logTag, "requestCradleTestModeOff()");
            leftResult = "";
            rightResult = "";
            testState = TestState.CRADLE_TEST_MODE_OFF;
            return sppManager.requestCradleTestModeOff();
        }

        return false;
    }

    /**
     * With MIC_LOOPBACK_VOLUME_MAX, a speaker-off reply from each side marks that side OK, and a
     * single RESULT is reported after both have answered.
     */
    public boolean requestMicLoopbackVolumeMax() {
        if(sppManager != null) {
            Log.v(logTag, "requestMicLoopbackVolumeMax()");
            leftResult = "";
            rightResult = "";
            testState = TestState.MIC_LOOPBACK_VOLUME_MAX;
            return sppManager.requestMicLoopbackVolumeMax();
        }

        return false;
    }

    /**
     * Each loopback request sets its own state, so a speaker-on reply is reported under the
     * matching message. Unlike the paired tests, each reply is reported as soon as it arrives, so
     * this path does not use the cleared slots.
     */
    public boolean request1000hzMic1LoopbackLeft2() {
        if(sppManager != null) {
            Log.v(logTag, "request1000hzMic1LoopbackLeft()");
            leftResult = "";
            rightResult = "";
            testState = TestState.MIC_1_1000HZ_LOOPBACK_LEFT;
            return sppManager.request1000hzMic1LoopbackLeft();
        }

        return false;
    }
    public boolean request1000hzMic1LoopbackRight2() {
        if(sppManager != null) {
            Log.v(logTag, "request1000hzMic1LoopbackRight()");
            leftResult = "";
            rightResult = "";
            testState = TestState.MIC_1_1000HZ_LOOPBACK_RIGHT;
            return sppManager.request1000hzMic1LoopbackRight();
        }

        return false;
    }

    public boolean request1000hzMic2LoopbackLeft2() {
        if(sppManager != null) {
            Log.v(logTag, "request1000hzMic2LoopbackLeft()");
            leftResult = "";
            rightResult = "";
            testState = TestState.MIC_2_1000HZ_LOOPBACK_LEFT;
            return sppManager.request1000hzMic2LoopbackLeft();
        }

        return false;
    }
    public boolean request1000hzMic2LoopbackRight2() {
        if(sppManager != null) {
            Log.v(logTag, "request1000hzMic2LoopbackRight()");
            leftResult = "";
            rightResult = "";
            testState = TestState.MIC_2_1000HZ_LOOPBACK_RIGHT;
            return sppManager.request1000hzMic2LoopbackRight();
        }

        return false;
    }

    public boolean request1000hzMic3LoopbackLeft2() {
        if(sppManager != null) {
            Log.v(logTag, "request1000hzMic3LoopbackLeft()");
            leftResult = "";
            rightResult = "";
            testState = TestState.MIC_3_1000HZ_LOOPBACK_LEFT;
            return sppManager.request1000hzMic3LoopbackLeft();
        }

        return false;
    }

    public boolean request1000hzMic3LoopbackRight2() {
        if(sppManager != null) {
            Log.v(logTag, "request1000hzMic3LoopbackRight()");
            leftResult = "";
            rightResult = "";
            testState = TestState.MIC_3_1000HZ_LOOPBACK_RIGHT;
            return sppManager.request1000hzMic3LoopbackRight();
        }

        return false;
    }
    /**
     * The 1500 Hz group follows the same pattern, with one state per mic and side.
     */
    public boolean request1500hzMic1LoopbackLeft2() {
        if(sppManager != null) {
            Log.v(logTag, "request1500hzMic1LoopbackLeft()");
            leftResult = "";
            rightResult = "";
            testState = TestState.MIC_1_1500HZ_LOOPBACK_LEFT;
            return sppManager.request1500hzMic1LoopbackLeft();
        }

        return false;
    }
    public boolean request1500hzMic1LoopbackRight2() {
        if(sppManager != null) {
            Log.v(logTag, "request1500hzMic1LoopbackRight()");
            leftResult = "";
            rightResult = "";
            testState = TestState.MIC_1_1500HZ_LOOPBACK_RIGHT;
            return sppManager.request1500hzMic1LoopbackRight();
        }

        return false;
    }
    public boolean request1500hzMic2LoopbackLeft2() {
        if(sppManager != null) {
            Log.v(logTag, "request1500hzMic2LoopbackLeft()");
            leftResult = "";
            rightResult = "";
            testState = TestState.MIC_2_1500HZ_LOOPBACK_LEFT;
            return sppManager.request1500hzMic2LoopbackLeft();
        }

        return false;
    }
    public boolean request1500hzMic2LoopbackRight2() {
        if(sppManager != null) {
            Log.v(logTag, "request1500hzMic2LoopbackRight()");
            leftResult = "";
            rightResult = "";
            testState = TestState.MIC_2_1500HZ_LOOPBACK_RIGHT;
            return sppManager.request1500hzMic2LoopbackRight();
        }

        return false;
    }
    public boolean request1500hzMic3LoopbackLeft2() {
        if(sppManager != null) {
            Log.v(logTag, "request1500hzMic3LoopbackLeft()");
            leftResult = "";
            rightResult = "";
            testState = TestState.MIC_3_1500HZ_LOOPBACK_LEFT;
            return sppManager.request1500hzMic3LoopbackLeft();
        }

        return false;
    }
    public boolean request1500hzMic3LoopbackRight2() {
        if(sppManager != null) {
            Log.v(logTag, "request1500hzMic3LoopbackRight()");
            leftResult = "";
            rightResult = "";
            testState = TestState.MIC_3_1500HZ_LOOPBACK_RIGHT;
            return sppManager.request1500hzMic3LoopbackRight();
        }

        return false;
    }
    /**
     * The 500 Hz group likewise maps each request to one state and one report message.
     */
    public boolean request500hzMic1LoopbackLeft2() {
        if(sppManager != null) {
            Log.v(logTag, "request500hzMic1LoopbackLeft()");
            leftResult = "";
            rightResult = "";
            testState = TestState.MIC_1_500HZ_LOOPBACK_LEFT;
            return sppManager.request500hzMic1LoopbackLeft();
        }

        return false;
    }
    public boolean request500hzMic1LoopbackRight2() {
        if(sppManager != null) {
            Log.v(logTag, "request500hzMic1LoopbackRight()");
            leftResult = "";
            rightResult = "";
            testState = TestState.MIC_1_500HZ_LOOPBACK_RIGHT;
            return sppManager.request500hzMic1LoopbackRight();
        }

        return false;
    }
    public boolean request500hzMic2LoopbackLeft2() {
        if(sppManager != null) {
            Log.v(logTag, "request500hzMic2LoopbackLeft()");
            leftResult = "";
            rightResult = "";
            testState = TestState.MIC_2_500HZ_LOOPBACK_LEFT;
            return sppManager.request500hzMic2LoopbackLeft();
        }

        return false;
    }
    public boolean request500hzMic2LoopbackRight2() {
        if(sppManager != null) {
            Log.v(logTag, "request500hzMic2LoopbackRight()");
            leftResult = "";
            rightResult = "";
            testState = TestState.MIC_2_500HZ_LOOPBACK_RIGHT;
            return sppManager.request500hzMic2LoopbackRight();
        }

        return false;
    }
    public boolean request500hzMic3LoopbackLeft2() {
        if(sppManager != null) {
            Log.v(logTag, "request500hzMic3LoopbackLeft()");
            leftResult = "";
            rightResult = "";
            testState = TestState.MIC_3_500HZ_LOOPBACK_LEFT;
            return sppManager.request500hzMic3LoopbackLeft();
        }

        return false;
    }
    public boolean request500hzMic3LoopbackRight2() {
        if(sppManager != null) {
            Log.v(logTag, "request500hzMic3LoopbackRight()");
            leftResult = "";
            rightResult = "";
            testState = TestState.MIC_3_500HZ_LOOPBACK_RIGHT;
            return sppManager.request500hzMic3LoopbackRight();
        }

        return false;
    }
    /**
     * Temperature replies are routed by tag alone and paired by handleTemperature.
     */
    public boolean requestTemperature() {
        if(sppManager != null) {
            Log.v(logTag, "requestTemperature()");
            leftResult = "";
            rightResult = "";
            return sppManager.requestTemperature();
        }

        return false;
    }
    public boolean requestFfMicOff() {
        if(sppManager != null) {
            Log.v(logTag, "requestFFMicOff()");
            leftResult = "";
            rightResult = "";
            testState = TestState.FF_MIC_OFF;
            return sppManager.requestFfMicOff();
        }

        return false;
    }
    public boolean requestFbMicOff() {
        if(sppManager != null) {
            Log.v(logTag, "requestFBMicOff()");
            leftResult = "";
            rightResult = "";
            testState = TestState.FB_MIC_OFF;
            return sppManager.requestFbMicOff();
        }

        return false;
    }
    public boolean requestSelfTest() {
        if(sppManager != null) {
            Log.v(logTag, "requestSelfTest()");
            leftResult = "";
            rightResult = "";
            return sppManager.requestSelfTest();
        }

        return false;
    }
    public boolean requestWaterDetectionHistory() {
        if(sppManager != null) {
            Log.v(logTag, "requestWaterDetectionHistory()");
            leftResult = "";
            rightResult = "";
            return sppManager.requestWaterDetectionHistory();
        }

        return false;
    }

    /**
     * isTouch picks between the touch and no-touch delta states, which decides whether TSPP tag
     * replies go to handleTsp1DeltaTouch or handleTsp1DeltaNoTouch. The command sent is the same
     * either way.
     */
    public boolean requestTsp1Delta2(boolean isTouch) {
        if(sppManager != null) {
            Log.v(logTag, "requestTsp1Delta()");
            leftResult = "";
            rightResult = "";
            if(isTouch) testState = TestState.TSP_1_DELTA_TOUCH;
            else testState = TestState.TSP_1_DELTA_NO_TOUCH;
            return sppManager.requestTsp1Delta();
        }

        return false;
    }

    /**
     * The absolute-value TSP tests have only a no-touch state.
     */
    public boolean requestTsp2CmAbs2() {
        if(sppManager != null) {
            Log.v(logTag, "requestTsp2CmAbs()");
            leftResult = "";
            rightResult = "";
            testState = TestState.TSP_2_CM_ABS_NO_TOUCH;
            return sppManager.requestTsp2CmAbs();
        }

        return false;
    }

    /**
     * As with the first delta test, isTouch only changes the state, and through it the handler and
     * the report message.
     */
    public boolean requestTsp2CmDelta2(boolean isTouch) {
        if(sppManager != null) {
            Log.v(logTag, "requestTsp2CmDelta() isTouch = " + isTouch);
            leftResult = "";
            rightResult = "";
            if(isTouch) testState = TestState.TSP_2_CM_DELTA_TOUCH;
            else testState = TestState.TSP_2_CM_DELTA_NO_TOUCH;
            return sppManager.requestTsp2CmDelta();
        }

        return false;
    }

    public boolean requestTsp3CmAbs2() {
        if(sppManager != null) {
            Log.v(logTag, "requestTsp3CmAbs()");
            leftResult = "";
            rightResult = "";
            testState = TestState.TSP_3_CM_ABS_NO_TOUCH;
            return sppManager.requestTsp3CmAbs();
        }

        return false;
    }

    public boolean requestTsp3CmDelta2(boolean isTouch) {
        if(sppManager != null) {
            Log.v(logTag, "requestTsp3CmDelta() isTouch = " + isTouch);
            leftResult = "";
            rightResult = "";
            if(isTouch) testState = TestState.TSP_3_CM_DELTA_TOUCH;
            else testState = TestState.TSP_3_CM_DELTA_NO_TOUCH;
            return sppManager.requestTsp3CmDelta();
        }

        return false;
    }

    /**
     * TSP_ABS_NO_TOUCH routes TSPP replies to handleTspAbsNoTouch.
     */
    public boolean requestTspAbs() {
        if(sppManager != null) {
            Log.v(logTag, "requestTspAbs()");
            leftResult = "";
            rightResult = "";
            testState = TestState.TSP_ABS_NO_TOUCH;
            return sppManager.requestTspAbs();
        }

        return false;
    }

    /**
     * Sets no state. A TSPP reply that arrives after this is interpreted under whichever TSP state
     * an earlier request left, or ignored if there is none.
     */
    public boolean requestTspGripDeltaPin12() {
        if(sppManager != null) {
            Log.v(logTag, "requestTspGripDeltaPin1()");
            leftResult = "";
            rightResult = "";
            return sppManager.requestTspGripDeltaPin1();
        }

        return false;
    }

    public boolean requestResetBuds() {
        if(sppManager != null) {
            Log.v(logTag, "requestResetBuds()");
            leftResult = "";
            rightResult = "";
            testState = TestState.RESET_BUDS;
            return sppManager.requestResetBuds();
        }

        return false;
    }

    public boolean requestReboot() {
        if(sppManager != null) {
            Log.v(logTag, "requestReboot()");
            leftResult = "";
            rightResult = "";
            testState = TestState.REBOOT;
            return sppManager.requestReboot();
        }

        return false;
    }

    /**
     * Decodes a binary status payload into the public status fields and reports coupling and the
     * three battery levels. A null payload returns silently. The first 13 bytes have the same
     * layout for every device type; only the target of byte 12 and the optional tail differ.
     */
    public final void handleEarbudStatus(byte[] data) {

        if (data == null)
            return;

        // The & 0xff turns the signed byte into a value from 0 to 255 before the model comparison
        // below.
        model = data[0] & 0xff;

        // Payloads shorter than 13 bytes leave every status field unchanged and send nothing to the
        // listener.
        if (data.length >= 13) {
            Log.e(logTag, "process_MSG_ID_ESTATUS_CHANGED Model type " + data[0] + " " + data[1]);
            // For the three device types listed here, longer payloads may carry extra fields at
            // fixed indexes. Any other type reads only the first 13 bytes.
            if(DeviceConfig.getInstance().getDeviceType() == DeviceType.BUDS_PRO || DeviceConfig.getInstance().getDeviceType() == DeviceType.BUDS_LIVE || DeviceConfig.getInstance().getDeviceType() == DeviceType.BUDS_2) {
                // A model byte of 1 or more sends byte 12 to voiceWakeupNew; 0 sends it to
                // voiceWakeup. The rest of the decoding is the same in both branches.
                if (model >= 1) {
                    budsBatteryLevels[0] = (byte)(data[2] & 0xff);
                    budsBatteryLevels[1] = (byte)(data[3] & 0xff);
                    coupled = data[4];
                    primaryBuds = data[5];
                    // One byte holds both placements. Example: 0x32 gives 3 for index 0 and 2 for
                    // index 1. The & 0xf after the shift removes the sign bits a negative byte
                    // brings in, so 0xF1 gives 15 and 1.
                    placements[0] = (data[6] >> 4) & 0xf;
                    placements[1] = (data[6]) & 0xf;
                    cradleBatteryLevel = (byte)(data[7] & 0xff);
                    adjustSoundSync =(byte)(data[8] & 0xff);
                    equalizerType = (byte)(data[9] & 0xff);
                    touchPadLock = (byte)(data[10] & 0xff);
                    leftTouchPadOption = (data[11] >> 4) & 0xf;
                    rightTouchPadOption = (data[11]) & 0xf;
                    voiceWakeupNew = (byte)(data[12] & 0xff);
                    // Byte 19 is read only when the payload has at least 20 bytes, so that index
                    // 19 exists.
                    if (data.length >= 20)
                        speakSeamlessly = (byte)(data[19] & 0xff);
                    // Bytes 22 and 26 need at least 27 bytes and are read only for two of the
                    // three types. Byte 29 additionally needs 30 bytes.
                    if((DeviceConfig.getInstance().getDeviceType() == DeviceType.BUDS_PRO || DeviceConfig.getInstance().getDeviceType() == DeviceType.BUDS_2) && data.length >= 27) {
                        bixbyVoiceWakeUp = (byte)(data[22] & 0xff);
                        detectConversations = (byte)(data[26] & 0xff);
                        if (data.length >= 30) {
                            hearingEnhancements = data[29] & 0xff;
                        }
                    }
                }
                else {
                    budsBatteryLevels[0] = (byte)(data[2] & 0xff);
                    budsBatteryLevels[1] = (byte)(data[3] & 0xff);
                    coupled = data[4];
                    primaryBuds = data[5];
                    placements[0] = (data[6] >> 4) & 0xf;
                    placements[1] = (data[6]) & 0xf;
                    cradleBatteryLevel = (byte)(data[7] & 0xff);
                    adjustSoundSync =(byte)(data[8] & 0xff);
                    equalizerType = (byte)(data[9] & 0xff);
                    touchPadLock = (byte)(data[10] & 0xff);
                    leftTouchPadOption = (data[11] >> 4) & 0xf;
                    rightTouchPadOption = (data[11]) & 0xf;
                    voiceWakeup = (byte)(data[12] & 0xff);
                    if (data.length >= 20)
                        speakSeamlessly = (byte)(data[19] & 0xff);
                    if((DeviceConfig.getInstance().getDeviceType() == DeviceType.BUDS_PRO || DeviceConfig.getInstance().getDeviceType() == DeviceType.BUDS_2) && data.length >= 27) {
                        bixbyVoiceWakeUp = (byte)(data[22] & 0xff);
                        detectConversations = (byte)(data[26] & 0xff);
                        if (data.length >= 30) {
                            hearingEnhancements = data[29] & 0xff;
                        }
                    }
                }
            }
            else {

                // Other device types, including NONE, use only the fixed 13-byte layout, and the
                // optional fields keep their previous values.
                budsBatteryLevels[0] = (byte)(data[2] & 0xff);
                budsBatteryLevels[1] = (byte)(data[3] & 0xff);
                coupled = data[4];
                primaryBuds = data[5];
                placements[0] = (data[6] >> 4) & 0xf;
                placements[1] = (data[6]) & 0xf;
                cradleBatteryLevel = (byte)(data[7] & 0xff);
                adjustSoundSync =(byte)(data[8] & 0xff);
                equalizerType = (byte)(data[9] & 0xff);
                touchPadLock = (byte)(data[10] & 0xff);
                leftTouchPadOption = (data[11] >> 4) & 0xf;
                rightTouchPadOption = (data[11]) & 0xf;
                voiceWakeup = (byte)(data[12] & 0xff);
            }


            // These lines log both wake-up fields, whichever one this payload updated.
            Log.e(logTag, "handleMsgEarbudStatus mBudsBatteryLevel[LEFT] "+budsBatteryLevels[0]);
            Log.e(logTag, "handleMsgEarbudStatus mBudsBatteryLevel[RIGHT] "+budsBatteryLevels[1]);
            Log.e(logTag, "handleMsgEarbudStatus mCoupled "+coupled);
            Log.e(logTag, "handleMsgEarbudStatus mPrimaryBuds "+primaryBuds);
            Log.e(logTag, "handleMsgEarbudStatus mPlacement[LEFT] "+placements[0]);
            Log.e(logTag, "handleMsgEarbudStatus mPlacement[RIGHT] "+placements[1]);
            Log.e(logTag, "handleMsgEarbudStatus mCradleBatteryLevel "+cradleBatteryLevel);
            Log.e(logTag, "handleMsgEarbudStatus mAdjustSoundSync "+adjustSoundSync);
            Log.e(logTag, "handleMsgEarbudStatus mEqualizerType "+equalizerType);
            Log.e(logTag, "handleMsgEarbudStatus mTouchPadLock "+touchPadLock);
            Log.e(logTag, "handleMsgEarbudStatus mLeftTouchPadOption "+leftTouchPadOption);
            Log.e(logTag, "handleMsgEarbudStatus mRightTouchPadOption "+rightTouchPadOption);
            Log.e(logTag, "handleMsgEarbudStatus mVoiceWakeup "+voiceWakeup);
            Log.e(logTag, "handleMsgEarbudStatus mSpeakSeamlessly "+speakSeamlessly);
            Log.e(logTag, "handleMsgEarbudStatus mBixbyVoiceWakeUp "+bixbyVoiceWakeUp);
            Log.e(logTag, "handleMsgEarbudStatus mDetectConversations "+detectConversations);
            Log.e(logTag, "handleMsgEarbudStatus mHearingEnhancements "+hearingEnhancements);


            // Only coupling and the three battery levels are reported, each as the decimal text of
            // a signed byte. Listeners read the other fields from the public members.
            Bundle2 budsStatus = new Bundle2("EARBUD_STATUS", true);

            budsStatus.putString("COUPLING_STATUS", String.valueOf(coupled));
            budsStatus.putString("L_BATTEYR_LEVEL", String.valueOf(budsBatteryLevels[0]));
            budsStatus.putString("R_BATTEYR_LEVEL", String.valueOf(budsBatteryLevels[1]));
            budsStatus.putString("CRADLE_BATTEYR_LEVEL", String.valueOf(cradleBatteryLevel));
            listener.onResult(HearableMessage.MSG_EARBUD_STATUS, budsStatus);
        }else {
            Log.e(logTag, "not support msgVersion/data.Length"+data.length);
        }
    }

    /**
     * Takes the text after the first underscore, up to the line break, as this side's result. With
     * no underscore, indexOf gives -1 and the text starts at index 0.
     */
    public final void handleMicCradleTestModeOn(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf("_") + 1);

        LogHelper.appendAndLog(new StringBuilder("MIC_CRADLE_TEST_MODE_ON "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        // Reports only after both slots differ from the "" they are reset to, and then resets them
        // for the next pair. The first side to answer is simply stored.
        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_MIC_CRADLE_TEST_MODE_ON, res);
            leftResult = "";
            rightResult = "";
        }
    }

    /**
     * Identical to the mode-on handler apart from the log label and the report message.
     */
    public final void handleMicCradleTestModeOff(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf("_") + 1);

        LogHelper.appendAndLog(new StringBuilder("MIC_CRADLE_TEST_MODE_OFF "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_MIC_CRADLE_TEST_MODE_OFF, res);
            leftResult = "";
            rightResult = "";
        }
    }

    /**
     * Parses nine comma-separated readings from after the first comma and averages them three at a
     * time into the selected side's three ANC mic fields.
     */
    public final void handleAncMicSoundTest(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf(",") + 1);
        LogHelper.appendAndLog(new StringBuilder("handleAncMicSoundTest "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);
        // split drops trailing empty strings, so a reply that ends in commas can fall short of
        // nine fields.
        String[] splitted = result.split(",");

        // A reply with any other number of fields is logged and ignored, leaving that side
        // pending.
        if(splitted.length != 9) {
            Log.i(logTag, "handleAncMicSoundTest wrong param!");
            return;
        }

        try {
            if (earbud == Earbud.LEFT) {
                // The average is an integer that truncates toward zero: readings 10, 11 and 13
                // give 34 / 3 = 11, and -10, -11 and -13 give -11.
                ancMic1Left = (Integer.parseInt(splitted[0]) + Integer.parseInt(splitted[1]) + Integer.parseInt(splitted[2])) / 3;
                ancMic2Left = (Integer.parseInt(splitted[3]) + Integer.parseInt(splitted[4]) + Integer.parseInt(splitted[5])) / 3;
                ancMic3Left = (Integer.parseInt(splitted[6]) + Integer.parseInt(splitted[7]) + Integer.parseInt(splitted[8])) / 3;
            } else if (earbud == Earbud.RIGHT) {
                ancMic1Right = (Integer.parseInt(splitted[0]) + Integer.parseInt(splitted[1]) + Integer.parseInt(splitted[2])) / 3;
                ancMic2Right = (Integer.parseInt(splitted[3]) + Integer.parseInt(splitted[4]) + Integer.parseInt(splitted[5])) / 3;
                ancMic3Right = (Integer.parseInt(splitted[6]) + Integer.parseInt(splitted[7]) + Integer.parseInt(splitted[8])) / 3;
            }

            // Reports only after both sides have filled all three values, then restores -999 so
            // the next test starts as pending.
            if (ancMic1Left != -999 && ancMic2Left != -999 && ancMic3Left != -999 &&
                    ancMic1Right != -999 && ancMic2Right != -999 && ancMic3Right != -999) {
                Bundle2 res = new Bundle2(null, true);
                res.putInt("L_ANC_MIC1_VALUE", ancMic1Left);
                res.putInt("L_ANC_MIC2_VALUE", ancMic2Left);
                res.putInt("L_ANC_MIC3_VALUE", ancMic3Left);
                res.putInt("R_ANC_MIC1_VALUE", ancMic1Right);
                res.putInt("R_ANC_MIC2_VALUE", ancMic2Right);
                res.putInt("R_ANC_MIC3_VALUE", ancMic3Right);
                listener.onResult(HearableMessage.MSG_ANC_MIC_SOUND, res);

                ancMic1Left = -999;
                ancMic2Left = -999;
                ancMic3Left = -999;
                ancMic1Right = -999;
                ancMic2Right = -999;
                ancMic3Right = -999;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the same parsing and averaging as the ANC handler, but writes the ambient fields and
     * reports the ambient message.
     */
    public final void handleAmbientMicSoundTest(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf(",") + 1);
        LogHelper.appendAndLog(new StringBuilder("handleAmbientMicSoundTest "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);
        String[] splitted = result.split(",");

        if(splitted.length != 9) {
            Log.i(logTag, "handleAncMicSoundTest wrong param!");
            return;
        }

        try {
            if (earbud == Earbud.LEFT) {
                ambientMic1Left = (Integer.parseInt(splitted[0]) + Integer.parseInt(splitted[1]) + Integer.parseInt(splitted[2])) / 3;
                ambientMic2Left = (Integer.parseInt(splitted[3]) + Integer.parseInt(splitted[4]) + Integer.parseInt(splitted[5])) / 3;
                ambientMic3Left = (Integer.parseInt(splitted[6]) + Integer.parseInt(splitted[7]) + Integer.parseInt(splitted[8])) / 3;
            } else if (earbud == Earbud.RIGHT) {
                ambientMic1Right = (Integer.parseInt(splitted[0]) + Integer.parseInt(splitted[1]) + Integer.parseInt(splitted[2])) / 3;
                ambientMic2Right = (Integer.parseInt(splitted[3]) + Integer.parseInt(splitted[4]) + Integer.parseInt(splitted[5])) / 3;
                ambientMic3Right = (Integer.parseInt(splitted[6]) + Integer.parseInt(splitted[7]) + Integer.parseInt(splitted[8])) / 3;
            }


            if (ambientMic1Left != -999 && ambientMic2Left != -999 && ambientMic3Left != -999 &&
                    ambientMic1Right != -999 && ambientMic2Right != -999 && ambientMic3Right != -999) {
                Bundle2 res = new Bundle2(null, true);
                res.putInt("L_AMBIENT_MIC1_VALUE", ambientMic1Left);
                res.putInt("L_AMBIENT_MIC2_VALUE", ambientMic2Left);
                res.putInt("L_AMBIENT_MIC3_VALUE", ambientMic3Left);
                res.putInt("R_AMBIENT_MIC1_VALUE", ambientMic1Right);
                res.putInt("R_AMBIENT_MIC2_VALUE", ambientMic2Right);
                res.putInt("R_AMBIENT_MIC3_VALUE", ambientMic3Right);
                listener.onResult(HearableMessage.MSG_AMBIENT_MIC_SOUND, res);

                ambientMic1Left = -999;
                ambientMic2Left = -999;
                ambientMic3Left = -999;
                ambientMic1Right = -999;
                ambientMic2Right = -999;
                ambientMic3Right = -999;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the payload into left and right halves, converts each to an int through bytesToInt
     * and divides by 1000 before reporting both. The report is sent even on failure, with -1 for
     * both sides.
     */
    public final void handleResetRecoveryVoltage(byte[] rawData) {
        Log.i(logTag, "handleResetRecoveryVoltage " + ByteUtils2.toHexString(rawData, rawData.length));
        // With an odd length, the middle byte goes to the right half: 5 bytes give 2 on the left
        // and 3 on the right.
        byte[] left = Arrays.copyOfRange(rawData, 0, rawData.length/2);
        byte[] right = Arrays.copyOfRange(rawData, rawData.length/2, rawData.length);

        Log.i(logTag, "handleResetRecoveryVoltage before leftData : " + ByteUtils2.toHexString(left, left.length));
        Log.i(logTag, "handleResetRecoveryVoltage before rightData : " + ByteUtils2.toHexString(right, right.length));

        // Each half goes through reverseBytes before the big-endian read below; the logs before
        // and after show its effect.
        ByteUtils2.reverseBytes(left);
        ByteUtils2.reverseBytes(right);

        Log.i(logTag, "handleResetRecoveryVoltage after leftData : " + ByteUtils2.toHexString(left, left.length));
        Log.i(logTag, "handleResetRecoveryVoltage after rightData : " + ByteUtils2.toHexString(right, right.length));

        int l = -1, r = -1;

        try {
            // A half longer than 4 bytes does not fit bytesToInt's int. An error return of -1 or
            // -2 becomes 0 after the division below, not -1.
            l = bytesToInt(left, 0, left.length, true);
            r = bytesToInt(right, 0, right.length, true);
            // Integer division truncates: a raw 4999 gives 4, and 5000 gives 5.
            l /= 1000;
            r /= 1000;
            Log.i(logTag, "handleResetRecoveryVoltage left : " + l);
            Log.i(logTag, "handleResetRecoveryVoltage right : " + r);
        } catch (Exception e) {
            e.printStackTrace();
            l = -1;
            r = -1;
        }

        // The listener must look up these keys with exactly the same spelling.
        Bundle2 voltage = new Bundle2(null, true);
        voltage.putInt("L_RECOVERTY_VOLTAGE", l);
        voltage.putInt("R_RECOVERTY_VOLTAGE", r);
        listener.onResult(HearableMessage.MSG_BATTERY_RECOVERY_VOLTAGE_READ, voltage);
    }

    /**
     * Takes the text after the first comma, up to the line break, and pairs it like the other
     * two-sided handlers.
     */
    public final void handleDeviceId(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf(",") + 1);

        LogHelper.appendAndLog(new StringBuilder("DEVICE ID "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_DEVICE_ID, res);
            leftResult = "";
            rightResult = "";
        }
    }

    /**
     * Pairs like handleDeviceId but reports MSG_BT_ID. Both slots are logged after each side is
     * stored.
     */
    public final void handleBtId(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf(",") + 1);

        LogHelper.appendAndLog(new StringBuilder("BT_ID "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        Log.i(logTag, "BT_ID LEFT = " + leftResult + ", RIGHT = " + rightResult);

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_BT_ID, res);
            leftResult = "";
            rightResult = "";
        }
    }

    /**
     * Pairs the FCBTTEST replies in the same way and reports MSG_BT_RSSI.
     */
    public final void handleBtRssi(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf(",") + 1);

        LogHelper.appendAndLog(new StringBuilder("BT_RSSI "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        Log.i(logTag, "BT_RSSI LEFT = " + leftResult + ", RIGHT = " + rightResult);

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_BT_RSSI, res);
            leftResult = "";
            rightResult = "";
        }
    }

    /**
     * Decodes a factory command reply as text and hands it to the handler its tag selects. For
     * tags shared by several tests, testState picks the handler, and a shared tag under a state
     * with no branch is dropped without a report. Text with no known tag is reported raw under
     * DATA.
     */
    public final void handleFactoryHiddenCmdData(byte[] data) {
        // new String(byte[]) decodes with the platform default charset.
        String value = new String(data);
        Log.i(logTag, "handleFactoryHiddenCmdData : " + value);

        if(value.contains(leftFcBtTestTag)) {
            handleBtRssi(Earbud.LEFT, value);
        }
        else if(value.contains(rightFcBtTestTag)) {
            handleBtRssi(Earbud.RIGHT, value);
        }
        else if(value.contains(leftBtIdTestTag)) {
            handleBtId(Earbud.LEFT, value);
        }
        else if(value.contains(rightBtIdTestTag)) {
            handleBtId(Earbud.RIGHT, value);
        }
        else if(value.contains(leftProximityOnTag)) {
            // Only PROXIMITY and PROXIMITY_CAL use this tag; under any other state the reply is
            // dropped.
            if(testState == TestState.PROXIMITY) {
                Log.i(logTag, "LEFT PROXIMITY = " + value);
                handleProximityManual(Earbud.LEFT, value);
            }
            else if(testState == TestState.PROXIMITY_CAL) {
                Log.i(logTag, "LEFT PROXIMITY_CAL = " + value);
                handleProximityCal(Earbud.LEFT, value);
            }
        }
        else if(value.contains(rightProximityOnTag)) {
            if(testState == TestState.PROXIMITY) {
                Log.i(logTag, "RIGHT PROXIMITY = " + value);
                handleProximityManual(Earbud.RIGHT, value);
            }
            else if(testState == TestState.PROXIMITY_CAL) {
                Log.i(logTag, "RIGHT PROXIMITY_CAL = " + value);
                handleProximityCal(Earbud.RIGHT, value);
            }
        }
        else if(value.contains(leftBatteryTestTag)) {
            // One battery-test tag serves three tests, and the state set by the last charging or
            // consumption request picks the handler.
            if(testState == TestState.CHARGING_CURRENT) {
                Log.i(logTag, "LEFT CHARGING_CURRENT = " + value);
                handleChargingCurrent(Earbud.LEFT, value);
            }
            else if(testState == TestState.CHARGING_VOLTAGE) {
                Log.i(logTag, "LEFT CHARGING_VOLTAGE = " + value);
                handleChargingVoltage(Earbud.LEFT, value);
            }
            else if(testState == TestState.CONSUMPTION_CURRENT) {
                Log.i(logTag, "LEFT CONSUMPTION_CURRENT = " + value);
                handleConsumptionCurrent(Earbud.LEFT, value);
            }
        }
        else if(value.contains(rightBatteryTestTag)) {
            if(testState == TestState.CHARGING_CURRENT) {
                Log.i(logTag, "RIGHT CHARGING_CURRENT = " + value);
                handleChargingCurrent(Earbud.RIGHT, value);
            }
            else if(testState == TestState.CHARGING_VOLTAGE) {
                Log.i(logTag, "RIGHT CHARGING_VOLTAGE = " + value);
                handleChargingVoltage(Earbud.RIGHT, value);
            }
            else if(testState == TestState.CONSUMPTION_CURRENT) {
                Log.i(logTag, "RIGHT CONSUMPTION_CURRENT = " + value);
                handleConsumptionCurrent(Earbud.RIGHT, value);
            }
        }
        else if(value.contains(leftFuelGaugeOnTag)) {
            Log.i(logTag, "LEFT BATTERY LEVEL = " + value);
            handleBatteryLevel(Earbud.LEFT, value);
        }
        else if(value.contains(rightFuelGaugeOnTag)) {
            Log.i(logTag, "RIGHT BATTERY LEVEL = " + value);
            handleBatteryLevel(Earbud.RIGHT, value);
        }
        else if(value.contains(leftTempTestTag)) {
            handleTemperature(Earbud.LEFT, value);
        }
        else if(value.contains(rightTempTestTag)) {
            handleTemperature(Earbud.RIGHT, value);
        }
        else if(value.contains(leftTsppTestTag)) {
            if(testState == TestState.TSP_ABS_NO_TOUCH) {
                handleTspAbsNoTouch(Earbud.LEFT, value);
            }
            else if(testState == TestState.TSP_2_CM_ABS_NO_TOUCH) {
                handleTsp2CmAbsNoTouch(Earbud.LEFT, value);
            }
            else if(testState == TestState.TSP_3_CM_ABS_NO_TOUCH) {
                handleTsp3CmAbsNoTouch(Earbud.LEFT, value);
            }
            else if(testState == TestState.TSP_1_DELTA_NO_TOUCH) {
                handleTsp1DeltaNoTouch(Earbud.LEFT, value);
            }
            else if(testState == TestState.TSP_2_CM_DELTA_NO_TOUCH) {
                Log.i(logTag, "LEFT TSP_2_CM_DELTA_NO_TOUCH = " + value);
                handleTsp2CmDeltaNoTouch(Earbud.LEFT, value);
            }
            else if(testState == TestState.TSP_3_CM_DELTA_NO_TOUCH) {
                Log.i(logTag, "LEFT TSP_3_CM_DELTA_NO_TOUCH = " + value);
                handleTsp3CmDeltaNoTouch(Earbud.LEFT, value);
            }
            else if(testState == TestState.TSP_1_DELTA_TOUCH) {
                handleTsp1DeltaTouch(Earbud.LEFT, value);
            }
            else if(testState == TestState.TSP_2_CM_DELTA_TOUCH) {
                handleTsp2CmDeltaTouch(Earbud.LEFT, value);
            }
            else if(testState == TestState.TSP_3_CM_DELTA_TOUCH) {
                handleTsp3CmDeltaTouch(Earbud.LEFT, value);
            }
        }
        else if(value.contains(rightTsppTestTag)) {
            if(testState == TestState.TSP_ABS_NO_TOUCH) {
                handleTspAbsNoTouch(Earbud.RIGHT, value);
            }
            else if(testState == TestState.TSP_2_CM_ABS_NO_TOUCH) {
                handleTsp2CmAbsNoTouch(Earbud.RIGHT, value);
            }
            else if(testState == TestState.TSP_3_CM_ABS_NO_TOUCH) {
                handleTsp3CmAbsNoTouch(Earbud.RIGHT, value);
            }
            else if(testState == TestState.TSP_1_DELTA_NO_TOUCH) {
                handleTsp1DeltaNoTouch(Earbud.RIGHT, value);
            }
            else if(testState == TestState.TSP_2_CM_DELTA_NO_TOUCH) {
                Log.i(logTag, "RIGHT TSP_2_CM_DELTA_NO_TOUCH = " + value);
                handleTsp2CmDeltaNoTouch(Earbud.RIGHT, value);
            }
            else if(testState == TestState.TSP_3_CM_DELTA_NO_TOUCH) {
                Log.i(logTag, "RIGHT TSP_3_CM_DELTA_NO_TOUCH = " + value);
                handleTsp3CmDeltaNoTouch(Earbud.RIGHT, value);
            }
            else if(testState == TestState.TSP_1_DELTA_TOUCH) {
                handleTsp1DeltaTouch(Earbud.RIGHT, value);
            }
            else if(testState == TestState.TSP_2_CM_DELTA_TOUCH) {
                handleTsp2CmDeltaTouch(Earbud.RIGHT, value);
            }
            else if(testState == TestState.TSP_3_CM_DELTA_TOUCH) {
                handleTsp3CmDeltaTouch(Earbud.RIGHT, value);
            }
        }
        else if(value.contains(leftSpeakerOffTag)) {
            if(testState == TestState.CRADLE_TEST_MODE_ON) {
                Log.i(logTag, "LEFT MSG_MIC_CRADLE_TEST_MODE_ON = " + value);
                handleMicCradleTestModeOn(Earbud.LEFT, value);
            }
            else if(testState == TestState.CRADLE_TEST_MODE_OFF) {
                Log.i(logTag, "LEFT MSG_MIC_CRADLE_TEST_MODE_OFF = " + value);
                handleMicCradleTestModeOff(Earbud.LEFT, value);
            }
            else if(testState == TestState.MIC_LOOPBACK_VOLUME_MAX) {
                Log.i(logTag, "LEFT MIC_LOOPBACK_VOLUME_MAX = " + value);
                handleMicLoopbackVolumeMax(Earbud.LEFT);
            }
        }
        else if(value.contains(rightSpeakerOffTag)) {
            if(testState == TestState.CRADLE_TEST_MODE_ON) {
                Log.i(logTag, "RIGHT MSG_MIC_CRADLE_TEST_MODE_ON = " + value);
                handleMicCradleTestModeOn(Earbud.RIGHT, value);
            }
            else if(testState == TestState.CRADLE_TEST_MODE_OFF) {
                Log.i(logTag, "RIGHT MSG_MIC_CRADLE_TEST_MODE_OFF = " + value);
                handleMicCradleTestModeOff(Earbud.RIGHT, value);
            }
            else if(testState == TestState.MIC_LOOPBACK_VOLUME_MAX) {
                Log.i(logTag, "RIGHT MIC_LOOPBACK_VOLUME_MAX = " + value);
                handleMicLoopbackVolumeMax(Earbud.RIGHT);
            }
        }
        else if(value.contains(leftSpeakerOnTag) || value.contains(rightSpeakerOnTag)) {
            // value is replaced by the extracted part, so the logs and reports below show the
            // extract, not the raw reply.
            value = ResultText.extract(value, "\r\n", value.indexOf(",") + 1);
            if(testState == TestState.MIC_1_1000HZ_LOOPBACK_LEFT) {
                Log.i(logTag, "LEFT MSG_MIC_1_1000HZ_LOOPBACK_LEFT = " + value);
                Bundle2 res = new Bundle2(null, true);
                res.putString("RESULT", value);
                listener.onResult(HearableMessage.MSG_MIC_1_1000HZ_LOOPBACK_LEFT, res);
            }
            else if(testState == TestState.MIC_1_1000HZ_LOOPBACK_RIGHT) {
                Log.i(logTag, "RIGHT MSG_MIC_1_1000HZ_LOOPBACK_RIGHT = " + value);
                Bundle2 res = new Bundle2(null, true);
                res.putString("RESULT", value);
                listener.onResult(HearableMessage.MSG_MIC_1_1000HZ_LOOPBACK_RIGHT, res);
            }
            else if(testState == TestState.MIC_2_1000HZ_LOOPBACK_LEFT) {
                Log.i(logTag, "LEFT MSG_MIC_2_1000HZ_LOOPBACK_LEFT = " + value);
                Bundle2 res = new Bundle2(null, true);
                res.putString("RESULT", value);
                listener.onResult(HearableMessage.MSG_MIC_2_1000HZ_LOOPBACK_LEFT, res);
            }
            else if(testState == TestState.MIC_2_1000HZ_LOOPBACK_RIGHT) {
                Log.i(logTag, "RIGHT MSG_MIC_2_1000HZ_LOOPBACK_RIGHT = " + value);
                Bundle2 res = new Bundle2(null, true);
                res.putString("RESULT", value);
                listener.onResult(HearableMessage.MSG_MIC_2_1000HZ_LOOPBACK_RIGHT, res);
            }
            else if(testState == TestState.MIC_3_1000HZ_LOOPBACK_LEFT) {
                Log.i(logTag, "LEFT MSG_MIC_3_1000HZ_LOOPBACK_LEFT = " + value);
                Bundle2 res = new Bundle2(null, true);
                res.putString("RESULT", value);
                listener.onResult(HearableMessage.MSG_MIC_3_1000HZ_LOOPBACK_LEFT, res);
            }
            else if(testState == TestState.MIC_3_1000HZ_LOOPBACK_RIGHT) {
                Log.i(logTag, "RIGHT MSG_MIC_3_1000HZ_LOOPBACK_RIGHT = " + value);
                Bundle2 res = new Bundle2(null, true);
                res.putString("RESULT", value);
                listener.onResult(HearableMessage.MSG_MIC_3_1000HZ_LOOPBACK_RIGHT, res);
            }
            else if(testState == TestState.MIC_1_1500HZ_LOOPBACK_LEFT) {
                Log.i(logTag, "LEFT MSG_MIC_1_1500HZ_LOOPBACK_LEFT = " + value);
                Bundle2 res = new Bundle2(null, true);
                res.putString("RESULT", value);
                listener.onResult(HearableMessage.MSG_MIC_1_1500HZ_LOOPBACK_LEFT, res);
            }
            else if(testState == TestState.MIC_1_1500HZ_LOOPBACK_RIGHT) {
                Log.i(logTag, "RIGHT MSG_MIC_1_1500HZ_LOOPBACK_RIGHT = " + value);
                Bundle2 res = new Bundle2(null, true);
                res.putString("RESULT", value);
                listener.onResult(HearableMessage.MSG_MIC_1_1500HZ_LOOPBACK_RIGHT, res);
            }
            else if(testState == TestState.MIC_2_1500HZ_LOOPBACK_LEFT) {
                Log.i(logTag, "LEFT MSG_MIC_2_1500HZ_LOOPBACK_LEFT = " + value);
                Bundle2 res = new Bundle2(null, true);
                res.putString("RESULT", value);
                listener.onResult(HearableMessage.MSG_MIC_2_1500HZ_LOOPBACK_LEFT, res);
            }
            else if(testState == TestState.MIC_2_1500HZ_LOOPBACK_RIGHT) {
                Log.i(logTag, "RIGHT MSG_MIC_2_1500HZ_LOOPBACK_RIGHT = " + value);
                Bundle2 res = new Bundle2(null, true);
                res.putString("RESULT", value);
                listener.onResult(HearableMessage.MSG_MIC_2_1500HZ_LOOPBACK_RIGHT, res);
            }
            else if(testState == TestState.MIC_3_1500HZ_LOOPBACK_LEFT) {
                Log.i(logTag, "LEFT MSG_MIC_3_1500HZ_LOOPBACK_LEFT = " + value);
                Bundle2 res = new Bundle2(null, true);
                res.putString("RESULT", value);
                listener.onResult(HearableMessage.MSG_MIC_3_1500HZ_LOOPBACK_LEFT, res);
            }
            else if(testState == TestState.MIC_3_1500HZ_LOOPBACK_RIGHT) {
                Log.i(logTag, "RIGHT MSG_MIC_3_1500HZ_LOOPBACK_RIGHT = " + value);
                Bundle2 res = new Bundle2(null, true);
                res.putString("RESULT", value);
                listener.onResult(HearableMessage.MSG_MIC_3_1500HZ_LOOPBACK_RIGHT, res);
            }
            else if(testState == TestState.MIC_1_500HZ_LOOPBACK_LEFT) {
                Log.i(logTag, "LEFT MSG_MIC_1_500HZ_LOOPBACK_LEFT = " + value);
                Bundle2 res = new Bundle2(null, true);
                res.putString("RESULT", value);
                listener.onResult(HearableMessage.MSG_MIC_1_500HZ_LOOPBACK_LEFT, res);
            }
            else if(testState == TestState.MIC_1_500HZ_LOOPBACK_RIGHT) {
                Log.i(logTag, "RIGHT MSG_MIC_1_500HZ_LOOPBACK_RIGHT = " + value);
                Bundle2 res = new Bundle2(null, true);
                res.putString("RESULT", value);
                listener.onResult(HearableMessage.MSG_MIC_1_500HZ_LOOPBACK_RIGHT, res);
            }
            else if(testState == TestState.MIC_2_500HZ_LOOPBACK_LEFT) {
                Log.i(logTag, "LEFT MSG_MIC_2_500HZ_LOOPBACK_LEFT = " + value);
                Bundle2 res = new Bundle2(null, true);
                res.putString("RESULT", value);
                listener.onResult(HearableMessage.MSG_MIC_2_500HZ_LOOPBACK_LEFT, res);
            }
            else if(testState == TestState.MIC_2_500HZ_LOOPBACK_RIGHT) {
                Log.i(logTag, "RIGHT MSG_MIC_2_500HZ_LOOPBACK_RIGHT = " + value);
                Bundle2 res = new Bundle2(null, true);
                res.putString("RESULT", value);
                listener.onResult(HearableMessage.MSG_MIC_2_500HZ_LOOPBACK_RIGHT, res);
            }
            else if(testState == TestState.MIC_3_500HZ_LOOPBACK_LEFT) {
                Log.i(logTag, "LEFT MSG_MIC_3_500HZ_LOOPBACK_LEFT = " + value);
                Bundle2 res = new Bundle2(null, true);
                res.putString("RESULT", value);
                listener.onResult(HearableMessage.MSG_MIC_3_500HZ_LOOPBACK_LEFT, res);
            }
            else if(testState == TestState.MIC_3_500HZ_LOOPBACK_RIGHT) {
                Log.i(logTag, "RIGHT MSG_MIC_3_500HZ_LOOPBACK_RIGHT = " + value);
                Bundle2 res = new Bundle2(null, true);
                res.putString("RESULT", value);
                listener.onResult(HearableMessage.MSG_MIC_3_500HZ_LOOPBACK_RIGHT, res);
            }
            else {
                Bundle2 res = new Bundle2(null, true);
                res.putString("RESULT", value);
                listener.onResult(HearableMessage.MSG_FACTORY_HIDDEN_DATA, res);
            }
        }
        else if(value.contains(leftDeviceIdTag) && value.contains(rightDeviceIdTag)) {
            Log.i(logTag, "DEVICE_ID_TAG = " + value);
            handleDeviceIdEx(value);
        }
        else if(value.contains(leftDeviceIdTag)) {
            Log.i(logTag, "LEFT_DEVICE_ID_TAG = " + value);
            handleDeviceId(Earbud.LEFT, value);
        }
        else if(value.contains(rightDeviceIdTag)) {
            Log.i(logTag, "RIGHT_DEVICE_ID_TAG = " + value);
            handleDeviceId(Earbud.RIGHT, value);
        }
        else if(value.contains(leftLoopTestTag)) {
            Log.i(logTag, "LEFT_MIC_SOUND_TEST = " + value);
            if(testState == TestState.ANC_MIC_SOUND_TEST) {
                handleAncMicSoundTest(Earbud.LEFT, value);
            }
            else if(testState == TestState.AMBIENT_MIC_SOUND_TEST) {
                handleAmbientMicSoundTest(Earbud.LEFT, value);
            }
        }
        else if(value.contains(rightLoopTestTag)) {
            Log.i(logTag, "RIGHT_MIC_SOUND_TEST = " + value);
            if(testState == TestState.ANC_MIC_SOUND_TEST) {
                handleAncMicSoundTest(Earbud.RIGHT, value);
            }
            else if(testState == TestState.AMBIENT_MIC_SOUND_TEST) {
                handleAmbientMicSoundTest(Earbud.RIGHT, value);
            }
        }
        else {
            Bundle2 res = new Bundle2(null, true);
            res.putString("DATA", value);
            listener.onResult(HearableMessage.MSG_FACTORY_HIDDEN_DATA, res);
        }
    }

    /**
     * Reports a reply that holds both sides' ids: the whole text goes out as both L_RESULT and
     * R_RESULT, and the slots are cleared. Splitting on line breaks is used only for logging.
     */
    public final void handleDeviceIdEx(String value) {
        Log.i(logTag, "handleDeviceIdEx : " + value);

        String[] result = value.split("\r\n");

        Log.i(logTag, "handleDeviceIdEx result length : " + result.length);
        for(int i = 0; i < result.length; i++) {
            Log.i(logTag, "handleDeviceIdEx result : " + result[i]);
        }

        leftResult = value;
        rightResult = value;

        if(value != "" && value != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_DEVICE_ID, res);
            leftResult = "";
            rightResult = "";
        }
    }

    /**
     * Only logs the mode reply in hex; messageHandler does the reporting.
     */
    public final void handleFactoryHiddenCmdMode(byte[] data) {
        Log.i(logTag, "handleFactoryHiddenCmdMode : " + ByteUtils2.toHexString(data, data.length));
    }

    /**
     * Reached only while testState is CONSUMPTION_CURRENT. Pairs the value after the first comma
     * like the other two-sided handlers.
     */
    public final void handleConsumptionCurrent(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf(",") + 1);

        LogHelper.appendAndLog(new StringBuilder("CONSUMPTION_CURRENT "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_CONSUMPTION_CURRENT, res);
            leftResult = "";
            rightResult = "";
        }
    }

    /**
     * Reached only while testState is CHARGING_CURRENT.
     */
    public final void handleChargingCurrent(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf(",") + 1);

        LogHelper.appendAndLog(new StringBuilder("CHARGING_CURRENT "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_CHARGING_CURRENT, res);
            leftResult = "";
            rightResult = "";
        }
    }

    /**
     * Reached only while testState is CHARGING_VOLTAGE.
     */
    public final void handleChargingVoltage(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf(",") + 1);

        LogHelper.appendAndLog(new StringBuilder("CHARGING_VOLTAGE "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_CHARGING_VOLTAGE, res);
            leftResult = "";
            rightResult = "";
        }
    }

    /**
     * Reached from the temperature tags in any state.
     */
    public final void handleTemperature(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf(",") + 1);

        LogHelper.appendAndLog(new StringBuilder("TEMPERATURE "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_TEMPERATURE, res);
            leftResult = "";
            rightResult = "";
        }
    }

    /**
     * Reached from the fuel-gauge tags in any state.
     */
    public final void handleBatteryLevel(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf(",") + 1);

        LogHelper.appendAndLog(new StringBuilder("BATTERY LEVEL "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_BATTERY_LEVEL, res);
            leftResult = "";
            rightResult = "";
        }
    }

    /**
     * Keeps only the third of three comma-separated values for each side. Example: a result of
     * "12,34,56" stores "56". Any other count is logged and returns, leaving the slots as they
     * were.
     */
    public final void handleProximityManual(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf(",") + 1);
        String[] resultArray = result.split(",");

        LogHelper.appendAndLog(new StringBuilder("PROXIMITY MANUAL "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(resultArray.length != 3) {
            Log.i(logTag, "PROXIMITY MANUAL wrong param : " + result);
            return;
        }

        // Only the third field is kept for pairing; the other two appear only in the log.
        if(earbud == Earbud.LEFT) leftResult = resultArray[2];
        else rightResult = resultArray[2];

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_PROXIMITY_MANUAL, res);
            leftResult = "";
            rightResult = "";
        }
    }

    /**
     * Any occurrence of resultNg anywhere in the reply, including the tag, makes this side Fail.
     * Everything else is Pass, including an empty or garbled reply.
     */
    public final void handleProximityCal(Earbud earbud, String data) {
        String result;
        if(data.contains(resultNg)) {
            result = "Fail";
        }
        else {
            result = "Pass";
        }

        LogHelper.appendAndLog(new StringBuilder("PROXIMITY CAL "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_PROXIMITY_CAL, res);
            leftResult = "";
            rightResult = "";
        }
    }

    /**
     * Ignores the reply text. Each side only records resultOk, and one combined RESULT of OK is
     * reported when both have answered.
     */
    public final void handleMicLoopbackVolumeMax(Earbud earbud) {
        if(earbud == Earbud.LEFT) leftResult = resultOk;
        else rightResult = resultOk;

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("RESULT", resultOk);
            listener.onResult(HearableMessage.MSG_MIC_LOOPBACK_VOLUME_MAX, res);
            leftResult = "";
            rightResult = "";
        }
    }

    /**
     * The nine TSP handlers share one shape: the text after the first underscore, up to the line
     * break, becomes this side's result, and the pair is reported under the handler's own message.
     */
    public final void handleTspAbsNoTouch(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf("_") + 1);

        LogHelper.appendAndLog(new StringBuilder("TSP_ABS_NO_TOUCH "), (earbud == Earbud.LEFT) ? "LEFT" : "RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_TSP_ABS_NO_TOUCH, res);
            leftResult = "";
            rightResult = "";
        }
    }

    public final void handleTsp2CmAbsNoTouch(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf("_") + 1);

        LogHelper.appendAndLog(new StringBuilder("TSP_2_CM_ABS_NO_TOUCH "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_TSP_2_CM_ABS_NO_TOUCH, res);
            leftResult = "";
            rightResult = "";
        }
    }

    public final void handleTsp3CmAbsNoTouch(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf("_") + 1);

        LogHelper.appendAndLog(new StringBuilder("TSP_3_CM_ABS_NO_TOUCH "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_TSP_3_CM_ABS_NO_TOUCH, res);
            leftResult = "";
            rightResult = "";
        }
    }

    public final void handleTsp1DeltaNoTouch(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf("_") + 1);

        LogHelper.appendAndLog(new StringBuilder("TSP_1_DELTA_NO_TOUCH "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_TSP_1_DELTA_NO_TOUCH, res);
            leftResult = "";
            rightResult = "";
        }
    }

    public final void handleTsp2CmDeltaNoTouch(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf("_") + 1);

        LogHelper.appendAndLog(new StringBuilder("TSP_2_CM_DELTA_NO_TOUCH "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_TSP_2_CM_DELTA_NO_TOUCH, res);
            leftResult = "";
            rightResult = "";
        }
    }

    public final void handleTsp3CmDeltaNoTouch(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf("_") + 1);

        LogHelper.appendAndLog(new StringBuilder("TSP_3_CM_DELTA_NO_TOUCH "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_TSP_3_CM_DELTA_NO_TOUCH, res);
            leftResult = "";
            rightResult = "";
        }
    }

    public final void handleTsp1DeltaTouch(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf("_") + 1);

        LogHelper.appendAndLog(new StringBuilder("TSP_1_DELTA_TOUCH "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_TSP_1_DELTA_TOUCH, res);
            leftResult = "";
            rightResult = "";
        }
    }

    public final void handleTsp2CmDeltaTouch(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf("_") + 1);

        LogHelper.appendAndLog(new StringBuilder("TSP_2_CM_DELTA_TOUCH "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_TSP_2_CM_DELTA_TOUCH, res);
            leftResult = "";
            rightResult = "";
        }
    }

    public final void handleTsp3CmDeltaTouch(Earbud earbud, String data) {
        String result = ResultText.extract(data, "\r\n", data.indexOf("_") + 1);

        LogHelper.appendAndLog(new StringBuilder("TSP_3_CM_DELTA_TOUCH "), (earbud == Earbud.LEFT) ? "LEFT" : " RIGHT", " : ", result, logTag);

        if(earbud == Earbud.LEFT) leftResult = result;
        else rightResult = result;

        if(leftResult != "" && rightResult != "") {
            Bundle2 res = new Bundle2(null, true);
            res.putString("L_RESULT", leftResult);
            res.putString("R_RESULT", rightResult);
            listener.onResult(HearableMessage.MSG_TSP_3_CM_DELTA_TOUCH, res);
            leftResult = "";
            rightResult = "";
        }
    }

    /**
     * Reports the raw reply as hex under RESULT, without interpreting it.
     */
    public final void handleResetBatteryCycle(byte[] rawData) {
        Log.i(logTag, "handleResetBatteryCycle : " + ByteUtils2.toHexString(rawData, rawData.length));
        Bundle2 res = new Bundle2(null, true);
        res.putString("RESULT", ByteUtils2.toHexString(rawData, rawData.length));
        listener.onResult(HearableMessage.MSG_BATTERY_CYCLE_RESET, res);
    }

    /**
     * Reads each half of the payload as a long through ByteUtils2.readLong, divides by 10000 and
     * rounds to a whole number. Any exception reports -1 for both sides.
     */
    public final void handleReadBatteryCycle(byte[] rawData) {
        Log.i(logTag, "handleReadBatteryCycle : " + ByteUtils2.toHexString(rawData, rawData.length));

        int l = -1, r = -1;

        try {
            // The right half starts at the midpoint and has the same length as the left, so with
            // an odd length the last byte is not read.
            Long left = ByteUtils2.readLong(rawData, 0, rawData.length/2, true);
            Long right = ByteUtils2.readLong(rawData, rawData.length/2, rawData.length/2, true);

            Log.i(logTag, "left : " + left);
            Log.i(logTag, "right : " + right);
            // String.format with %.0f rounds half up: a raw 125000 gives 12.5 and then 13, while
            // 124999 gives 12. A result too large for an int makes parseInt throw, which reports
            // -1.
            l = Integer.parseInt(String.format("%.0f", left.doubleValue() / 10000.0));
            r = Integer.parseInt(String.format("%.0f", right.doubleValue() / 10000.0));

            Log.i(logTag, "left : " + l);
            Log.i(logTag, "right : " + r);
        } catch (Exception e) {
            e.printStackTrace();
            l = -1;
            r = -1;
        }

        // Both values are reported even after a failure, as -1.
        Bundle2 bc = new Bundle2(null, true);
        bc.putInt("L_BATTERY_CYCLE", l);
        bc.putInt("R_BATTERY_CYCLE", r);
        listener.onResult(HearableMessage.MSG_BATTERY_CYCLE_READ, bc);
    }

    /**
     * Decodes a fixed-size history into a list of date and type bundles. The list is always
     * reported, and it is empty when the length is wrong.
     */
    public final void handleReadWaterDetectHistory(byte[] rawData) {
        Log.i(logTag, "handleReadWaterDetectHistory : " + ByteUtils2.toHexString(rawData, rawData.length));

        ArrayList<Bundle2> detectInfos = new ArrayList<>();

        // 20 records of 9 bytes: 8-byte timestamp followed by a type byte
        if(rawData.length == 180) {
            String value = "";
            // i steps by 9, so each slice holds one record, and the last slice starts at 171.
            for(int i = 0; i < 180; i += 9) {
                byte[] buffer = Arrays.copyOfRange(rawData, i, i + 9);
                // The first 8 bytes are read as a long and passed to Date as milliseconds since
                // the epoch.
                long time = ByteUtils2.readLong(buffer, 0, buffer.length - 1, false);
                String date = "NoDate";
                // A zero timestamp is reported as NoDate instead of the epoch.
                if(time != 0) {
                    Date d = new Date(time);
                    // Uses the default time zone and locale, giving twelve digits, two per field
                    // from year to second.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
                    date = formatter.format(d);
                }
                byte step = buffer[8];

                value = value + date;
                value = value + "=";
                value += step;
                value = value + ",";

                Bundle2 detectInfo = new Bundle2("WATER_DETECTION_INFO", true);
                detectInfo.putString("DATE", date);
                // TYPE holds the hex text of the type byte, while the log line above uses its
                // signed decimal value.
                detectInfo.putString("TYPE", ByteUtils2.toHexString(step));
                detectInfos.add(detectInfo);
            }
            Log.i(logTag, "waterDetectionHistory : " + value);
        } else {
            Log.i(logTag, "MESSAGE_RECV_READ_WATER_DETECT_HISTORY : wrong data!");
        }

        Bundle2 dh = new Bundle2(null, true);
        dh.putList("WATER_DETECT_HISTORY", detectInfos);
        listener.onResult(HearableMessage.MSG_WATER_DETECT_HISTORY, dh);
    }

    // Each set bit of the reversed 4-byte result marks a failed item
    public final Bundle2 handleSelfTest(byte[] data) {
        // Reorders the payload, reads its first 4 bytes as one int and maps each tested bit to
        // Pass or Fail. Fewer than 4 bytes makes getInt throw BufferUnderflowException, which
        // messageHandler does not catch.
        Log.i(logTag, "MESSAGE_RECV_SELF_TEST before : " + ByteUtils2.toHexString(data, data.length));
        ByteUtils2.reverseBytes(data);
        Log.i(logTag, "MESSAGE_RECV_SELF_TEST after : " + ByteUtils2.toHexString(data, data.length));
        // ByteBuffer.wrap reads big-endian by default, and the bit masks below apply to the int
        // read after the reordering.
        int flags = ByteBuffer.wrap(data).getInt();

        String hwVersion;
        // totalResult starts from the first item and becomes Fail as soon as any later bit is set.
        // Example: flags 0x00800001 fail the first item and the left hall item, so the total is
        // Fail.
        if((flags & 0x1) == 0) hwVersion = "Pass";
        else hwVersion = "Fail";
        String totalResult = hwVersion;

        String swVersion;
        if((flags & 0x2) == 0) swVersion = "Pass";
        else { totalResult = "Fail"; swVersion = "Fail"; }

        String touchFwVersion;
        if((flags & 0x4) == 0) touchFwVersion = "Pass";
        else { totalResult = "Fail"; touchFwVersion = "Fail"; }

        String leftSerialNumber;
        if((flags & 0x8) == 0) leftSerialNumber = "Pass";
        else { totalResult = "Fail"; leftSerialNumber = "Fail"; }

        String rightSerialNumber;
        if((flags & 0x10) == 0) rightSerialNumber = "Pass";
        else { totalResult = "Fail"; rightSerialNumber = "Fail"; }

        String leftBtAddress;
        if((flags & 0x20) == 0) leftBtAddress = "Pass";
        else { totalResult = "Fail"; leftBtAddress = "Fail"; }

        String rightBtAddress;
        if((flags & 0x40) == 0) rightBtAddress = "Pass";
        else { totalResult = "Fail"; rightBtAddress = "Fail"; }

        String leftAccX;
        if((flags & 0x80) == 0) leftAccX = "Pass";
        else { totalResult = "Fail"; leftAccX = "Fail"; }

        String leftAccY;
        if((flags & 0x100) == 0) leftAccY = "Pass";
        else { totalResult = "Fail"; leftAccY = "Fail"; }

        String leftAccZ;
        if((flags & 0x200) == 0) leftAccZ = "Pass";
        else { totalResult = "Fail"; leftAccZ = "Fail"; }

        String rightAccX;
        if((flags & 0x400) == 0) rightAccX = "Pass";
        else { totalResult = "Fail"; rightAccX = "Fail"; }

        String rightAccY;
        if((flags & 0x800) == 0) rightAccY = "Pass";
        else { rightAccY = "Fail"; totalResult = "Fail"; }

        String rightAccZ;
        if((flags & 0x1000) == 0) rightAccZ = "Pass";
        else { rightAccZ = "Fail"; totalResult = "Fail"; }

        String leftProximity;
        if((flags & 0x2000) == 0) leftProximity = "Pass";
        else { leftProximity = "Fail"; totalResult = "Fail"; }

        String rightProximity;
        if((flags & 0x4000) == 0) rightProximity = "Pass";
        else { totalResult = "Fail"; rightProximity = "Fail"; }

        String leftThermistor;
        if((flags & 0x8000) == 0) leftThermistor = "Pass";
        else { leftThermistor = "Fail"; totalResult = "Fail"; }

        String rightThermistor;
        if((flags & 0x10000) == 0) rightThermistor = "Pass";
        else { totalResult = "Fail"; rightThermistor = "Fail"; }

        // The hall checks use bits 23 and 24. Bits 17 to 22 and bits 25 and up are not examined,
        // so setting them never fails the total.
        String leftHall;
        if((flags & 0x800000) == 0) leftHall = "Pass";
        else { totalResult = "Fail"; leftHall = "Fail"; }

        String rightHall;
        if((flags & 0x1000000) == 0) rightHall = "Pass";
        else { rightHall = "Fail"; totalResult = "Fail"; }

        Log.i(logTag, "HW_version : " + hwVersion);
        Log.i(logTag, "SW_version : " + swVersion);
        Log.i(logTag, "Touch_FW_Version : " + touchFwVersion);
        Log.i(logTag, "LeftBTAddressString : " + leftSerialNumber);
        Log.i(logTag, "RightBTAddressString : " + rightSerialNumber);
        Log.i(logTag, "str_L_BTAddress : " + leftBtAddress);
        Log.i(logTag, "str_R_BTAddress : " + rightBtAddress);
        Log.i(logTag, "str_L_AccX : " + leftAccX);
        Log.i(logTag, "str_L_AccY : " + leftAccY);
        Log.i(logTag, "str_L_AccZ : " + leftAccZ);
        Log.i(logTag, "str_R_AccX : " + rightAccX);
        Log.i(logTag, "str_R_AccY : " + rightAccY);
        Log.i(logTag, "str_R_AccZ : " + rightAccZ);
        Log.i(logTag, "str_L_proxymity : " + leftProximity);
        Log.i(logTag, "str_R_proxymity : " + rightProximity);
        Log.i(logTag, "str_L_Therm : " + leftThermistor);
        Log.i(logTag, "str_R_Therm : " + rightThermistor);
        Log.i(logTag, "str_L_Hall : " + leftHall);
        Log.i(logTag, "str_R_Hall : " + rightHall);

        // Every item is reported under its own key along with TOTAL_RESULT, and the caller sends
        // this bundle to the listener.
        Bundle2 res = new Bundle2(null, true);
        res.putString("TOTAL_RESULT", totalResult);
        res.putString("HW_VERSION", hwVersion);
        res.putString("SW_VERSION", swVersion);
        res.putString("TOUCH_FW_VERSION", touchFwVersion);
        res.putString("L_SERIAL_NUMBER", leftSerialNumber);
        res.putString("R_SERIAL_NUMBER", rightSerialNumber);
        res.putString("L_BT_ADDRESS", leftBtAddress);
        res.putString("R_BT_ADDRESS", rightBtAddress);
        res.putString("L_ACCELERATOR_X", leftAccX);
        res.putString("L_ACCELERATOR_Y", leftAccY);
        res.putString("L_ACCELERATOR_Z", leftAccZ);
        res.putString("R_ACCELERATOR_X", rightAccX);
        res.putString("R_ACCELERATOR_Y", rightAccY);
        res.putString("R_ACCELERATOR_Z", rightAccZ);
        res.putString("L_PROXIMITY", leftProximity);
        res.putString("R_PROXIMITY", rightProximity);
        res.putString("L_THERMISTOR", leftThermistor);
        res.putString("R_THERMISTOR", rightThermistor);
        res.putString("L_HALL", leftHall);
        res.putString("R_HALL", rightHall);
        return res;
    }

    /**
     * Set by connectDevice and cleared by disconnect.
     */
    public String getDeviceName() { return deviceName; }

    /**
     * Set by connectDevice and not cleared by disconnect, so it keeps the last model.
     */
    public String getModelName() { return modelName; }

    /**
     * Any value other than LEFT returns the right version. Both versions are "" before a version
     * message arrives and after disconnect.
     */
    public String getSwVersion(Earbud earbud) {
        if(earbud == Earbud.LEFT) return leftSwVersion;
        else return rightSwVersion;
    }
}
