/*
 * Turns a MaybeSource into a Single<Boolean> that tells whether the source finished without a
 * value. An empty completion gives true, a value gives false, and an error is passed on unchanged.
 * AnyMatchObserver sits between the source and the SingleObserver and forwards disposal to the
 * upstream. It swaps the upstream for DISPOSED once a terminal signal arrives. fuseToMaybe lets an
 * operator chain replace this Single with a MaybeIsEmpty over the same source.
 */
package unnamed;

public final class AnyMatchObservable<T> extends Single<Boolean> implements HasUpstreamMaybeSource<T>, FuseToMaybe<Boolean> {
    public final MaybeSource<T> source;

    public AnyMatchObservable(MaybeSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Boolean> t) {
        this.source.subscribe(new AnyMatchObserver<>(t));
    }

    @Override
    public Maybe<Boolean> fuseToMaybe() {
        return RxJavaPlugins.onAssembly(new MaybeIsEmpty<>(this.source));
    }

    @Override
    public MaybeSource<T> source() {
        return this.source;
    }

    public static final class AnyMatchObserver<T> implements MaybeObserver<T>, Disposable {
        public final SingleObserver<? super Boolean> downstream;
        public Disposable upstream;

        public AnyMatchObserver(SingleObserver<? super Boolean> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second upstream, so the downstream gets onSubscribe only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public void onSuccess(T value) {
            // Replacing the upstream with DISPOSED on a terminal event makes later isDisposed
            // calls report true without touching the finished source.
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onSuccess(false);
        }

        @Override
        public void onError(Throwable e) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(e);
        }

        @Override
        public void onComplete() {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onSuccess(true);
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }
    }
}
