package unnamed;

import java.nio.ByteBuffer;

/**
 * Numbers as bytes for the viewer's packets, in the byte order of the session framing
 * (big-endian, as RcMessage writes its ints).
 */
public final class ByteUtils {

    public static byte[] intToBytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    public static byte[] shortToBytes(short value) {
        return ByteBuffer.allocate(2).putShort(value).array();
    }
}
