/*
 * Adapts four callbacks into an observer that is also its own Disposable: the object is an
 * AtomicReference holding the upstream Disposable, and the DISPOSED sentinel in it marks
 * termination. onError and onComplete store DISPOSED before their callback, so a later terminal
 * call finds it disposed; callback failures become onError or go to RxJavaPlugins.Y.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class LambdaObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable, LambdaConsumerIntrospection {
    public static final long serialVersionUID = -7251123623727029452L;
    public final Consumer2<? super T> onNextAction;
    public final Consumer2<? super Throwable> onErrorAction;
    public final Action onCompleteAction;
    public final Consumer2<? super Disposable> onSubscribeAction;

    public LambdaObserver(Consumer2<? super T> onNext, Consumer2<? super Throwable> onError, Action onComplete, Consumer2<? super Disposable> onSubscribe) {
        this.onNextAction = onNext;
        this.onErrorAction = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeAction = onSubscribe;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        if (!DisposableHelper.i(this, disposable)) {
            return;
        }
        try {
            // Passes this observer rather than the upstream, so the callback can dispose through
            // this object.
            this.onSubscribeAction.accept(this);
        } catch (Throwable e) {
            Exceptions.b(e);
            // A failing onSubscribeAction disposes the upstream it was given and routes the error
            // to onError.
            disposable.dispose();
            onError(e);
        }
    }

    @Override
    public void onNext(T t) {
        if (isDisposed()) {
            return;
        }
        try {
            this.onNextAction.accept(t);
        } catch (Throwable e) {
            Exceptions.b(e);
            ((Disposable) get()).dispose();
            onError(e);
        }
    }

    @Override
    public void onError(Throwable th) {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                this.onErrorAction.accept(th);
                return;
            } catch (Throwable e) {
                Exceptions.b(e);
                // The original error and the callback's failure travel together in one
                // CompositeException.
                RxJavaPlugins.Y(new CompositeException(th, e));
                return;
            }
        }
        RxJavaPlugins.Y(th);
    }

    @Override
    public void onComplete() {
        if (isDisposed()) {
            return;
        }
        lazySet(DisposableHelper.DISPOSED);
        try {
            this.onCompleteAction.run();
        } catch (Throwable e) {
            Exceptions.b(e);
            RxJavaPlugins.Y(e);
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.a(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public boolean hasCustomOnError() {
        // True when the onError consumer is anything other than Functions.f.
        return this.onErrorAction != Functions.f;
    }
}
