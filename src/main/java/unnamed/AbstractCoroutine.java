/*
 * Base for a coroutine that is both a job and its own completion continuation. The constructor can
 * link to the parent job found in the given context, then builds its own context with itself
 * added. resumeWith turns a result into a completion state. onCompletionInternal sends the final
 * state to the onSuccess or onException hook; both are empty here for subclasses to override.
 */
package unnamed;

@Experimental
public abstract class AbstractCoroutine<T> extends JobSupport implements Job, Continuation<T>, HasCoroutineContext {
    @NonNull2
    public final CoroutineContext context;

    public AbstractCoroutine(@NonNull2 CoroutineContext parentContext, boolean initParentJob, boolean active) {
        super(active);
        if (initParentJob) {
            // The parent is looked up under Job.Key in the incoming context; this step is skipped
            // when initParentJob is false.
            initParentJob(parentContext.get(Job.Key));
        }
        // Adding this coroutine replaces any Job element, so the stored context names this
        // coroutine as its job.
        this.context = parentContext.plus(this);
    }

    public static void init() {
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    @Override
    @NonNull2
    public CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    @NonNull2
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final void handleOnCompletionException(@NonNull2 Throwable cause) {
        CoroutineExceptionHandlerKt.handleCoroutineException(this.context, cause);
    }

    @Override
    public final void resumeWith(@NonNull2 Object result) {
        Object state = makeCompletingOnce(CompletionStateKt.toState$default(result, null, 1, null));
        // When completion has to wait for children, afterResume is not called from here.
        if (state == JobSupportKt.COMPLETING_WAITING_CHILDREN) {
            return;
        }
        afterResume(state);
    }

    public void afterResume(@Nullable2 Object state) {
        afterCompletion(state);
    }

    @Override
    public final void onCompletionInternal(@Nullable2 Object state) {
        if (state instanceof CompletedExceptionally) {
            CompletedExceptionally completedExceptionally = (CompletedExceptionally) state;
            onException(completedExceptionally.cause, completedExceptionally.getHandled());
        } else {
            // Any state that is not CompletedExceptionally is cast unchecked to T and treated as
            // success.
            onSuccess((T) state);
        }
    }

    @Override
    @NonNull2
    public String nameString() {
        return super.nameString();
    }

    public final <R> void startWith(@NonNull2 CoroutineStart start, R receiver, @NonNull2 Function2<? super R, ? super Continuation<? super T>, ? extends Object> block) {
        start.invoke(block, receiver, this);
    }

    public void onSuccess(T value) {
    }

    public void onException(@NonNull2 Throwable cause, boolean handled) {
    }

    @Override
    @NonNull2
    public String cancellationExceptionMessage() {
        return getClass().getSimpleName() + " was cancelled";
    }
}
