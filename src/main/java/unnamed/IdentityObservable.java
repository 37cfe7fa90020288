/*
 * Maybe operator that passes every signal from its source to the downstream observer unchanged.
 * IdentityObserver sits in between, so the downstream disposes through it rather than holding the
 * upstream Disposable itself.
 */
package unnamed;

public final class IdentityObservable<T> extends AbstractMaybeWithUpstream<T, T> {
    public IdentityObservable(MaybeSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new IdentityObserver<>(observer));
    }

    public static final class IdentityObserver<T> implements MaybeObserver<T>, Disposable {
        public final MaybeObserver<? super T> downstream;
        public Disposable upstream;

        public IdentityObserver(MaybeObserver<? super T> observer) {
            downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts d only while upstream is still unset; a second onSubscribe is not
            // stored and the downstream is not notified again.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            upstream.dispose();
            // Swapping in DISPOSED after disposing keeps isDisposed reporting through the shared
            // constant.
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }

}
