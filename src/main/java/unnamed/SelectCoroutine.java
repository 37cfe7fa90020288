/*
 * Coroutine whose result is offered both through await and as its own select clause. The
 * constructor always links to the parent job. await and awaitImpl hand back awaitInternal's
 * result, getOnAwait returns this so that registerSelectClause1 handles select registration, and
 * getCompleted casts the stored completed value to T.
 */
package unnamed;

public class SelectCoroutine<T> extends AbstractCoroutine<T> implements Deferred<T>, SelectClause1<T> {
    public SelectCoroutine(@NonNull2 CoroutineContext context, boolean active) {
        super(context, true, active);
    }

    /**
     * Static form of await for a given coroutine; it returns awaitInternal's result unchanged.
     */
    public static Object awaitImpl(SelectCoroutine coroutine, Continuation continuation) {
        Object state = coroutine.awaitInternal(continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return state;
    }

    @Override
    @Nullable2
    public Object await(@NonNull2 Continuation<? super T> continuation) {
        Object state = awaitInternal(continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return state;
    }

    @Override
    public <R> void registerSelectClause1(@NonNull2 SelectInstance<? super R> param, @NonNull2 Function2<? super T, ? super Continuation<? super R>, ? extends Object> block) {
        registerSelectClause1Internal(param, block);
    }

    @Override
    public T getCompleted() {
        return (T) getCompletedInternal();
    }

    @Override
    @NonNull2
    public SelectClause1<T> getOnAwait() {
        return this;
    }
}
