/*
 * Creates a resource per subscriber, maps it to a SingleSource, and releases it through disposer
 * once the inner single ends or the subscriber disposes. subscribeActual handles supplier and
 * mapper failures before any inner subscription exists. UsingObserver holds the resource in its
 * own AtomicReference and swaps in itself as a marker. That way, whichever of dispose, onSuccess
 * or onError comes first releases the resource, and later paths skip it. eager decides whether the
 * release happens before or after the downstream signal.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Defers the construction of the actual SingleSource to a per-subscriber resource
 * and disposes of that resource eagerly or after the source terminates.
 */
public final class SingleUsing<T, U> extends Single<T> {
    public final Callable<U> supplier;
    public final Function<? super U, ? extends SingleSource<? extends T>> mapper;
    public final Consumer<? super U> disposer;
    public final boolean eager;

    public SingleUsing(Callable<U> supplier, Function<? super U, ? extends SingleSource<? extends T>> mapper, Consumer<? super U> disposer, boolean eager) {
        this.supplier = supplier;
        this.mapper = mapper;
        this.disposer = disposer;
        this.eager = eager;
    }

    @Override
    public void subscribeActual(final SingleObserver<? super T> observer) {
        U resource;
        try {
            resource = supplier.call();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // No resource exists yet, so only the error is delivered, through an empty disposable.
            EmptyDisposable.error(e, observer);
            return;
        }
        SingleSource<? extends T> source;
        try {
            source = mapper.apply(resource);
            ObjectHelper.requireNonNull(source, "The singleFunction returned a null SingleSource");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            Throwable exception = ex;
            // In eager mode the resource is released before the error is signalled, and a release
            // failure joins the mapping error in a CompositeException. Otherwise the error goes
            // out first, so a release failure can only go to RxJavaPlugins.
            if (eager) {
                try {
                    disposer.accept(resource);
                } catch (Throwable ex2) {
                    Exceptions.throwIfFatal(ex2);
                    exception = new CompositeException(ex, ex2);
                }
            }
            EmptyDisposable.error(exception, observer);
            if (!eager) {
                try {
                    disposer.accept(resource);
                } catch (Throwable ex2) {
                    Exceptions.throwIfFatal(ex2);
                    RxJavaPlugins.onError(ex2);
                }
            }
            return;
        }
        source.subscribe(new UsingObserver<T, U>(observer, resource, eager, disposer));
    }

    public static final class UsingObserver<T, U> extends AtomicReference<Object> implements SingleObserver<T>, Disposable {

        public static final long serialVersionUID = -5331524057054083935L;

        public final Consumer<? super U> disposer;
        public final SingleObserver<? super T> downstream;
        public final boolean eager;

        public Disposable upstream;

        public UsingObserver(SingleObserver<? super T> observer, U resource, boolean eager, Consumer<? super U> disposer) {
            super(resource);
            this.downstream = observer;
            this.eager = eager;
            this.disposer = disposer;
        }

        @SuppressWarnings("unchecked")
        public void disposeResource() {
            // The stored value is either the original resource or this marker. getAndSet makes the
            // swap atomic, so concurrent dispose and terminal calls cannot both pass the resource
            // to disposer.
            Object resource = getAndSet(this);
            if (resource != this) {
                try {
                    disposer.accept((U)resource);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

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
            upstream = DisposableHelper.DISPOSED;

            disposeResource();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(T value) {
            // Replacing upstream with DISPOSED means a later dispose call no longer acts on the
            // finished inner source's disposable.
            upstream = DisposableHelper.DISPOSED;
            if (eager) {
                Object resource = getAndSet(this);
                // Finding the marker means dispose has already released the resource, so the
                // subscriber has cancelled and gets no value.
                if (resource == this) {
                    return;
                }
                try {
                    disposer.accept((U)resource);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // A failing eager release turns the success into an error, and the value is
                    // dropped.
                    downstream.onError(ex);
                    return;
                }
            }

            downstream.onSuccess(value);

            // A non-eager release happens only after the downstream has seen the outcome.
            // disposeResource then reports any release failure to RxJavaPlugins, because the
            // downstream has already terminated.
            if (!eager) {
                disposeResource();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onError(Throwable throwable) {
            upstream = DisposableHelper.DISPOSED;
            if (eager) {
                Object resource = getAndSet(this);
                if (resource == this) {
                    return;
                }
                try {
                    disposer.accept((U)resource);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // The subscriber receives both the source error and the release error
                    // together.
                    throwable = new CompositeException(throwable, ex);
                }
            }

            downstream.onError(throwable);

            if (!eager) {
                disposeResource();
            }
        }
    }
}
