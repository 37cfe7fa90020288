package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A {@link Future} that will invoke a specified {@link Runnable}
 * when this future's computation is complete or, if the computation is already complete,
 * immediately.
 */
public interface ListenableFuture<V>
        extends Future<V> {

    /**
     * Registers a listener to be {@linkplain Executor#execute(Runnable) run} on the given executor.
     * The listener will run when the {@code Future}'s computation is
     * {@linkplain Future#isDone() complete} or, if the computation is already complete, immediately.
     */
    public void addListener(Runnable listener, Executor executor);
}
