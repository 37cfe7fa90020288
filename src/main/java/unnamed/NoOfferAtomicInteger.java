/*
 * Serves as an AtomicInteger base for callbacks whose testPair and offer must never run; both are
 * final and throw UnsupportedOperationException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class NoOfferAtomicInteger<T> extends AtomicInteger implements TypedCallback<T> {

    public static final long serialVersionUID = -6671519529404341862L;

    @Override
    public final boolean testPair(T o1, T o2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
