package unnamed;

import androidx.annotation.NonNull;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.FlatteningSequence;
import kotlin.sequences.Sequence;
import java.util.Iterator;

/**
 * A sequence which returns the results of applying the given [transformer] function to the underlying sequence.
 *
 * @param <T> element's type of the source sequence
 * @param <R> element's type of the result sequence
 **/
public final class TransformingSequence<T, R> implements Sequence<R> {

    @NonNull
    public final Sequence<T> sequence;
    @NonNull
    public final Function1<T, R> transformer;

    public TransformingSequence(@NonNull Sequence<? extends T> sequence,
                                @NonNull Function1<? super T, ? extends R> transformer) {

        // Both arguments are required and checked before anything is stored.
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");

        // Casting away the wildcards holds because the sequence is only read as T and the
        // transformer only produces R.
        this.sequence = (Sequence<T>) sequence;
        this.transformer = (Function1<T, R>) transformer;
    }

    /**
     * Returns a sequence that flattens the transformed elements through the given [iterator] function.
     */
    @NonNull
    final public <E> Sequence<E> flatten(@NonNull Function1<? super R, ? extends Iterator<? extends E>> iterator) {
        Intrinsics.checkNotNullParameter(iterator, "iterator");

        // Builds on the underlying sequence and transformer directly, so transform and flatten
        // happen in one pass rather than through this wrapper.
        return new FlatteningSequence<>(this.sequence, this.transformer, iterator);
    }

    @Override
    @NonNull
    public Iterator<R> iterator() {
        // Each call starts a fresh pass; elements are transformed lazily on next().
        return new TransformingIterator(this);
    }

    /**
     * Static accessor that gives TransformingIterator the fields.
     */
    public static final Sequence access$getSequence$p(TransformingSequence<?, ?> transformingSequence) {
        return transformingSequence.sequence;
    }

    public static final Function1 access$getTransformer$p(TransformingSequence<?, ?> transformingSequence) {
        return transformingSequence.transformer;
    }
}
