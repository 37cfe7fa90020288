// Stand-in for a pair of Buds earbuds: the far end of the app's SPP socket, answering the frames the app sends.
package standin.buds;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A pair of Buds at the other end of an RFCOMM socket. Frames both ways are
 * SOM | header (2 bytes, little-endian) | msgId | payload | CRC-16 (2 bytes, little-endian) | EOM,
 * the header holding the length of msgId + payload + CRC in its low ten bits, the message type in
 * bit 0x1000 (1 = response) and a sequence number in its top two bits; the CRC (polynomial
 * 0x1021, initial 0) covers msgId and payload. Plain "Buds" use FE/EE as SOM/EOM, the later models
 * FD/DD.
 *
 * On start the earbuds push their version (0x63) and status (0x61). Then every request gets its
 * answer from the earbuds' state below: 0x12 factory mode, 0x13 factory test texts (BT ID and
 * temperature, one frame per side; one test per factory mode request), 0x29 serial numbers (followed by the version again, as device
 * information), 0xCE battery cycle counts, 0xCF cycle reset, 0xCC recovery voltage, 0xAB self
 * test and 0x23 water detection history. Responses from the app (type 1, the ACKs of 0x61 and
 * 0x63) are only recorded. One frame is written per write, so the app never sees two frames in
 * one read.
 */
public class BudsEarbuds implements Runnable {
    public static final byte MSG_FACTORY_HIDDEN_CMD_MODE = 0x12;
    public static final byte MSG_FACTORY_HIDDEN_CMD_DATA = 0x13;
    public static final byte MSG_WATER_DETECTION_HISTORY = 0x23;
    public static final byte MSG_SERIAL = 0x29;
    public static final byte MSG_STATUS = 0x61;
    public static final byte MSG_VERSION = 0x63;
    public static final byte MSG_SELF_TEST = (byte) 0xAB;
    public static final byte MSG_RECOVERY_VOLTAGE = (byte) 0xCC;
    public static final byte MSG_CYCLE_COUNT = (byte) 0xCE;
    public static final byte MSG_CYCLE_RESET = (byte) 0xCF;

    /**
     * A frame as it went over the socket.
     */
    public static class Frame {
        public final int type;
        public final int sequence;
        public final byte msgId;
        public final byte[] payload;

        public Frame(int type, int sequence, byte msgId, byte[] payload) {
            this.type = type;
            this.sequence = sequence;
            this.msgId = msgId;
            this.payload = payload;
        }

        @Override
        public String toString() {
            return String.format("Frame{id=0x%02x, type=%d, seq=%d, payload=%d bytes}", msgId & 0xFF, type, sequence, payload.length);
        }
    }

    public final String name;
    public final byte som;
    public final byte eom;

    // The earbuds' state, which the answers are made from.
    public String serialLeft = "R190L00A1B2C";
    public String serialRight = "R190R00A1B2D";
    public String btIdLeft = "F0:5C:D5:10:20:30";
    public String btIdRight = "F0:5C:D5:10:20:31";
    public String temperatureLeft = "33.5";
    public String temperatureRight = "34.0";
    /**
     * Charge counts as the earbuds store them: 10000 per full cycle.
     */
    public long cycleLeft = 1200000;
    public long cycleRight = 950000;
    public int recoveryMillivoltLeft = 3900;
    public int recoveryMillivoltRight = 3850;
    /**
     * Self test flags, a set bit is a failed item (bit 0 HW version ... bit 24 right hall sensor).
     */
    public int selfTestFailures = 0;
    public byte batteryLeft = 80;
    public byte batteryRight = 75;
    public byte cradleBattery = 60;
    public byte equalizer = 1;
    public byte touchPadLock = 0;
    public int touchOptionLeft = 2;
    public int touchOptionRight = 3;
    public byte noiseControl = 1;
    public byte speakSeamlessly = 0;
    public byte bixbyWakeUp = 1;
    public byte detectConversations = 0;
    public byte hearingEnhancements = 12;
    /**
     * Version: byte 0 of each side picks the short (1) or long (0) form, byte 1 holds year and
     * month in its nibbles, byte 2 the build.
     */
    public byte[] versionLeft = {1, 0x51, 3};
    public byte[] versionRight = {1, 0x51, 3};
    /**
     * Water detection history, up to 20 events: epoch ms and type.
     */
    public final List<long[]> waterEvents = new ArrayList<>();

    public byte factoryMode = -1;
    /**
     * Set by each factory mode request (0x12): the earbuds then run one factory test, and a further
     * test request waits for the mode to be asked for again.
     */
    public boolean factoryTestArmed = false;
    public final List<Frame> received = Collections.synchronizedList(new ArrayList<Frame>());
    public final List<Frame> sent = Collections.synchronizedList(new ArrayList<Frame>());

    private InputStream fromApp;
    private OutputStream toApp;
    private Thread thread;
    private volatile boolean running;
    private int sequence = 0;

    /**
     * name is the Bluetooth name the earbuds show, such as "Buds Pro (1A2B)".
     */
    public BudsEarbuds(String name) {
        this.name = name;
        boolean plainBuds = name.contains("Buds") && !name.contains("Buds+") && !name.contains("Buds Live")
                && !name.contains("Buds Pro") && !name.contains("Buds2");
        this.som = plainBuds ? (byte) 0xFE : (byte) 0xFD;
        this.eom = plainBuds ? (byte) 0xEE : (byte) 0xDD;
    }

    /**
     * Starts answering on its own thread: fromApp carries the app's frames, toApp the earbuds'.
     */
    public synchronized void start(InputStream fromApp, OutputStream toApp) {
        this.fromApp = fromApp;
        this.toApp = toApp;
        running = true;
        thread = new Thread(this, "BudsEarbuds");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        running = false;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public boolean isRunning() {
        return running && thread != null && thread.isAlive();
    }

    /**
     * Frames the app sent with this id, in order.
     */
    public List<Frame> receivedWithId(byte msgId) {
        List<Frame> frames = new ArrayList<>();
        synchronized (received) {
            for (Frame f : received) {
                if (f.msgId == msgId) {
                    frames.add(f);
                }
            }
        }
        return frames;
    }

    @Override
    public void run() {
        try {
            push(MSG_VERSION, versionPayload());
            push(MSG_STATUS, statusPayload());
            while (running) {
                Frame frame;
                try {
                    frame = readFrame();
                } catch (IOException e) {
                    // The pipe reports a dead writer while the app's writing thread is gone; the
                    // next write of the app brings it back.
                    if (!running) {
                        break;
                    }
                    Thread.sleep(50);
                    continue;
                }
                if (frame == null) {
                    break;
                }
                received.add(frame);
                if (frame.type == 0) {
                    answer(frame);
                }
            }
        } catch (InterruptedException | IOException e) {
            // stopped, or the app's end is gone
        } finally {
            running = false;
        }
    }

    private void answer(Frame request) throws IOException {
        switch (request.msgId) {
            case MSG_FACTORY_HIDDEN_CMD_MODE:
                factoryMode = request.payload.length > 0 ? request.payload[0] : 0;
                factoryTestArmed = true;
                respond(MSG_FACTORY_HIDDEN_CMD_MODE, new byte[]{0});
                break;
            case MSG_FACTORY_HIDDEN_CMD_DATA:
                if (factoryTestArmed) {
                    factoryTestArmed = false;
                    answerFactoryTest(new String(request.payload, StandardCharsets.US_ASCII));
                }
                break;
            case MSG_SERIAL:
                respond(MSG_SERIAL, (serialLeft + serialRight).getBytes(StandardCharsets.US_ASCII));
                push(MSG_VERSION, versionPayload());
                break;
            case MSG_CYCLE_COUNT:
                respond(MSG_CYCLE_COUNT, concat(bigEndian(cycleLeft, 4), bigEndian(cycleRight, 4)));
                break;
            case MSG_CYCLE_RESET:
                cycleLeft = 0;
                cycleRight = 0;
                respond(MSG_CYCLE_RESET, new byte[]{0});
                break;
            case MSG_RECOVERY_VOLTAGE:
                respond(MSG_RECOVERY_VOLTAGE, concat(littleEndian(recoveryMillivoltLeft, 4), littleEndian(recoveryMillivoltRight, 4)));
                break;
            case MSG_SELF_TEST:
                respond(MSG_SELF_TEST, littleEndian(selfTestFailures, 4));
                break;
            case MSG_WATER_DETECTION_HISTORY:
                respond(MSG_WATER_DETECTION_HISTORY, waterPayload());
                break;
            default:
                // not a request these earbuds know
                break;
        }
    }

    /**
     * The test text names the test; a request without text gets every test's readings, the BT
     * IDs then the temperatures, each side in its own frame.
     */
    private void answerFactoryTest(String command) throws IOException {
        boolean all = command.isEmpty();
        if (all || command.contains("BTIDTEST")) {
            respond(MSG_FACTORY_HIDDEN_CMD_DATA, text("L+BTIDTEST:0," + btIdLeft + "\r\n"));
            respond(MSG_FACTORY_HIDDEN_CMD_DATA, text("R+BTIDTEST:0," + btIdRight + "\r\n"));
        }
        if (all || command.contains("TEMPTEST")) {
            respond(MSG_FACTORY_HIDDEN_CMD_DATA, text("L+TEMPTEST:0," + temperatureLeft + "\r\n"));
            respond(MSG_FACTORY_HIDDEN_CMD_DATA, text("R+TEMPTEST:0," + temperatureRight + "\r\n"));
        }
    }

    /**
     * 30 bytes: revision, -, L/R battery, coupled, primary, placements, cradle battery, sound
     * sync, equalizer, touch lock, touch options (L high nibble), noise control, ..., speak
     * seamlessly [19], bixby [22], detect conversations [26], hearing enhancements [29].
     */
    public byte[] statusPayload() {
        byte[] s = new byte[30];
        s[0] = 1;
        s[2] = batteryLeft;
        s[3] = batteryRight;
        s[4] = 1;
        s[5] = 1;
        s[6] = 0x33;
        s[7] = cradleBattery;
        s[9] = equalizer;
        s[10] = touchPadLock;
        s[11] = (byte) ((touchOptionLeft << 4) | touchOptionRight);
        s[12] = noiseControl;
        s[19] = speakSeamlessly;
        s[22] = bixbyWakeUp;
        s[26] = detectConversations;
        s[29] = hearingEnhancements;
        return s;
    }

    /**
     * 10 bytes: two leading bytes, the left side's three version bytes, the right side's, then
     * two trailing bytes.
     */
    public byte[] versionPayload() {
        byte[] v = new byte[10];
        v[0] = 1;
        System.arraycopy(versionLeft, 0, v, 2, 3);
        System.arraycopy(versionRight, 0, v, 5, 3);
        return v;
    }

    private byte[] waterPayload() {
        byte[] w = new byte[180];
        for (int i = 0; i < waterEvents.size() && i < 20; i++) {
            System.arraycopy(littleEndian(waterEvents.get(i)[0], 8), 0, w, i * 9, 8);
            w[i * 9 + 8] = (byte) waterEvents.get(i)[1];
        }
        return w;
    }

    private void respond(byte msgId, byte[] payload) throws IOException {
        write(1, msgId, payload);
    }

    private void push(byte msgId, byte[] payload) throws IOException {
        write(0, msgId, payload);
    }

    private synchronized void write(int type, byte msgId, byte[] payload) throws IOException {
        byte[] frame = encode(som, eom, type, sequence, msgId, payload);
        sent.add(new Frame(type, sequence, msgId, payload));
        sequence = (sequence + 1) & 3;
        toApp.write(frame);
        toApp.flush();
    }

    /**
     * One whole frame, ready to write.
     */
    public static byte[] encode(byte som, byte eom, int type, int sequence, byte msgId, byte[] payload) {
        int length = payload.length + 3;
        int header = (type == 1 ? 0x1000 : 0) | ((sequence << 14) & 0xC000) | (length & 0x3FF);
        byte[] frame = new byte[length + 4];
        frame[0] = som;
        frame[1] = (byte) header;
        frame[2] = (byte) (header >> 8);
        frame[3] = msgId;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        int crc = crc16(frame, 3, frame.length - 3);
        frame[frame.length - 3] = (byte) crc;
        frame[frame.length - 2] = (byte) (crc >> 8);
        frame[frame.length - 1] = eom;
        return frame;
    }

    /**
     * Reads up to the next whole frame; null at the end of the stream. Bytes before a SOM, and
     * frames whose EOM or CRC is wrong, are skipped.
     */
    private Frame readFrame() throws IOException {
        while (true) {
            int b = fromApp.read();
            if (b < 0) {
                return null;
            }
            if ((byte) b != som) {
                continue;
            }
            int lo = fromApp.read();
            int hi = fromApp.read();
            if (lo < 0 || hi < 0) {
                return null;
            }
            int header = lo | (hi << 8);
            int length = header & 0x3FF;
            if (length < 3) {
                continue;
            }
            ByteArrayOutputStream rest = new ByteArrayOutputStream();
            rest.write(som);
            rest.write(lo);
            rest.write(hi);
            for (int i = 0; i < length + 1; i++) {
                int r = fromApp.read();
                if (r < 0) {
                    return null;
                }
                rest.write(r);
            }
            byte[] frame = rest.toByteArray();
            if (frame[frame.length - 1] != eom) {
                continue;
            }
            int crc = (frame[frame.length - 3] & 0xFF) | ((frame[frame.length - 2] & 0xFF) << 8);
            if (crc != crc16(frame, 3, frame.length - 3)) {
                continue;
            }
            byte[] payload = new byte[length - 3];
            System.arraycopy(frame, 4, payload, 0, payload.length);
            return new Frame((header & 0x1000) != 0 ? 1 : 0, (header >> 14) & 3, frame[3], payload);
        }
    }

    static int crc16(byte[] data, int from, int to) {
        int crc = 0;
        for (int i = from; i < to; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
            }
        }
        return crc;
    }

    private static byte[] text(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] bigEndian(long value, int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            b[i] = (byte) (value >> ((size - 1 - i) * 8));
        }
        return b;
    }

    private static byte[] littleEndian(long value, int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            b[i] = (byte) (value >> (i * 8));
        }
        return b;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}
