package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Weak reference with a pre-calculated hashcode.
 */
public final class HashedWeakReference<T> extends WeakReference<T> {
    @Hashed
    public final int hash;

    public HashedWeakReference(T referent, @Nullable2 ReferenceQueue<T> queue) {
        super(referent, queue);
        // Computed now because the referent may be collected later; a null referent hashes to 0.
        hash = referent != null ? referent.hashCode() : 0;
    }
}
