/*
 * Coroutine scope built from a context and a block: the constructor creates a continuation with
 * Async.create(block, this, this), and onCancel hands that continuation to Jobs.start.
 */
package unnamed;

public final class AsyncScope extends CoroutineBase {
    @NonNull2
    public final Continuation<Unit> deferred;

    @Override
    public void onCancel() {
        Jobs.start(deferred, this);
    }

    public AsyncScope(@NonNull2 CoroutineContext coroutineContext, @NonNull2 Function2<? super HasCoroutineContext, ? super Continuation<? super Unit>, ? extends Object> block) {
        super(coroutineContext, false);
        this.deferred = Async.create(block, this, this);
    }
}
