/*
 * Maybe operator that runs an Action once, either after its downstream has received a terminal
 * signal or after the downstream disposes, whichever comes first. DoFinallyObserver sits between
 * source and downstream and forwards each signal. It uses its own AtomicInteger value as a
 * run-once flag.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ObservableDoFinally<T> extends AbstractMaybeWithUpstream<T, T> {
    public final Action onFinally;

    public ObservableDoFinally(MaybeSource<T> source, Action onFinally) {
        super(source);
        this.onFinally = onFinally;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new DoFinallyObserver<>(observer, onFinally));
    }

    public static final class DoFinallyObserver<T>
            extends AtomicInteger
            implements MaybeObserver<T>, Disposable {
        /**
         * Needed because AtomicInteger is Serializable.
         */
        public static final long serialVersionUID = 4109457741734051389L;
        public final MaybeObserver<? super T> downstream;
        public final Action onFinally;
        public Disposable upstream;

        public DoFinallyObserver(MaybeObserver<? super T> actual, Action onFinally) {
            this.downstream = actual;
            this.onFinally = onFinally;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // The downstream sees the value before onFinally runs; the same order holds for errors
            // and completion.
            downstream.onSuccess(value);

            runFinally();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);

            runFinally();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();

            runFinally();
        }

        public void runFinally() {
            // The flag moves from 0 to 1 only once. For example, onSuccess followed by dispose
            // runs the action on the first call, and the second compareAndSet fails.
            if (compareAndSet(0, 1)) {
                try {
                    onFinally.run();
                } catch (Throwable ex) {
                    // Fatal errors are rethrown; others go to RxJavaPlugins, since the downstream
                    // has already been signalled or has disposed.
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }

        @Override
        public void dispose() {
            // The upstream is disposed before the action runs.
            upstream.dispose();
            runFinally();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
