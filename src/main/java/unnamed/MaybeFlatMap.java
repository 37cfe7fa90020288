/*
 * Maps each upstream item to a MaybeSource and keeps only the newest one subscribed.
 * MainObserver.onNext disposes the previous InnerObserver, applies the mapper and swaps the new
 * inner into the shared `current` reference; the inner then reports success, error or completion
 * back to its parent. Every emission goes through drain(), which uses the AtomicInteger base as a
 * work counter so only one thread emits downstream at a time. Errors gather in `errors`: with
 * delayErrors false the first one ends the stream at once, and with true it waits until upstream
 * is done and no inner is active.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class MaybeFlatMap<T, R> extends Observable<R> {
    public final Observable<T> source;
    public final Function<? super T, ? extends MaybeSource<? extends R>> mapper;
    public final boolean delayErrors;

    public MaybeFlatMap(Observable<T> source, Function<? super T, ? extends MaybeSource<? extends R>> mapper, boolean delayErrors) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(Observer<? super R> observer) {
        // The source is subscribed only when tryScalarXMap returns false, since a true result
        // means it has already served the observer.
        if (!ScalarXMapHelper.tryScalarXMap(source, mapper, observer)) {
            source.subscribe(new MainObserver<T, R>(observer, mapper, delayErrors));
        }
    }

    public static final class MainObserver<T, R> extends AtomicInteger implements Observer<T>, Disposable {
        public static final long serialVersionUID = -5402190102429853762L;

        /**
         * A sentinel with a null parent that is never subscribed. Once it is stored in `current`,
         * onNext stops installing inners and drain treats it as no active inner.
         */
        public static final InnerObserver<Object> EMPTY = new InnerObserver<>(null);

        public final Observer<? super R> downstream;
        public final Function<? super T, ? extends MaybeSource<? extends R>> mapper;
        public final boolean delayErrors;
        public final AtomicThrowable errors;
        public final AtomicReference<InnerObserver<R>> current;

        /**
         * cancelled and done are volatile because they are written from upstream or dispose
         * threads and read inside drain.
         */
        public volatile boolean cancelled;

        public volatile boolean done;

        public Disposable upstream;

        public MainObserver(Observer<? super R> downstream, Function<? super T, ? extends MaybeSource<? extends R>> mapper, boolean delayErrors) {
            this.downstream = downstream;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.errors = new AtomicThrowable();
            this.current = new AtomicReference<InnerObserver<R>>();
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }


        @Override
        public void onNext(T value) {
            // let's dispose the previous MaybeSource subscription
            InnerObserver<R> current = this.current.get();
            if (current != null) {
                DisposableHelper.dispose(current);
            }

            MaybeSource<? extends R> ms;

            try {
                ms = mapper.apply(value);
                ObjectHelper.requireNonNull(ms, "The mapper returned a null MaybeSource");
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);

                // When the mapper fails, upstream is cancelled and EMPTY is stored so that no
                // later item can install an inner. Only then is the error routed through onError.
                upstream.dispose();

                this.current.getAndSet((InnerObserver<R>) EMPTY);
                onError(ex);
                return;
            }

            InnerObserver<R> observer = new InnerObserver<>(this);
            // A compare-and-set loop is needed because innerComplete, innerError or disposeCurrent
            // may change `current` at the same time. If EMPTY shows up, the stream has ended or
            // been disposed, and the new inner is dropped without subscribing.
            for (; ; ) {
                current = this.current.get();
                if (current == EMPTY) {
                    return;
                }
                if (this.current.compareAndSet(current, observer)) {
                    break;
                }
            }

            // The inner is subscribed only after it is installed, so its callbacks find it in
            // `current` and pass the identity checks.
            ms.subscribe(observer);
        }

        @Override
        public void onError(Throwable e) {
            // If addThrowable rejects the error, it goes to RxJavaPlugins instead of downstream.
            // done is set after any disposal, so drain can then find done together with an empty
            // `current`.
            if (ExceptionHelper.addThrowable(errors, e)) {
                if (!delayErrors) {
                    disposeCurrent();
                }
                done = true;
                drain();
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onComplete() {
            done = true;
            drain();
        }

        @Override
        public void dispose() {
            cancelled = true;
            upstream.dispose();
            disposeCurrent();
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }

        public void disposeCurrent() {
            AtomicReference<InnerObserver<R>> c = current;
            @SuppressWarnings("unchecked")
            InnerObserver<R> empty = (InnerObserver<R>) EMPTY;

            InnerObserver<R> observer = c.getAndSet(empty);
            if (observer != null && observer != empty) {
                DisposableHelper.dispose(observer);
            }
        }

        public void innerError(InnerObserver<R> observer, Throwable ex) {
            // Only the inner that is still current may report. One that has already been replaced
            // fails the compare-and-set, and its error goes to RxJavaPlugins. Clearing the
            // reference to null lets drain see that no inner is active.
            if (current.compareAndSet(observer, null)) {
                if (ExceptionHelper.addThrowable(errors, ex)) {
                    if (!delayErrors) {
                        upstream.dispose();
                        disposeCurrent();
                    }
                    drain();
                    return;
                }
            }
            RxJavaPlugins.onError(ex);
        }

        public void innerComplete(InnerObserver<R> observer) {
            // An inner that completes without a value clears `current`, so a finished upstream can
            // then complete. Completions from stale inners are ignored.
            if (current.compareAndSet(observer, null)) {
                drain();
            }
        }


        public void drain() {
            // Example of the counter: the first caller moves it from 0 to 1 and loops. A second
            // drain meanwhile makes it 2 and returns at once. The loop's addAndGet(-1) leaves 1,
            // so it runs one more pass, and the next subtraction reaches 0 and exits.
            if (getAndIncrement() != 0) {
                return;
            }

            int missed = 1;

            Observer<? super R> downstream = this.downstream;
            AtomicThrowable errors = this.errors;
            AtomicReference<InnerObserver<R>> current = this.current;

            for (; ; ) {
                if (cancelled) {
                    return;
                }

                if (errors.get() != null && !delayErrors) {
                    downstream.onError(ExceptionHelper.terminate(errors));
                    return;
                }

                // done is read before `current`, so seeing done with no active inner means no
                // further item can arrive to install a new one.
                boolean d = done;

                InnerObserver<R> observer = current.get();

                boolean empty = observer == null || observer == EMPTY;

                if (d && empty) {
                    Throwable ex = ExceptionHelper.terminate(errors);
                    if (ex != null) {
                        downstream.onError(ex);
                    } else {
                        downstream.onComplete();
                    }
                    return;
                }

                if (empty || observer.item == null) {
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                } else {
                    R v = observer.item;
                    // Clearing `current` only if it still holds this inner emits the item once. On
                    // a later pass `current` is null, so the stream terminates if done is set.
                    current.compareAndSet(observer, null);

                    downstream.onNext(v);
                }
            }
        }

        public static final class InnerObserver<R> extends AtomicReference<Disposable> implements MaybeObserver<R> {
            public static final long serialVersionUID = 8042919737683345351L;

            public final MainObserver<?, R> parent;

            /**
             * item is volatile because onSuccess writes it on the inner's thread and drain reads
             * it on whichever thread is draining.
             */
            public volatile R item;

            public InnerObserver(MainObserver<?, R> parent) {
                this.parent = parent;
            }

            @Override
            public void onSubscribe(Disposable d) {
                // setOnce stores the subscription so that disposing this inner, or the parent's
                // disposeCurrent, can cancel it.
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onSuccess(R value) {
                item = value;
                parent.drain();
            }

            @Override
            public void onError(Throwable e) {
                parent.innerError(this, e);
            }

            @Override
            public void onComplete() {
                parent.innerComplete(this);
            }

            public void dispose() {
                DisposableHelper.dispose(this);
            }
        }

    }
}
