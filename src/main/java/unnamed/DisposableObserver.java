package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Wraps an Observer, tracking the upstream Disposable and holding one more resource
 * in this reference; disposing or terminating disposes both.
 *
 * @param <T> the received value type
 */
public final class DisposableObserver<T>

        extends AtomicReference<Disposable>

        implements Observer<T>, Disposable {

    /**
     * Fixed serialization id; the class is Serializable through AtomicReference.
     */
    public static final long serialVersionUID = -8612022020200669122L;

    /**
     * The upstream's Disposable.
     */
    public final AtomicReference<Disposable> upstream;
    /**
     * The downstream's Observer instance.
     */
    public final Observer<? super T> downstream;

    /**
     * Construct the Observer by wrapping the given one.
     *
     * @param downstream the downstream's Observer instance
     */
    public DisposableObserver(Observer<? super T> downstream) {
        // Starts empty; onSubscribe fills it once, and dispose() swaps in the DISPOSED marker.
        this.upstream = new AtomicReference<Disposable>();
        this.downstream = downstream;
    }

    @Override
    public void onComplete() {
        // Resources are released before downstream hears of termination.
        dispose();
        downstream.onComplete();
    }

    @Override
    public void onSubscribe(Disposable d) {
                // Only the first upstream Disposable reaches downstream. Downstream gets this
                // wrapper, so its dispose() also releases the held resource.
                if (DisposableHelper.setOnce(upstream, d)) {
                    downstream.onSubscribe(this);
                }
    }

    /**
     * Sets the resource held by this observer.
     *
     * @param resource the resource to set
     */
    public void replaceResource(Disposable resource) {
                // The previous resource is replaced, not disposed by this call.
                DisposableHelper.replace(this, resource);
    }

    @Override
    public boolean isDisposed() {
        // Looks only at upstream; the held resource does not affect the result.
        return upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        // dispose the upstream, then the held resource
                DisposableHelper.dispose(upstream);
                DisposableHelper.dispose(this);
    }

    @Override
    public void onNext(T t) {
                downstream.onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        dispose();
        downstream.onError(t);
    }
}
