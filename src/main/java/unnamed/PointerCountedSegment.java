/*
 * Packs two counters into one volatile int that POINTERS_UPDATER changes atomically. The upper 16
 * bits start at the constructor's pointers value and move by 65536 in tryMarkCleaned and
 * releasePointer, while acquirePointer adds one to the lower bits. When the whole int equals
 * getMaxSlots() and i() is false, g() reports true, and an acquirePointer that reaches that value
 * calls l().
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public abstract class PointerCountedSegment<S extends PointerCountedSegment<S>> extends kt<S> {

    @ae1
    private volatile int cleanedAndPointers;

    public final long getSegmentId() {
        return segmentId;
    }

    public final long segmentId;

    public PointerCountedSegment(long segmentId, @ck1 S previous, int pointers) {
        super(previous);
        this.segmentId = segmentId;
        this.cleanedAndPointers = pointers << 16;
    }

    public abstract int getMaxSlots();

    public final void acquirePointer() {
        if (POINTERS_UPDATER.incrementAndGet(this) == getMaxSlots() && !i()) {
            l();
        }
    }

    /**
     * Example with getMaxSlots() of 4: from 4 it returns false, while from 65540 it retries the
     * compare-and-set until it moves the value to 131076.
     */
    public final boolean tryMarkCleaned() {
        int i;
        do {
            i = this.cleanedAndPointers;
            if (i == getMaxSlots() && !i()) {
                return false;
            }
        } while (!POINTERS_UPDATER.compareAndSet(this, i, i + 65536));
        return true;
    }

    public final boolean releasePointer() {
        return POINTERS_UPDATER.addAndGet(this, -65536) == getMaxSlots() && !i();
    }

    @Override
    public boolean g() {
        return cleanedAndPointers == getMaxSlots() && !i();
    }

    public static final AtomicIntegerFieldUpdater POINTERS_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
            PointerCountedSegment.class,
            "cleanedAndPointers"
    );
}
