/*
 * Emits values into a coroutine continuation. emitAll and emitAllFromIterable hand an iterator to
 * the abstract emitIterator, passing on COROUTINE_SUSPENDED if it suspends and otherwise returning
 * mx2.a.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

@e72
@dh2(version = "1.3")
public abstract class SuspendingCollector<T> {

    @ck1
    public abstract Object emit(T t, @ae1 sv<? super mx2> s);

    @ck1
    public final Object emitAll(@ae1 sb2<? extends T> sequence, @ae1 sv<? super mx2> continuation) {
        Object emitIterator = emitIterator(sequence.iterator(), continuation);
        return emitIterator == ww.COROUTINE_SUSPENDED ? emitIterator : mx2.a;
    }

    @ck1
    public final Object emitAllFromIterable(@ae1 Iterable<? extends T> iterable, @ae1 sv<? super mx2> continuation) {
        // Only an empty Collection skips emitIterator; an empty non-Collection iterable still
        // reaches it.
        if (iterable instanceof Collection && ((Collection) iterable).isEmpty()) {
            return mx2.a;
        }
        Object emitIterator = emitIterator(iterable.iterator(), continuation);
        return emitIterator == ww.COROUTINE_SUSPENDED ? emitIterator : mx2.a;
    }

    @ck1
    public abstract Object emitIterator(@ae1 Iterator<? extends T> iterator, @ae1 sv<? super mx2> s);
}
