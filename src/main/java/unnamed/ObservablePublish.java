/*
 * Connectable observable that shares one subscription to source among many observers. current
 * holds the active PublishObserver; subscribeActual registers each observer as an InnerDisposable
 * in that publisher's copy-on-write array, and connect subscribes the publisher to source once.
 * Source signals go to every registered observer; after a terminal signal the array becomes the
 * TERMINATED marker, so later observers of that publisher get the stored error or completion at
 * once. Disposing a publisher detaches it from current, so the next subscribe or connect builds a
 * fresh one.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A connectable Observable which shares an underlying source and dispatches source values to
 * its observers.
 */
public final class ObservablePublish<T> extends ConnectableObservable<T>
implements HasUpstreamObservableSource<T>, ResettableConnectable {
    public final ObservableSource<T> source;

    /**
     * Holds the publisher that new observers join and connect uses; null until the first subscribe
     * or connect, and again after dispose or resetIf.
     */
    public final AtomicReference<PublishObserver<T>> current;

    public ObservablePublish(ObservableSource<T> source) {
        this.source = source;
        this.current = new AtomicReference<PublishObserver<T>>();
    }

    @Override
    public ObservableSource<T> source() {
        return source;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        // concurrent connection/disconnection may change the state,
        // we loop to be atomic while the child subscribes
        for (;;) {
            PublishObserver<T> r = current.get();
            // if there is no publisher yet
            if (r == null ) {
                // A publisher created here is not connected; values flow only after connect
                // subscribes it to source.
                PublishObserver<T> u = new PublishObserver<T>(current);
                // Losing the race means another thread installed a publisher; the loop retries and
                // joins that one.
                if (!current.compareAndSet(r, u)) {
                    continue;
                }

                r = u;
            }

            InnerDisposable<T> inner = new InnerDisposable<T>(observer, r);
            // onSubscribe runs before the add so the observer can dispose early; such a dispose
            // finds nothing to remove yet.
            observer.onSubscribe(inner);
            if (r.addInner(inner)) {
                // if cancellation happened while a successful add, the remove() didn't work
                // so we need to do it again
                if (inner.isDisposed()) {
                    r.removeInner(inner);
                }
                return;
            }
            // addInner failed because the publisher already terminated; error is non-null only
            // after onError, so a disposed or completed publisher yields onComplete.
            Throwable ex = r.error;
            if (ex != null) {
                observer.onError(ex);
            } else {
                observer.onComplete();
            }

            return;
        }
    }

    @Override
    public void resetIf(Disposable result) {
        // Clears current only when result is still the installed publisher, so a newer publisher
        // is left alone.
        current.compareAndSet((PublishObserver<T>)result, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void connect(Consumer<? super Disposable> connection) {
        PublishObserver<T> ps;
        // concurrent connection may swap in a new publisher
        for (;;) {
            ps = current.get();
            // unless one wasn't set since the last disconnection
            if (ps == null || ps.isDisposed()) {
                // create a new publisher
                PublishObserver<T> u = new PublishObserver<T>(current);

                // If another thread changed current first, retry with its publisher instead of
                // overwriting it.
                if (!current.compareAndSet(ps, u)) {
                    continue;
                }

                ps = u;
            }

            // only the first caller connects this publisher
            boolean doConnect = !ps.connected.get() && ps.connected.compareAndSet(false, true);

            try {
                // The caller receives the publisher, its disconnect handle, before source is
                // subscribed; a failure here is rethrown after fatal errors, passed through
                // ExceptionHelper.wrapOrThrow.
                connection.accept(ps);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                throw ExceptionHelper.wrapOrThrow(ex);
            }
            // if we connected the just created publisher, subscribe it to the source
            if (doConnect) {
                source.subscribe(ps);
            }

            return;
        }
    }

    public static final class PublishObserver<T>
    extends AtomicReference<InnerDisposable<T>[]>
    implements Observer<T>, Disposable {
        public static final long serialVersionUID = -3251430252873581268L;

        public final AtomicReference<PublishObserver<T>> parent;

        /**
         * EMPTY and TERMINATED are both zero-length, so code tells them apart only by identity
         * (==), never by length.
         */
        public static final InnerDisposable[] EMPTY = new InnerDisposable[0];

        public static final InnerDisposable[] TERMINATED = new InnerDisposable[0];

        public final AtomicBoolean connected;

        public final AtomicReference<Disposable> upstream;

        /**
         * Written in onError before the array swap, so a thread that then reads TERMINATED also
         * sees the error.
         */
        public Throwable error;

        @SuppressWarnings("unchecked")
        public PublishObserver(AtomicReference<PublishObserver<T>> parent) {
            this.connected = new AtomicBoolean();
            this.upstream = new AtomicReference<Disposable>();
            this.parent = parent;
            // Starts with the shared EMPTY array, meaning no observers yet.
            lazySet(EMPTY);
        }

        @Override
        public void onSubscribe(Disposable s) {
            DisposableHelper.i(upstream, s);
        }

        @Override
        public void onNext(T t) {
            // Iterates a snapshot; an observer added or removed during this loop takes effect from
            // the next item.
            InnerDisposable<T>[] a = get();
            for (InnerDisposable<T> inner : a) {
                inner.downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable t) {
            error = t;
            // The finished upstream is replaced by the DISPOSED marker, so a later dispose() finds
            // only the marker.
            upstream.lazySet(DisposableHelper.DISPOSED);
            // getAndSet hands the current observers to exactly one terminal loop and makes later
            // addInner calls fail.
            for (InnerDisposable<T> inner : getAndSet(TERMINATED)) {
                inner.downstream.onError(t);
            }
        }

        @Override
        public void onComplete() {
            upstream.lazySet(DisposableHelper.DISPOSED);
            for (InnerDisposable<T> inner : getAndSet(TERMINATED)) {
                inner.downstream.onComplete();
            }
        }

        /**
         * Copy-on-write append retried until the compareAndSet wins; example: [a, b] becomes a new
         * [a, b, c]. Returns false once TERMINATED, without adding the observer.
         */
        public boolean addInner(InnerDisposable<T> inner) {
            for (;;) {
                InnerDisposable<T>[] a = get();
                if (a == TERMINATED) {
                    return false;
                }
                int n = a.length;
                @SuppressWarnings("unchecked")
                InnerDisposable<T>[] b = new InnerDisposable[n + 1];
                System.arraycopy(a, 0, b, 0, n);
                b[n] = inner;
                if (compareAndSet(a, b)) {
                    return true;
                }
            }
        }

        @SuppressWarnings("unchecked")
        public void removeInner(InnerDisposable<T> inner) {
            for (;;) {
                InnerDisposable<T>[] a = get();
                int n = a.length;
                // n == 0 covers both EMPTY and TERMINATED, so a removal never replaces the
                // terminal marker.
                if (n == 0) {
                    return;
                }
                // Finds the first slot holding this exact instance; if it is absent, nothing
                // changes.
                int j = -1;
                for (int i = 0; i < n; i++) {
                    if (a[i] == inner) {
                        j = i;
                        break;
                    }
                }

                if (j < 0) {
                    return;
                }
                InnerDisposable<T>[] b;
                // Removing the last observer reuses EMPTY; otherwise both halves are copied around
                // j, e.g. n = 3, j = 1 copies a[0] to b[0] and a[2] to b[1].
                if (n == 1) {
                    b = EMPTY;
                } else {
                    b = new InnerDisposable[n - 1];
                    System.arraycopy(a, 0, b, 0, j);
                    System.arraycopy(a, j + 1, b, j, n - j - 1);
                }
                if (compareAndSet(a, b)) {
                    return;
                }
            }
        }

        @Override
        public void dispose() {
            // Marking TERMINATED first makes isDisposed true and stops new observers joining;
            // registered observers get no terminal signal.
            getAndSet(TERMINATED);
            // Detaches only if still current, so a newer publisher is kept.
            parent.compareAndSet(PublishObserver.this, null);
            DisposableHelper.dispose(upstream);
        }

        @Override
        public boolean isDisposed() {
            return get() == TERMINATED;
        }
    }

    /**
     * One subscribed observer; its AtomicReference holds the publisher it belongs to, or null once
     * disposed.
     */
    public static final class InnerDisposable<T>
    extends AtomicReference<PublishObserver<T>>
    implements Disposable {
        public static final long serialVersionUID = 7463222674719692880L;

        public final Observer<? super T> downstream;

        public InnerDisposable(Observer<? super T> downstream, PublishObserver<T> parent) {
            this.downstream = downstream;
            lazySet(parent);
        }

        @Override
        public void dispose() {
            // getAndSet(null) lets only the first of several dispose calls remove this observer.
            PublishObserver<T> p = getAndSet(null);
            if (p != null) {
                p.removeInner(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return get() == null;
        }
    }
}
