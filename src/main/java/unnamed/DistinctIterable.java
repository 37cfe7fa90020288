/*
 * Lazy sequence wrapper that hands out a DistinctIterator over its source, driven by the key
 * selector.
 */
package unnamed;

import java.util.Iterator;

public final class DistinctIterable<T, K> implements SequenceSource<T> {

    @NonNull2
    public final SequenceSource<T> source;

    @NonNull2
    public final Function1<T, K> keySelector;

    public DistinctIterable(@NonNull2 SequenceSource<? extends T> sequenceSource, @NonNull2 Function1<? super T, ? extends K> keySelector) {
        Intrinsics.checkNotNullParameter(sequenceSource, "source");
        Intrinsics.checkNotNullParameter(keySelector, "keySelector");
        // The casts drop the wildcards so the fields can hold exact types.
        SequenceSource<T> source = (SequenceSource<T>) sequenceSource;
        this.source = source;
        this.keySelector = (Function1<T, K>) keySelector;
    }

    @Override
    @NonNull2
    public Iterator<T> iterator() {
        // Each call starts from a new source iterator, so the sequence can be walked again.
        return new DistinctIterator<>(this.source.iterator(), this.keySelector);
    }
}
