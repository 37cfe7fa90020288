/*
 * Implements a coroutine yield: it re-dispatches the current continuation through its dispatcher.
 * It returns COROUTINE_SUSPENDED when that dispatch took place, or Unit when the caller should
 * simply continue.
 */
package unnamed;

public final class YieldKt {

    @Nullable2
    public static final Object yieldNow(@NonNull2 Continuation<? super Unit> continuation) {
        Object result;
        CoroutineContext context = continuation.getContext();
        JobChecks.ensureActive(context);
        Continuation intercepted = IntrinsicsKt__IntrinsicsJvmKt.intercepted(continuation);

        DispatchedContinuation dispatched = intercepted instanceof DispatchedContinuation ? (DispatchedContinuation) intercepted : null;
        // A continuation not intercepted as a DispatchedContinuation has no dispatcher to yield
        // to, so Unit is returned without suspending.
        if (dispatched == null) {
            result = Unit.INSTANCE;
        } else if (dispatched.dispatcher.isDispatchNeeded(context)) {
            dispatched.dispatchYield(context, Unit.INSTANCE);
            result = CoroutineSingletons.COROUTINE_SUSPENDED;
        } else {
            // The dispatcher declined; the YieldContext marker records whether dispatchYield took
            // the unconfined path, and if it did, yieldUndispatched decides.
            YieldContext yieldContext = new YieldContext();
            CoroutineContext newContext = context.plus(yieldContext);

            dispatched.dispatchYield(newContext, Unit.INSTANCE);
            if (!yieldContext.unconfinedDispatch) {
                result = CoroutineSingletons.COROUTINE_SUSPENDED;
            } else {
                result = DispatchHelpers.yieldUndispatched(dispatched) ? CoroutineSingletons.COROUTINE_SUSPENDED : Unit.INSTANCE;
            }
        }

        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
