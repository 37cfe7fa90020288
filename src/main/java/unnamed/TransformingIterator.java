/*
 * Iterates a TransformingSequence lazily. hasNext delegates to the underlying sequence's iterator,
 * taken once at construction, and next applies the sequence's transformer to each element as it is
 * pulled. Removal always throws, so iteration is read-only.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Iterator;

final public class TransformingIterator implements Iterator, KMappedMarker {
    public TransformingIterator(TransformingSequence sequence) {
        this.sequence = sequence;
        iterator = TransformingSequence.access$getSequence$p(sequence).iterator();
    }

    @NonNull
    public final Iterator getIterator() {
        return iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return TransformingSequence.access$getTransformer$p(sequence).invoke(iterator.next());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final TransformingSequence sequence;

    @NonNull
    public final Iterator iterator;
}
