/*
 * Turns an ObservableSource into a Single: SingleElementObserver keeps the one item the source
 * emits and, on completion, delivers it, or defaultValue if nothing came. A second item ends the
 * Single with IllegalArgumentException and disposes the source; an empty source with a null
 * default ends it with NoSuchElementException. done stops any signal after the outcome is fixed.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class SingleElementOrDefault<T> extends Single<T> {
    public final ObservableSource<? extends T> source;

    public final T defaultValue;

    public SingleElementOrDefault(ObservableSource<? extends T> source, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new SingleElementObserver<T>(observer, defaultValue));
    }

    public static final class SingleElementObserver<T> implements Observer<T>, Disposable {
        public final SingleObserver<? super T> downstream;

        public final T defaultValue;

        public Disposable upstream;

        public T value;

        public boolean done;

        public SingleElementObserver(SingleObserver<? super T> actual, T defaultValue) {
            this.downstream = actual;
            this.defaultValue = defaultValue;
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
            if (done) {
                return;
            }
            // A stored value means this is the second item; example: items 4 then 9 keep 4, and 9
            // triggers the error, so neither is delivered.
            if (value != null) {
                done = true;
                upstream.dispose();
                downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
                return;
            }

            value = t;
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // A late error cannot reach the downstream again, so it goes to
                // RxJavaPlugins.onError.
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
            T v = value;
            // Clearing value releases the item before the result is delivered.
            value = null;
            if (v == null) {
                v = defaultValue;
            }
            if (v != null) {
                downstream.onSuccess(v);
            } else {
                downstream.onError(new NoSuchElementException());
            }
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
