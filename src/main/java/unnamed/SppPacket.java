package unnamed;

/**
 * One frame read from the earbuds, as PacketAssembler checked it:
 * SOM | header (2 bytes, little-endian) | msgId | payload | CRC (2 bytes, little-endian) | EOM.
 * The header holds the message type in bit 0x1000 (1 = response), the sequence in its top two
 * bits and the data length (msgId + payload + CRC) in its low ten bits.
 */
public class SppPacket {
    public final int msgType;
    public final int sequence;
    public final byte msgId;
    public final byte[] payload;
    public final int dataLength;

    public SppPacket(int msgType, int sequence, byte msgId, byte[] payload, int dataLength) {
        this.msgType = msgType;
        this.sequence = sequence;
        this.msgId = msgId;
        this.payload = payload;
        this.dataLength = dataLength;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte getMsgId() {
        return msgId;
    }

    /**
     * 0 for a request or a pushed message, 1 for a response.
     */
    public int getMsgType() {
        return msgType;
    }

    /**
     * The header's length field: the payload plus msgId and the two CRC bytes.
     */
    public int getDataLength() {
        return dataLength;
    }

    public int getPayloadLength() {
        return payload.length;
    }

    @Override
    public String toString() {
        return "SppPacket{id=" + String.format("0x%02x", msgId & 0xFF) + ", type=" + msgType
                + ", seq=" + sequence + ", len=" + dataLength + ", payload="
                + ByteUtils2.toHexString(payload, payload.length) + "}";
    }
}
