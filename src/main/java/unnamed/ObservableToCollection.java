/*
 * Gathers every item of source into one collection per subscription and, when source completes,
 * emits that collection as a single item followed by completion. subscribeActual obtains a fresh
 * collection from collectionSupplier; ToCollectionObserver fills it in onNext and hands it over in
 * onComplete. An empty source yields the empty collection; an error discards the collection and is
 * passed on.
 */
package unnamed;

import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * Collect all elements emitted by the upstream into a Collection subtype.
 */
public final class ObservableToCollection<T, U extends Collection<? super T>> extends AbstractObservableWithUpstream<T, U> {

    public final Callable<U> collectionSupplier;

    public ObservableToCollection(ObservableSource<T> source, int defaultCapacityHint) {
        super(source);
        // The capacity hint only feeds Functions.ArrayListCapacityCallable, which becomes the
        // supplier used for every subscription.
        this.collectionSupplier = new Functions.ArrayListCapacityCallable(defaultCapacityHint);
    }

    public ObservableToCollection(ObservableSource<T> source, Callable<U> collectionSupplier) {
        super(source);
        this.collectionSupplier = collectionSupplier;
    }

    @Override
    public void subscribeActual(Observer<? super U> observer) {
        U coll;

        try {
            // A supplier failure or null result ends this subscription with an error, and source
            // is never subscribed.
            coll = collectionSupplier.call();
            ObjectHelper.requireNonNull(coll, "The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }

        source.subscribe(new ToCollectionObserver<T, U>(observer, coll));
    }

    public static final class ToCollectionObserver<T, U extends Collection<? super T>> implements Observer<T>, Disposable {

        public final Observer<? super U> downstream;

        public U collection;

        public Disposable upstream;

        public ToCollectionObserver(Observer<? super U> actual, U collection) {
            this.downstream = actual;
            this.collection = collection;
        }

        @Override
        public void onSubscribe(Disposable s) {
            if (DisposableHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            collection.add(t);
        }

        @Override
        public void onError(Throwable t) {
            // Dropping the reference lets the partial collection be collected.
            collection = null;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            U c = collection;
            // Cleared before emitting so this observer keeps no reference to the collection it
            // handed downstream.
            collection = null;
            downstream.onNext(c);
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
