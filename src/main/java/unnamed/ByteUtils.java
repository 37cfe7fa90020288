package unnamed;

/**
 * Numbers as the bytes of the session's packets: little-endian, the order of the UTF-16LE text
 * they travel with (intToBytes(1)[0] is the 1 that SystemInfo and ProcessMonitor use as a
 * one-byte marker).
 */
public class ByteUtils {

    public static byte[] shortToBytes(short value) {
        return new byte[]{(byte) (value & 0xFF), (byte) ((value >> 8) & 0xFF)};
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value & 0xFF), (byte) ((value >> 8) & 0xFF),
                (byte) ((value >> 16) & 0xFF), (byte) ((value >> 24) & 0xFF)};
    }
}
