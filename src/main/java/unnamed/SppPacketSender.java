/*
 * Builds framed command and response packets and writes them to an SppConnectionManager. Each
 * public send method picks a one-byte sub-device code and an optional payload and hands them to
 * sendUnfragmentedPacket. That method checks the connection and the message type. It then lays out
 * a start marker, a two-byte header holding the response flag, a rolling sequence number and a
 * length, then the code, the payload, a CRC-16 and an end marker, and writes the frame. The only
 * mutable state the methods share is the sequence counter, which advances once per frame actually
 * built. The markers and the logging settings are read from DeviceConfig on every send.
 */
package unnamed;

import android.util.Log;

/**
 * Receives the arguments, sends commands or responses.
 */
public class SppPacketSender implements SppCommands {

    public static final String TAG = "PopcornSppPacketSender";

    public boolean active = false;

    public boolean paused = false;

    /**
     * The 'Sequence' field.
     */
    public int sequence = 0;

    /**
     * Every frame is written through this connection, and its getState result gates each send.
     */
    public SppConnectionManager connection;

    /**
     * The connection state is not checked here; sequence starts at 0 for each new sender.
     */
    public SppPacketSender(SppConnectionManager connection) {
        this.connection = connection;
    }

    /**
     * Sends a reply with message type 1, which sets bit 12 (0x1000) of the header. The caller's
     * command byte becomes the sub-device byte and the payload goes out as given.
     */
    @Override
    public void sendResponse(byte command, byte[] payload) {
        Log.v(TAG, "sendCommonMsg_Response");
        sendUnfragmentedPacket(1,
                command, payload);
    }

    /**
     * Requests use message type 0. A null payload means nothing sits between the sub-device byte
     * and the CRC, giving a 7-byte frame.
     */
    @Override
    public void sendSerialNumber() {
        Log.v(TAG, "sendCommonMsg_GetSerialNumber");
        sendUnfragmentedPacket(0,
                (byte) 41, null);
    }

    /**
     * The one-byte payload is the inverse flag of primaryBud. Unsigned value 1 sends 0, and any
     * other value sends 1; for example 0, or (byte) -1 read as 255, both send 1.
     */
    public void sendRoleSwitch(byte primaryBud) {
        Log.v(TAG, "sendCommonMsg_RoleSwitch");
        sendUnfragmentedPacket(0,
                (byte) 112,
                new byte[]{((primaryBud & 0xFF) == 1)
                        ? (byte) 0 : (byte) 1});
    }

    /**
     * An empty array gives the same 7-byte frame as null, because only payload.length enters the
     * size and the copy.
     */
    public void sendBuildInfo() {
        Log.v(TAG, "sendCommonMsg_BuildInfo");
        sendUnfragmentedPacket(0,
                (byte) 40,
                new byte[]{});
    }

    public void sendFactoryReset() {
        Log.v(TAG, "sendCommonMsg_FactoryReset");
        sendUnfragmentedPacket(0,
                (byte) 80,
                null);
    }

    /**
     * Negative literals are codes above 127 written in signed form, so (byte) -85 goes out as
     * 0xAB.
     */
    @Override
    public void sendSelfTest() {
        Log.v(TAG, "sendCommonMsg_SelfTest");
        sendUnfragmentedPacket(0,
                (byte) -85,
                null);
    }

    @Override
    public void sendWaterDetectionHistory() {
        Log.v(TAG, "sendCommonMsg_WaterDetectionHistory");
        sendUnfragmentedPacket(0,
                (byte) 35,
                null);
    }

    /**
     * (byte) -50 goes out as 0xCE and the reset code -49 as 0xCF. The reset sends an empty array
     * rather than null, which yields the same frame size.
     */
    @Override
    public void sendBatteryCycleCount() {
        Log.v(TAG, "sendCommonMsg_BatteryCycleCount");
        sendUnfragmentedPacket(0,
                (byte) -50,
                null);
    }

    @Override
    public void sendBatteryCycleReset() {
        Log.v(TAG, "sendCommonMsg_BatteryCycleReset");
        sendUnfragmentedPacket(0,
                (byte) -49,
                new byte[]{});
    }

    @Override
    public void sendBatteryRecoveryVoltage() {
        Log.v(TAG, "sendCommonMsg_BatteryRecoveryVoltage");
        sendUnfragmentedPacket(0,
                (byte) -52,
                null);
    }

    @Override
    public void sendFactoryChargingVoltage() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdChargingVoltage");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    public void sendDebugAllSensor() {
        Log.v(TAG, "sendCommonMsg_DebugAllSensor");
        sendUnfragmentedPacket(0,
                (byte) 38,
                null);
    }

    /**
     * Uses the same sub-device 19 as the parameterless factory wrappers, but the caller's data
     * becomes the payload. Null data gives the bare 7-byte frame.
     */
    @Override
    public void sendFactoryHiddenCommandData(byte[] data) {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdData");
        sendUnfragmentedPacket(0,
                (byte) 19,
                data);
    }


    /**
     * Builds a single packet (message type 0 = command, 1 = response) and writes it to the connection.
     */
    public final byte[] sendUnfragmentedPacket(int messageType, byte subDevice, byte[] payload) {
        // state 3 is the connected state
        if (connection.getState() != 3) {
            Log.e(TAG, "sendUnfragmentedPacket>> error by no connection. " + connection.getState());
            // Returning here happens before sequence is touched, so a rejected call does not use
            // up a sequence number. Callers in this class ignore the returned value.
            return null;
        }
        // Only 0 (command) and 1 (response) pass. This check runs after the connection check, so
        // with no connection an invalid type is logged as a connection error.
        if (messageType != 0
                && messageType != 1) {
            Log.e(TAG, "sendUnfragmentedPacket>> error by invalid msgType. " + messageType);
            return null;
        }

        byte[] packet;
        int length;
        // The frame is payload length + 7 bytes: start marker, two header bytes, sub-device byte,
        // payload, two CRC bytes and end marker. The header length counts payload + 3, that is the
        // sub-device byte plus the two CRC bytes. A 2-byte payload gives a 9-byte packet with
        // length 5.
        if (payload == null) {
            packet = new byte[7];
            length = 3;
        } else {
            packet = new byte[payload.length + 7];
            length = payload.length + 3;
        }

        int idx = 0;
        // STX
        packet[idx++] = DeviceConfig.currentSom;

        // message type, sequence and length
        int lenComponent = (messageType == 1) ? 0x1000 : 0;
        // Bits 14–15 hold the current sequence (0–3), bit 12 holds the response flag and bits 0–9
        // hold the length. Only the low 10 bits of length are kept, which covers payloads up to
        // 1020 bytes.
        lenComponent |= (sequence << 14) & 0xC000;
        // The counter cycles 0, 1, 2, 3, 0 and advances once per built frame, whether it is a
        // command or a response.
        sequence = (++sequence > 3) ? 0 : sequence;
        lenComponent |= length & 0x3FF;
        // The header is stored low byte first. For example, a response with sequence 2 and a
        // 2-byte payload gives 0x1000 | 0x8000 | 5 = 0x9005, written as 0x05 then 0x90.
        packet[idx++] = (byte) (lenComponent & 0xFF);
        packet[idx++] = (byte) ((lenComponent & 0xFF00) >> 8);

        // SUB DEVICE
        packet[idx++] = subDevice;

        // PAYLOAD
        if (payload != null) {
            // The payload starts at index 4, right after the sub-device byte. The last three slots
            // stay zero until the CRC and the end marker fill them.
            System.arraycopy(payload, 0, packet, idx, payload.length);
        }

        // CRC & ETX
        int crc = Crc16.compute(packet, 3, packet.length - 3);
        // Crc16.compute receives start index 3, which is the sub-device byte, and packet.length -
        // 3; when it runs, the last three bytes are still zero. The result is stored low byte
        // first, like the header.
        packet[packet.length - 3] = (byte) (crc & 0xFF);
        packet[packet.length - 2] = (byte) ((crc >> 8) & 0xFF);
        // Both markers are read from DeviceConfig on each send, so changing currentSom or
        // currentEom affects every later frame.
        packet[packet.length - 1] = DeviceConfig.currentEom;

        // The hex dump is logged before connection.write is called.
        if (DeviceConfig.getInstance().logPacketsEnabled) {
            int len = packet.length;
            String postfix = "";
            // A logPacketLimit of 0 means no limit. Otherwise longer frames are cut to that many
            // bytes with "..." appended; a limit of 16 on a 20-byte frame logs 16 bytes plus the
            // dots.
            if (DeviceConfig.getInstance().logPacketLimit != 0 && DeviceConfig.getInstance().logPacketLimit < packet.length) {
                len = DeviceConfig.getInstance().logPacketLimit;
                postfix = "...";
            }
            Log.i(TAG, "SENT>> " + ByteUtils2.toHexString(packet, len) + postfix);
        }

        connection.write(packet);
        // Returns the exact bytes handed to connection.write.
        return packet;
    }

    /**
     * Like the other parameterless factory wrappers below, this sends sub-device 19 with an empty
     * payload. Apart from the sequence bits, the log message is the only per-method difference.
     */
    @Override
    public void sendFactoryBatteryLevel() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdBatteryLevel");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryConsumptionCurrent() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdConsumptionCurrent");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryChargingCurrent() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdChargingCurrent");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryTsp1CmDeltaNoTouch() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdTsp1DeltaNoTouch");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryTsp2CmDeltaNoTouch() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdTsp2CmDeltaNoTouch");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryTsp3CmDeltaNoTouch() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdTsp3CmDeltaNoTouch");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryTsp2CmAbsNoTouch() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdTsp2CmAbsNoTouch");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryTsp3CmAbsNoTouch() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdTsp3CmAbsNoTouch");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryTspAbsNoTouch() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdTspAbsNoTouch");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryTspTestDelta() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdTspTestDelta");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryTspTestAbs() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdTspTestAbs");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryTspGripAbsPin1() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdTspGripAbsPin1");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryTspGripDeltaPin1() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdTspGripDeltaPin1");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryBtId() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdBtId");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryBtRssi() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdBtRssi");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    /**
     * Returns as soon as the frame is written; nothing here waits for or checks a reply.
     */
    @Override
    public void sendFactoryReboot() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdReboot");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryFbMicOff() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdFbMicOff");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryFfMicOff() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdFfMicOff");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryMic2LoopbackLeft() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdMic2LoopbackLeft");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryMic3LoopbackLeft() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdMic3LoopbackLeft");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryRightMic1Loopback() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdRightMic1Loopback");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryRightMic2Loopback() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdRightMic2Loopback");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryRightMic3Loopback() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdRightMic3Loopback");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryAncMicSoundTest() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdAncMicSoundTest");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryAmbientMicSoundTest() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdAmbientMicSoundTest");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactory1000hzMic1LoopbackLeft() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmd1000hzMic1LoopbackLeft");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactory500hzMic1LoopbackLeft() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmd500hzMic1LoopbackLeft");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactory500hzMic2LoopbackLeft() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmd500hzMic2LoopbackLeft");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactory500hzMic3LoopbackLeft() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmd500hzMic3LoopbackLeft");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactory1500hzMic1LoopbackLeft() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmd1500hzMic1LoopbackLeft");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactory1500hzMic2LoopbackLeft() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmd1500hzMic2LoopbackLeft");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactory1500hzMic3LoopbackLeft() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmd1500hzMic3LoopbackLeft");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactory500hzMic1LoopbackRight() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmd500hzMic1LoopbackRight");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactory500hzMic2LoopbackRight() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmd500hzMic2LoopbackRight");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactory500hzMic3LoopbackRight() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmd500hzMic3LoopbackRight");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactory1500hzMic1LoopbackRight() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmd1500hzMic1LoopbackRight");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactory1500hzMic2LoopbackRight() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmd1500hzMic2LoopbackRight");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactory1500hzMic3LoopbackRight() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmd1500hzMic3LoopbackRight");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryMicLoopbackVolumeMax() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdMicLoopbackVolumeMax");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryCradleTestModeOn() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdCradleTestModeOn");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryCradleTestModeOff() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdCradleTestModeOff");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryTemperature() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdTemperature");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryGetDeviceId() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdGetDeviceId");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryProximityManual() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdProximityManual");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryProximitySensorOn() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdProximitySensorOn");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    @Override
    public void sendFactoryProximityCal() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdProximityCal");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }

    /**
     * Each of the five listed types sends sub-device 18 with an empty payload. Any other type,
     * including null, sends nothing and leaves only the log line; the == comparisons cannot throw
     * on null.
     */
    @Override
    public void sendFactoryModeData(SppProtocol.SppMessageType type) {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdMode");
        if (type == SppProtocol.SppMessageType.OFF) {
            sendUnfragmentedPacket(0,
                    (byte) 18,
                    new byte[]{});
        } else if (type == SppProtocol.SppMessageType.PE_ONLY) {
            sendUnfragmentedPacket(0,
                    (byte) 18,
                    new byte[]{});
        } else if (type == SppProtocol.SppMessageType.ALL) {
            sendUnfragmentedPacket(0,
                    (byte) 18,
                    new byte[]{});
        } else if (type == SppProtocol.SppMessageType.FOUR) {
            sendUnfragmentedPacket(0,
                    (byte) 18,
                    new byte[]{});
        } else if (type == SppProtocol.SppMessageType.FIVE) {
            sendUnfragmentedPacket(0,
                    (byte) 18,
                    new byte[]{});
        }
    }

    /**
     * Uses sub-device 19 like the other factory wrappers, not code 80, which sendFactoryReset
     * uses.
     */
    @Override
    public void sendFactoryResetBuds() {
        Log.v(TAG, "sendCommonMsg_FactoryHiddenCmdResetBuds");
        sendUnfragmentedPacket(0,
                (byte) 19,
                new byte[]{});
    }
}
