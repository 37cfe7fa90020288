package unnamed;

/**
 * CRC-16 of an SPP frame (polynomial 0x1021, initial value 0, no reflection). The sender and the
 * assembler both cover the bytes from the message id up to, not including, the two CRC bytes.
 */
public final class Crc16 {

    private Crc16() {
    }

    /**
     * CRC of data[from] up to, not including, data[to].
     */
    public static int compute(byte[] data, int from, int to) {
        int crc = 0;
        for (int i = from; i < to; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                if ((crc & 0x8000) != 0) {
                    crc = (crc << 1) ^ 0x1021;
                } else {
                    crc <<= 1;
                }
                crc &= 0xFFFF;
            }
        }
        return crc;
    }
}
