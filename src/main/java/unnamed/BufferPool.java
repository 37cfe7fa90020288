package unnamed;

import java.nio.ByteBuffer;

/**
 * One reusable buffer of a channel's reader or writer; obtain grows it when a larger one is
 * needed and hands it out cleared, with its limit at the requested size.
 */
public class BufferPool {
    public final int owner;
    public ByteBuffer buffer;

    public BufferPool(int owner) {
        this.owner = owner;
    }

    public ByteBuffer obtain(int size) {
        if (buffer == null || buffer.capacity() < size) {
            buffer = ByteBuffer.allocate(size);
        }
        buffer.clear();
        buffer.limit(size);
        return buffer;
    }

    public void release() {
        buffer = null;
    }
}
