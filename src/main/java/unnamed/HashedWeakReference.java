/*
 * Weak reference that stores its referent's hashCode at construction, so the hash stays readable
 * after the referent is collected; a null referent gives 0.
 */
package unnamed;

import androidx.annotation.Nullable;
import kotlin.jvm.JvmField;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Weak reference with a pre-calculated hashcode.
 */
public final class HashedWeakReference<T> extends WeakReference<T> {
    @JvmField
    public final int hash;

    public HashedWeakReference(T referent, @Nullable ReferenceQueue<T> queue) {
        super(referent, queue);
        hash = referent != null ? referent.hashCode() : 0;
    }
}
