package unnamed;

/**
 * Byte helpers of the earbuds' protocol: hex text for the logs, in-place reversal and reading a
 * number from a run of bytes.
 */
public final class ByteUtils2 {

    private ByteUtils2() {
    }

    /**
     * One byte as two upper-case hex digits, for example 0x0A gives "0A".
     */
    public static String toHexString(byte b) {
        return String.format("%02X", b & 0xFF);
    }

    /**
     * The first len bytes as hex pairs separated by spaces, for example "FD 03 00 29".
     */
    public static String toHexString(byte[] buf, int len) {
        if (buf == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len && i < buf.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(toHexString(buf[i]));
        }
        return sb.toString();
    }

    /**
     * The first len bytes as a dump of 16 bytes a line, each line led by its offset.
     */
    public static String dump(byte[] buf, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len && i < buf.length; i += 16) {
            sb.append('\n').append(String.format("%04X:", i));
            for (int j = i; j < i + 16 && j < len && j < buf.length; j++) {
                sb.append(' ').append(toHexString(buf[j]));
            }
        }
        return sb.toString();
    }

    /**
     * Reverses the array in place.
     */
    public static void reverseBytes(byte[] buf) {
        for (int i = 0, j = buf.length - 1; i < j; i++, j--) {
            byte t = buf[i];
            buf[i] = buf[j];
            buf[j] = t;
        }
    }

    /**
     * Reads length bytes from offset as an unsigned number, the first byte the highest when
     * bigEndian, else the lowest. Throws when offset + length runs past the end.
     */
    public static long readLong(byte[] buf, int offset, int length, boolean bigEndian) {
        if (buf.length < offset + length) {
            throw new IllegalArgumentException("readLong: " + buf.length + " < " + (offset + length));
        }
        long data = 0;
        for (int i = 0; i < length; i++) {
            long b = buf[offset + i] & 0xFFL;
            if (bigEndian) {
                data |= b << ((length - 1 - i) * 8);
            } else {
                data |= b << (i * 8);
            }
        }
        return data;
    }
}
