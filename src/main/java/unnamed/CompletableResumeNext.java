/*
 * Completable that subscribes to source and, on the first error, asks errorMapper for a fallback
 * CompletableSource and subscribes the same ResumeNextObserver to it, so the fallback's completion
 * or error reaches the downstream. One ResumeNextObserver is both the downstream's Disposable and
 * the observer of both sources; its AtomicReference holds the upstream Disposable that dispose
 * acts on.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Resumes a Completable with another Completable in case of an error (ignores other signal type).
 *
 */
public final class CompletableResumeNext extends Completable {
    public final CompletableSource source;

    public final Function<? super Throwable, ? extends CompletableSource> errorMapper;

    public CompletableResumeNext(CompletableSource source,
            Function<? super Throwable, ? extends CompletableSource> errorMapper) {
        this.source = source;
        this.errorMapper = errorMapper;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {

        ResumeNextObserver parent = new ResumeNextObserver(observer, errorMapper);
        // The downstream gets its Disposable before the source is subscribed, so it can dispose
        // before any signal arrives.
        observer.onSubscribe(parent);

        source.subscribe(parent);
    }

    public static final class ResumeNextObserver
    extends AtomicReference<Disposable>
    implements CompletableObserver, Disposable {

        public static final long serialVersionUID = 5018523762564524046L;

        public final CompletableObserver downstream;

        public final Function<? super Throwable, ? extends CompletableSource> mapper;

        public boolean done;

        public ResumeNextObserver(CompletableObserver actual,
                Function<? super Throwable, ? extends CompletableSource> errorMapper) {
            this.downstream = actual;
            this.mapper = errorMapper;
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            // done marks that the fallback is already in use; an error from the fallback goes
            // straight downstream instead of being mapped again, so at most one fallback is ever
            // subscribed.
            if (done) {
                downstream.onError(e);
                return;
            }
            done = true;

            CompletableSource c;

            try {
                c = mapper.apply(e);
                ObjectHelper.requireNonNull(c, "The errorMapper returned a null CompletableSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Both the original error and the mapper's failure are passed on together.
                downstream.onError(new CompositeException(e, ex));
                return;
            }

            // Re-subscribing this same observer routes the fallback's signals, and its Disposable
            // via onSubscribe, through this object.
            c.subscribe(this);
        }

        @Override
        public void onSubscribe(Disposable d) {
            DisposableHelper.f(this, d);
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}
