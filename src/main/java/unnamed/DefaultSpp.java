/*
 * Assembles packets from a byte stream and dispatches them in one synchronous chain.
 * insertRawRecvData queues the bytes, and parseRawBytes feeds them to the single PacketAssembler
 * and builds a packet at each accepted end byte. postParsedPacket and enqueuePacket add that
 * packet to the packets queue, and processPacket drains the queue, mapping each message id to a
 * Handler message. insertRawRecvData, parseRawBytes and postParsedPacket all hold this object's
 * monitor, so concurrent callers are serialized, and the assembler plus previousByte carry a
 * partial packet from one call to the next.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Turns a raw serial byte stream into SppPacket objects and forwards selected ones to the handler.
 * Parsing and dispatch both run on whichever thread calls insertRawRecvData.
 */
public class DefaultSpp implements DataReceiver {
    public static final String TAG = "PopcornSppPacketParser";
    /**
     * Receives each forwarded packet as a Message; sendToTarget hands it to this Handler's Looper,
     * so the receiving code runs on that Looper's thread, not the parsing thread.
     */
    public Handler handler;
    /**
     * Raw Queue of built SppPacket objects; processPacket casts on poll and normally empties it
     * right after each add.
     */
    public Queue packets = new LinkedList<SppPacket>();
    /**
     * Pending input bytes, boxed one per element; filled by insertRawRecvData and drained by
     * parseRawBytes.
     */
    public Queue<Byte> rawBytes = new LinkedList<>();

    /**
     * The one assembler for the stream; it holds the open packet across calls and is reset after
     * each build, length error or overflow.
     */
    public PacketAssembler parser = null;

    /**
     * Null until the first byte is processed, so a start byte at the very beginning of the stream
     * opens a packet.
     */
    private Byte previousByte = null;

    /**
     * Guards each offer and poll on rawBytes.
     */
    public Object lock = new Object();
    public Thread thread;

    /**
     * handler is used by obtainMessage for every forwarded id, so it must be non-null before such
     * a packet arrives.
     */
    public DefaultSpp(Handler handler) {
        this.handler = handler;
        this.parser = new PacketAssembler();
    }

    /**
     * Drains rawBytes until it is empty, feeding the assembler one byte at a time. previousByte is
     * kept between calls, so a packet split across reads continues where it stopped. Bytes
     * that arrive while no packet is open (length 0) are dropped.
     */
    private synchronized void parseRawBytes() {
        if (rawBytes != null) {
            Byte newByte = null;
            while (true) {
                try {
                    // Cleared on each pass so a failed poll cannot reuse the previous byte; the
                    // null then ends the loop below.
                    newByte = null;
                    if (!rawBytes.isEmpty()) {
                        synchronized (lock) {
                            newByte = rawBytes.poll();
                        }
                    } else {
                        newByte = null;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // An empty queue ends the drain after a 1 ms sleep; an interrupt during that
                    // sleep lands in the outer catch and also ends it.
                    if (newByte == null) {
                        Thread.sleep(1);
                        break;
                    } else {
                        // verboseLog and packetLog are read from the DeviceConfig singleton for
                        // every byte, so a change takes effect mid-stream.
                        if (DeviceConfig.getInstance().verboseLog) {
                            Log.v(TAG, "isTimeToInsertEOM()>>  parsedMessage(" + parser.isTimeToInsertEOM() + ")");
                        }
                        // A start byte at the beginning or right after an end byte opens a new packet
                        if (newByte == DeviceConfig.currentSom && (previousByte == null || previousByte == DeviceConfig.currentEom)) {
                            parser.start(newByte);
                            if (DeviceConfig.getInstance().packetLog) {
                                Log.v(TAG, "PARSING>> " + parser.toString());
                            }
                        } else if ((newByte == DeviceConfig.currentEom) && (parser.isTimeToInsertEOM())) {
                            // With nothing assembled the end byte is only logged, and the
                            // assembler is not reset here.
                            if (parser.length() > 0) {
                                parser.append(newByte);
                                if (DeviceConfig.getInstance().verboseLog) {
                                    Log.v(TAG, "PARSING>> " + parser.toString());
                                }
                                // Example: start byte, three body bytes and a due end byte reach
                                // build as five bytes; a null result is logged as invalid and
                                // those bytes are dropped by the reset below.
                                SppPacket packet = parser.build();
                                if (packet != null) {
                                    postParsedPacket(packet);
                                } else {
                                    Log.e(TAG, "Packet was Invalid!");
                                }
                                // Reset after either outcome, so a rejected packet's bytes are not
                                // carried into the next one.
                                parser.reset();
                            } else {
                                Log.e(TAG, ">> runThread() : invalid pkt length of eom.");
                            }
                        } else {
                            // The length check runs before this byte is stored; on failure the
                            // partial packet and this byte are both dropped.
                            if (parser.isLengthInvalid()) {
                                Log.e(TAG, "Invalid Packet Length");
                                parser.reset();

                            } else if (parser.length() > 0) {
                                // A full assembler drops the whole partial packet and this byte
                                // instead of growing.
                                if (parser.hasRoom()) {
                                    parser.append(newByte);
                                    if (DeviceConfig.getInstance().verboseLog) {
                                        Log.v(TAG, "PARSING>> " + parser.toString());
                                    }
                                } else {
                                    Log.e(TAG, "Over the MAX_BUFFER_SIZE");
                                    parser.reset();
                                }
                            }
                        }
                        // Draining stops once 2048 bytes are assembled. Any bytes still queued
                        // wait for the next insertRawRecvData call.
                        if (parser.length() >= 2048) {
                            break;
                        }
                        // Updated only for bytes actually polled, so the start-byte check sees the
                        // true predecessor, also across calls.
                        previousByte = newByte;
                    }
                } catch (InterruptedException interrupted) {
                    interrupted.printStackTrace();
                    break;
                }
            }


        }

    }

    /**
     * Returns -1 without queuing anything for a null buffer, len below 1 or a null queue;
     * otherwise copies the first len bytes of buf, parses them at once and returns 1. len must not
     * exceed buf.length. Packets completed by these bytes reach the handler before this returns.
     */
    @Override
    public int insertRawRecvData(byte[] buf, int len) {
        // Holding the monitor through queueing and parsing keeps another caller's bytes out of
        // this drain.
        synchronized (this) {
            if ((buf == null) || (len < 1) || (rawBytes == null)) {
                if (DeviceConfig.getInstance().verboseLog) {
                    Log.e(TAG, ">> insertRawRecvData() : invalid params. (" + buf + "/" + len + "/" + rawBytes + ")");
                }
                return -1;
            }
            if (DeviceConfig.getInstance().verboseLog) {
                Log.v(TAG, ">> insertRawRecvData(). len(" + len + ")");
                Log.v(TAG, ">> insertRawRecvData(). buf(" + ByteUtils2.dump(buf, len) + ")");
            }
            if (rawBytes != null) {
                for (int i = 0; i < len; i++) {
                    synchronized (lock) {
                        rawBytes.offer(buf[i]);
                    }
                }
                // parseRawBytes synchronizes on this same object; the monitor is reentrant, so the
                // call proceeds without blocking.
                parseRawBytes();
            }
        }
        return 1;
    }


    /**
     * Returns -1 for null; otherwise queues the packet, dispatches the queue through enqueuePacket
     * and returns 1, serialized with insertRawRecvData by the shared monitor.
     */
    public final synchronized int postParsedPacket(SppPacket packet) {
        Log.v(TAG, ">> postParsedPacket()");
        if (packet == null) {
            Log.e(TAG, ">> postParsedPacket() : invalid params. (" + packet + ")");
            return -1;
        }
        enqueuePacket(packet);
        return 1;
    }

    /**
     * Empties the packets queue in FIFO order, routing each packet by id to a Handler message
     * whose obj is the payload or a String built from it and whose arg1 is the data length or 0. A
     * wrong message type is only logged and the message is still sent; log-only and unknown ids
     * produce no message.
     */
    public void processPacket() {
        Log.v(TAG, "processPacket");
        while (packets.peek() != null) {
            SppPacket packet = (SppPacket) packets.poll();
            if (packet == null) {
                break;
            }
            Log.v(TAG, "RECV PKT>> " + packet.toString());
            byte[] payload = packet.getPayload();
            byte id = packet.getMsgId();
            int length = packet.getDataLength();
            // %2x pads with a space, not a zero, and prints a negative Byte as its unsigned value,
            // so id -52 shows as 0xcc and id 5 as 0x 5.
            Log.v(TAG, "processPacket. MsgID(" + String.format("0x%2x ", packet.getMsgId()) + "). pyldLen(" + packet.getPayloadLength() + "), MsgType(" + packet.getMsgType() + ")");
            // getMsgId returns a signed byte, so ids from 0x80 upward appear as negative cases;
            // the id & 0xff in the logs converts back, e.g. -76 becomes 180.
            switch (id) {
                case -52: {
                    Log.v(TAG, "MSG_ID_READ_BATTERY_RECOVERTY_VOLATE");
                    if (packet.getMsgType() != 1) {
                        Log.v(TAG, "INVALID MSG_TYPE id(" + (id & 0xff) + ") ,type(" + packet.getMsgType() + ")");
                    }

                    // arg1 carries the packet's data length and obj the raw payload array, the
                    // same shape every case that passes length uses.
                    handler.obtainMessage(HearableManager.MESSAGE_RECV_RESET_RECOVERY_VOLTAGE, length, 0, payload)
                            .sendToTarget();
                    break;
                }
                case -76: {
                    Log.v(TAG, "MSG_ID_VERSION");
                    if (packet.getMsgType() != 1) {
                        Log.v(TAG, "INVALID MSG_TYPE id(" + (id & 0xff) + ") ,type(" + packet.getMsgType() + ")");
                    }

                    // Decoded with the platform default charset, so non-ASCII bytes depend on the
                    // device's setting.
                    String versionInfo = new String(payload);

                    handler.obtainMessage(HearableManager.MESSAGE_ODIN_VERSION, 0, 0, versionInfo)
                            .sendToTarget();
                    break;
                }
                case 99: {
                    Log.v(TAG, "MSG_ID_VERSION_INFO");
                    // Ids 99 and 97 expect message type 0; every other id that checks its type
                    // expects 1.
                    if (packet.getMsgType() != 0) {
                        Log.v(TAG, "INVALID MSG_TYPE id(" + (id & 0xff) + ") ,type(" + packet.getMsgType() + ")");
                    }

                    handler.obtainMessage(HearableManager.MESSAGE_VERSION_INFO, 0, 0, payload)
                            .sendToTarget();
                    break;
                }
                case 34: {

                    Log.v(TAG, "MSG_ID_BUILD_SKU");
                    if (packet.getMsgType() != 1) {
                        Log.v(TAG, "INVALID MSG_TYPE id(" + (id & 0xff) + ") ,type(" + packet.getMsgType() + ")");
                    }
                    // Only a payload of exactly 28 bytes is forwarded; any other length is logged
                    // and no message is sent.
                    if(payload.length!=28){
                        Log.e(TAG, "MSG_ID_BUILD_SKU INVALID LENGTH!");
                        break;
                    }
                    String buildSkuString= new String(payload);

                    handler.obtainMessage(HearableManager.MESSAGE_DEV_INFO_SKU, 0, 0, buildSkuString).sendToTarget();

                    break;
                }
                case 96: {
                    // Log-only id: the packet is consumed here and nothing reaches the handler.
                    Log.v(TAG, "MSG_ID_STATUS_CHANGED");
                    break;
                }
                case 97: {
                    Log.v(TAG, "MSG_ID_ESTATUS_CHANGED");
                    if (packet.getMsgType() != 0) {
                        Log.v(TAG, "INVALID MSG_TYPE id(" + (id & 0xff) + ") ,type(" + packet.getMsgType() + ")");
                    }
                    int LENGTH_OF_ESTATUS = 5;

                    // At least 7 bytes are required, the 2 leading bytes plus the 5 copied below;
                    // a shorter or null payload ends the case without a message.
                    if (payload == null || payload.length < 2 + LENGTH_OF_ESTATUS) {
                        Log.e(TAG, "MSG_ID_ESTATUS_CHANGED INVALID LENGTH!");
                        break;
                    }

                    byte[] estatus = new byte[LENGTH_OF_ESTATUS];
                    System.arraycopy(payload, 2, estatus, 0, estatus.length);

                    handler.obtainMessage(HearableManager.MESSAGE_EARBUD_STATUS, 0, 0, payload)
                            .sendToTarget();

                    break;
                }

                case -15: {
                    Log.v(TAG, "MSG_ID_DEBUG_STRING");
                    break;
                }
                case -14: {
                    Log.v(TAG, "MSG_ID_DEBUG_ERROR_CODE");
                    break;
                }
                case 80: {
                    Log.v(TAG, "MSG_ID_DEBUG_FACTORY_RESET");
                    break;
                }

                case 38: {
                    Log.v(TAG, "MSG_ID_DEBUG_ALL_DATA");
                    if (packet.getMsgType() != 1) {
                        Log.v(TAG, "INVALID MSG_TYPE id(" + (id & 0xff) + ") ,type(" + packet.getMsgType() + ")");
                    }

                    handler.obtainMessage(HearableManager.MESSAGE_RECV_DEBUG_GET_ALL_DATA, length, 0, payload)
                            .sendToTarget();

                    break;
                }
                case -49: {
                    Log.v(TAG, "MSG_ID_RESET_BATTERY_SOC_CYCLE");

                    if (packet.getMsgType() != 1) {
                        Log.v(TAG, "INVALID MSG_TYPE id(" + (id & 0xff) + ") ,type(" + packet.getMsgType() + ")");
                    }

                    handler.obtainMessage(HearableManager.MESSAGE_RECV_RESET_BATTERY_CYCLE, length, 0, payload)
                            .sendToTarget();

                    break;

                }

                case -50: {
                    Log.v(TAG, "MSG_ID_READ_BATTERY_SOC_CYCLE");

                    if (packet.getMsgType() != 1) {
                        Log.v(TAG, "INVALID MSG_TYPE id(" + (id & 0xff) + ") ,type(" + packet.getMsgType() + ")");
                    }

                    handler.obtainMessage(HearableManager.MESSAGE_RECV_BATTERY_CYCLE, length, 0, payload)
                            .sendToTarget();

                    break;

                }

                case 60:
                    Log.v(TAG, "MSG_ID_LOG_GET_CONFIG");
                    break;
                case 61:
                    Log.v(TAG, "MSG_ID_LOG_SET_CONFIG");
                    break;


                case 18: {

                    Log.v(TAG, "MSG_ID_FACTORY_HIDDEN_CMD_MODE");
                    if (packet.getMsgType() != 1) {
                        Log.v(TAG, "INVALID MSG_TYPE id(" + (id & 0xff) + ") ,type(" + packet.getMsgType() + ")");
                    }

                    handler
                            .obtainMessage(
                                    HearableManager.MESSAGE_FACTORY_HIDDEN_CMD_MODE, length, 0,
                                    payload).sendToTarget();

                    break;
                }
                case 19:
                    Log.v(TAG, "MSG_ID_FACTORY_HIDDEN_CMD_DATA");
                    if (packet.getMsgType() != 1) {
                        Log.v(TAG, "INVALID MSG_TYPE id(" + (id & 0xff) + ") ,type(" + packet.getMsgType() + ")");
                    }

                    handler.obtainMessage(
                                    HearableManager.MESSAGE_FACTORY_HIDDEN_CMD_DATA, length, 0,
                                    payload).sendToTarget();

                    break;
                case 35:
                    Log.v(TAG, "MSG_ID_READ_WATER_DETECTION_HISTORY");
                    if (packet.getMsgType() != 1) {
                        Log.v(TAG, "INVALID MSG_TYPE id(" + (id & 0xff) + ") ,type(" + packet.getMsgType() + ")");
                    }

                    handler.obtainMessage(
                                    HearableManager.MESSAGE_RECV_READ_WATER_DETECT_HISTORY, length, 0, payload)
                            .sendToTarget();

                    break;
                case 41: {
                    Log.v(TAG, "MSG_ID_BUILD_SERIAL");
                    if (packet.getMsgType() != 1) {
                        Log.v(TAG, "INVALID MSG_TYPE id(" + (id & 0xff) + ") ,type(" + packet.getMsgType() + ")");
                    }

                    handler.obtainMessage(
                                    HearableManager.MESSAGE_RECV_SERIAL_NUMBER, length, 0, payload)
                            .sendToTarget();
                    break;
                }

                case 40:
                    Log.v(TAG, "MSG_ID_BUILD_INFO");
                    break;

                case -85:
                    Log.v(TAG, "MSG_ID_SELF_TEST");
                    if (packet.getMsgType() != 1) {
                        Log.v(TAG, "INVALID MSG_TYPE id(" + (id & 0xff) + ") ,type(" + packet.getMsgType() + ")");
                    }


                    handler
                            .obtainMessage(
                                    HearableManager.MESSAGE_RECV_SELF_TEST, length, 0,
                                    payload).sendToTarget();

                    break;

                case -87:
                    Log.v(TAG, "MSG_ID_READ_COUPLINGHELPER");
                    break;

                case -86:
                    Log.v(TAG, "MSG_ID_WRITE_COUPLINGHELPER");
                    break;
                case 42:
                    Log.v(TAG, "MSG_ID_BUILD_ACC_SENSOR_LOGGING");
                    break;
                case -80:
                    Log.v(TAG, "MSG_ID_SESSION");
                    break;
                case -79:
                    Log.v(TAG, "MSG_ID_DN_CTRL");
                    break;
                case -78:
                    Log.v(TAG, "MSG_ID_DN_DATA");
                    break;
                case -77:
                    Log.v(TAG, "MSG_ID_DN_UPDATE");
                    break;
                // -75 falls through to -74, so both ids share one log line.
                case -75:
                case -74:
                    Log.v(TAG, "MSG_ID_FOTA_ABORT or MSG_ID_FOTA_CLEAR_UPDATE_STATE");
                    break;
                default:
                    // Unknown ids are logged as errors and dropped; the loop continues with the
                    // next packet.
                    Log.e(TAG, "Invalid Pkt. MsgID(" + String.format("0x%2x ", packet.getMsgId()) + "), MsgType(" + packet.getMsgType() + ")");
            }
        }
    }

    /**
     * Logs the packet when packetLog is set, appends it and drains the queue at once, so dispatch
     * happens on the caller's thread; postParsedPacket calls this under the monitor.
     */
    public final void enqueuePacket(SppPacket packet) {
        if (DeviceConfig.getInstance().packetLog) {
            Log.v(TAG, "RECV>> " + packet.toString());
        }
        packets.add(packet);
        processPacket();
    }
}
