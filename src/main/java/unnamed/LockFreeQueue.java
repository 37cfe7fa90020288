/*
 * A queue that delegates to a current core held in _cur. When the core signals that it can no
 * longer be used, the queue swaps in the core's successor and retries the operation. Size,
 * emptiness, closed state and map only query the current core.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue<E> {
    public static final AtomicReferenceFieldUpdater CUR_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur");

    @NonNull2
    private volatile Object _cur;

    public LockFreeQueue(boolean singleConsumer) {
        // Starts with a core of capacity 8.
        this._cur = new LockFreeQueueCore(8, singleConsumer);
    }

    /**
     * Result 0 means the element was added. Result 1 means move to the next core and try again.
     * Result 2 means the add is refused, so false is returned.
     */
    public final boolean addLast(@NonNull2 E element) {
        while (true) {
            LockFreeQueueCore cur = (LockFreeQueueCore) _cur;
            int result = cur.addLast(element);
            if (result == 0) return true;
            // compareAndSet lets exactly one thread advance _cur. The others see that it changed
            // and reread it on the next loop.
            if (result == 1) CUR_UPDATER.compareAndSet(this, cur, cur.next());
            else if (result == 2) return false;
        }
    }

    public final void close() {
        while (true) {
            LockFreeQueueCore cur = (LockFreeQueueCore) _cur;
            if (cur.close()) return;
            // Retries on each successor until one core accepts the close.
            CUR_UPDATER.compareAndSet(this, cur, cur.next());
        }
    }

    public final int size() {
        return ((LockFreeQueueCore) _cur).size();
    }

    public final boolean isClosed() {
        return ((LockFreeQueueCore) _cur).isClosed();
    }

    public final boolean isEmpty() {
        return ((LockFreeQueueCore) _cur).isEmpty();
    }

    @NonNull2
    public final <R> List<R> map(@NonNull2 em0<? super E, ? extends R> transform) {
        return ((LockFreeQueueCore) _cur).map(transform);
    }

    @Nullable2
    public final E removeFirst() {
        while (true) {
            LockFreeQueueCore cur = (LockFreeQueueCore) _cur;
            Object result = cur.removeFirstOrNull();
            // FROZEN means this core must be left for its successor. Any other value, including
            // null for an empty queue, is returned as is.
            if (result != LockFreeQueueCore.FROZEN) return (E) result;
            CUR_UPDATER.compareAndSet(this, cur, cur.next());
        }
    }
}
