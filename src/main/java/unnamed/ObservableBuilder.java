/*
 * Turns a MaybeSource into a Flowable that emits at most one item. A success value is emitted and
 * then completed, while an empty completion or an error goes straight to the subscriber.
 * SourceObserver is both the Maybe observer and the Subscription handed downstream, so a cancel
 * from the subscriber also disposes the Maybe.
 */
package unnamed;

public final class ObservableBuilder<T> extends Flowable<T> implements HasUpstreamMaybeSource<T> {
    public final MaybeSource<T> source;

    public ObservableBuilder(MaybeSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> t) {
        this.source.subscribe(new ObservableBuilder.SourceObserver<>(t));
    }

    @Override
    public MaybeSource<T> source() {
        return this.source;
    }

    public static final class SourceObserver<T> extends DeferredScalarSubscription<T> implements MaybeObserver<T> {
        public static final long serialVersionUID = 7603343402964826922L;
        public Disposable upstream;

        public SourceObserver(Subscriber<? super T> downstream) {
            super(downstream);
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // complete holds the value until the subscriber has requested an item, then emits it
            // and completes.
            this.complete(value);
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void cancel() {
            super.cancel();
            // upstream is set in onSubscribe before the downstream receives this subscription, so
            // it exists by the time cancel can be called.
            this.upstream.dispose();
        }
    }
}
