/*
 * An Observer base class that keeps its upstream Disposable and any resources added by subclasses,
 * and disposes them together. onSubscribe accepts only the first upstream and then calls the
 * onStart hook.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ResourceObserver<T> implements Observer<T>, Disposable {
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();
    public final DisposableList resources = new DisposableList();

    @Override
    public final void onSubscribe(Disposable d) {
        if (EndConsumerHelper.setOnce(this.upstream, d, this.getClass())) {
            onStart();
        }
    }

    public void onStart() {
    }

    public final void add(@NonNull3 Disposable resource) {
        ObjectHelper.requireNonNull(resource, "resource is null");
        this.resources.add(resource);
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed((Disposable)this.upstream.get());
    }

    @Override
    public final void dispose() {
        // Resources are disposed only when DisposableHelper.dispose returns true for the upstream.
        if (DisposableHelper.dispose(this.upstream)) {
            this.resources.dispose();
        }

    }
}
