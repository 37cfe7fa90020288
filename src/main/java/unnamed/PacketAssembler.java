package unnamed;

import java.util.Arrays;

/**
 * Collects the bytes of one incoming frame for DefaultSpp. start() opens a frame with its SOM,
 * append() adds the bytes after it, and once the header is in, the frame's size is known from its
 * length field: the byte at that size - 1 is the EOM, any earlier EOM value is data.
 */
public class PacketAssembler {
    public static final int MAX_BUFFER_SIZE = 2048;

    /**
     * SOM, the two header bytes, then msgId.
     */
    public static final int HEADER_SIZE = 3;

    public byte[] buffer = new byte[MAX_BUFFER_SIZE];
    public int count = 0;

    public void start(Byte som) {
        reset();
        append(som);
    }

    public void append(Byte b) {
        buffer[count++] = b;
    }

    public int length() {
        return count;
    }

    public void reset() {
        count = 0;
    }

    /**
     * The length field (the low ten bits of the header), or -1 while the header is not in yet.
     */
    public int dataLength() {
        if (count < HEADER_SIZE) {
            return -1;
        }
        int header = (buffer[1] & 0xFF) | ((buffer[2] & 0xFF) << 8);
        return header & 0x3FF;
    }

    /**
     * The whole frame's size: the length field plus SOM, the two header bytes and EOM.
     */
    public int frameSize() {
        int len = dataLength();
        return len < 0 ? -1 : len + 4;
    }

    /**
     * True once the header is in and its length cannot hold msgId and CRC, or the frame would not
     * fit the buffer.
     */
    public boolean isLengthInvalid() {
        int len = dataLength();
        if (len < 0) {
            return false;
        }
        return len < 3 || len + 4 > MAX_BUFFER_SIZE;
    }

    /**
     * True when the next byte is the frame's last one.
     */
    public boolean isTimeToInsertEOM() {
        int size = frameSize();
        return size > 0 && count == size - 1;
    }

    /**
     * False once every byte before the EOM is in, so a frame whose last byte is not the EOM is
     * thrown away.
     */
    public boolean hasRoom() {
        int size = frameSize();
        if (size < 0) {
            return count < MAX_BUFFER_SIZE;
        }
        return count < size - 1;
    }

    /**
     * The packet, or null when the frame is incomplete, is not closed by EOM, or fails its CRC.
     */
    public SppPacket build() {
        int size = frameSize();
        if (size < 0 || count != size) {
            return null;
        }
        if (buffer[0] != DeviceConfig.currentSom || buffer[size - 1] != DeviceConfig.currentEom) {
            return null;
        }
        int crc = (buffer[size - 3] & 0xFF) | ((buffer[size - 2] & 0xFF) << 8);
        if (crc != Crc16.compute(buffer, 3, size - 3)) {
            return null;
        }
        int header = (buffer[1] & 0xFF) | ((buffer[2] & 0xFF) << 8);
        int msgType = (header & 0x1000) != 0 ? 1 : 0;
        int sequence = (header & 0xC000) >> 14;
        byte msgId = buffer[3];
        byte[] payload = Arrays.copyOfRange(buffer, 4, size - 3);
        return new SppPacket(msgType, sequence, msgId, payload, header & 0x3FF);
    }

    @Override
    public String toString() {
        return ByteUtils2.toHexString(buffer, count);
    }
}
