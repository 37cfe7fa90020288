/*
 * Reduces an observable source to one boolean. AllObserver tests each item with the predicate and,
 * at the first item that fails, disposes the upstream and emits false. If the source completes
 * first, it emits true. A predicate exception disposes the upstream and is delivered as an error.
 * fuseToObservable offers the same logic as an Observable operator.
 */
package unnamed;

/**
 * Signals true if all elements of the source sequence match the predicate.
 */
public final class SingleAll<T> extends Single<Boolean> implements FuseToObservable<Boolean> {
    public final ObservableSource<T> source;
    public final Predicate<? super T> predicate;

    public SingleAll(ObservableSource<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Boolean> observer) {
        source.subscribe(new AllObserver<T>(observer, predicate));
    }

    @Override
    public Observable<Boolean> fuseToObservable() {
        return RxJavaPlugins.onAssembly(new ObservableAll<T>(source, predicate));
    }

    public static final class AllObserver<T> implements Observer<T>, Disposable {
        public Disposable upstream;
        /**
         * Set at the first terminal outcome, so later onNext, onError and onComplete calls from
         * the upstream are ignored. A late error goes to RxJavaPlugins instead of the downstream.
         */
        public boolean done;
        public final SingleObserver<? super Boolean> downstream;
        public final Predicate<? super T> predicate;

        public AllObserver(SingleObserver<? super Boolean> downstream, Predicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable ex) {
                // Fatal errors are rethrown. Any other error first disposes the upstream so no
                // more items arrive, then goes through onError, which sets done.
                Exceptions.throwIfFatal(ex);
                upstream.dispose();
                onError(ex);
                return;
            }

            if (!b) {
                // done is set before disposing and signalling, so an item or completion arriving
                // afterwards cannot produce a second result. For example, items 2, 5, 3 with an
                // is-even test give false at 5, and 3 is never tested.
                done = true;
                upstream.dispose();
                downstream.onSuccess(false);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onSuccess(true);
        }
    }
}
