/*
 * Encodes and decodes a message made of a 5-byte header and a body. The header is one type byte
 * and an int extraSize. The body is a one-byte id and, when there is data, an int length followed
 * by the data bytes. Constructors build outgoing messages, and write serializes them. Incoming
 * ones come from the buffer constructor, which reads only the header, and then need a readBody
 * call on the same buffer.
 */
package unnamed;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

public class RcMessage {
	public int payloadType = 0;
	public int extraSize = 0;
	public int messageId = 0;

	public byte[] payload = null;
	public int payloadSize = 0;
	public int payloadOffset = 0;

	public RcMessage(int payloadType, int id) {
		this.payloadType = payloadType;
		// extraSize counts the body bytes after the header; a body holding only the id byte has
		// size 1.
		this.extraSize = 1;
		this.messageId = id;
	}

	public RcMessage(int payloadType, int id, byte[] data) {
		this(payloadType, id, data, data.length, 0);
	}

	public RcMessage(int payloadType, int id, byte[] data, int size) {
		this(payloadType, id, data, size, 0);
	}

	public RcMessage(int payloadType, int id, byte[] data, int size,
			int offset) {
		this(payloadType, id);

		// Invalid arguments leave the id-only form with no payload rather than throwing.
		if (data == null || size <= 0 || offset < 0
				|| data.length < offset + size) {
			return;
		}

		// The 5 covers the id byte and the int length, so a 10-byte payload gives extraSize 15 and
		// getTotalSize 20.
		this.extraSize = 5 + size;
		this.payloadSize = size;
		this.payload = data;
		this.payloadOffset = offset;
	}

	public RcMessage(ByteBuffer buffer) {
		readHeader(buffer);
	}

	public final void readHeader(ByteBuffer in) {
		this.payloadType = (0xFF & in.get());
		this.extraSize = in.getInt();
	}

	public void readBody(ByteBuffer in) throws Exception {
		this.messageId = (0xFF & in.get());
		// An extraSize of 1 or less means the body holds only the id.
		if (this.extraSize <= 1) {
			return;
		}
		this.payloadSize = in.getInt();
		// The length must agree with the header and fit in the bytes left, so the array below
		// never asks for more than the buffer holds.
		if (this.payloadSize != this.extraSize - 5 || this.payloadSize < 0
				|| this.payloadSize > in.remaining()) {
			throw new Exception("Invalid message data size :: " + toString());
		}
		this.payload = new byte[this.payloadSize];
		in.get(this.payload);
	}

	public byte[] getPayload() {
		return this.payload;
	}

	public int getPayloadSize() {
		return this.payloadSize;
	}

	public int getExtraSize() {
		return this.extraSize;
	}

	public int getMessageId() {
		return this.messageId;
	}

	public int getPayloadType() {
		return this.payloadType;
	}

	public int getTotalSize() {
		return 5 + this.extraSize;
	}

	public boolean hasExtraData() {
		return this.extraSize > 0;
	}

	/**
	 * The buffer needs getTotalSize bytes free, or a put throws BufferOverflowException partway
	 * through.
	 */
	public ByteBuffer write(ByteBuffer buffer) throws BufferOverflowException {
		buffer.put((byte) this.payloadType);
		buffer.putInt(this.extraSize);
		buffer.put((byte) this.messageId);

		if (getPayloadSize() > 0) {
			buffer.putInt(this.payloadSize);
			buffer.put(this.payload, this.payloadOffset, this.payloadSize);
		}

		return buffer;
	}

	@Override
	public String toString() {
		return "RcMassage[PayloadType = " + this.payloadType + ", ID = "
				+ this.messageId + ", ExtraSize = " + this.extraSize
				+ ", DataSize = " + getPayloadSize() + "]";
	}
}
