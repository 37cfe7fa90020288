/*
 * A reference array whose slots are read and written atomically and which grows on demand. Writing
 * past the end grows it, and reading past the end returns null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableAtomicArray<T> {
    @NonNull
    private volatile AtomicReferenceArray<T> array;

    public GrowableAtomicArray(int capacity) {
        this.array = new AtomicReferenceArray<>(capacity);
    }

    public final int length() {
        return this.array.length();
    }

    @Nullable
    public final T get(int index) {
        AtomicReferenceArray<T> curArray = this.array;
        return index < curArray.length() ? curArray.get(index) : null;
    }

    public final void set(int index, @Nullable T value) {
        AtomicReferenceArray<T> curArray = this.array;
        int oldSize = curArray.length();
        if (index < oldSize) {
            curArray.set(index, value);
            return;
        }
        // The new length is the larger of double the old length and index + 1. For example, with
        // length 4, set(5) grows it to 8 and set(9) grows it to 10.
        AtomicReferenceArray<T> newArray = new AtomicReferenceArray<>(index + 1 < oldSize * 2 ? oldSize * 2 : index + 1);
        for (int i = 0; i < oldSize; i++) {
            newArray.set(i, curArray.get(i));
        }
        newArray.set(index, value);
        // The new array is published through the volatile field only after it has been filled, so
        // readers never see a partly copied array.
        this.array = newArray;
    }
}
