/*
 * Base queue whose two insertion methods, offer and k, always throw UnsupportedOperationException;
 * being final, subclasses cannot change that.
 */
package unnamed;

public abstract class RejectingQueue<T> implements SimpleQueue<T> {
    public RejectingQueue() {
    }

    @Override
    public final boolean k(T t, T t2) {
        throw new UnsupportedOperationException("Should not be called");
    }

    @Override
    public final boolean offer(T t) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
