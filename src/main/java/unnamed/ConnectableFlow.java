package unnamed;

public abstract class ConnectableFlow<T> extends Flowable<T> implements Processor<T, T>, FlowableSubscriber<T> {

    /**
     * Returns this instance if it already is a {@code SerializedProcessor},
     * otherwise wraps it in one.
     */
    @CheckReturnValue
    @Nullable3
    public final ConnectableFlow<T> ensureReplayable() {
        if (this instanceof SerializedProcessor) {
            return this;
        }
        // Each call on an unwrapped instance builds a new wrapper, so keep the returned one rather
        // than calling again.
        return new SerializedProcessor<>(this);
    }

    @Nullable4
    public abstract Throwable getError();

    public abstract boolean hasValue();

    public abstract boolean isDisposed();

    public abstract boolean isTerminated();
}
