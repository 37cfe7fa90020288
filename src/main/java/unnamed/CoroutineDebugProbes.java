package unnamed;

/**
 * The probes only reject null frames. probeCoroutineCreated returns the same completion, cast to
 * the new type.
 */
public final class CoroutineDebugProbes {
    @SinceKotlin(version = "1.3")
    public static final void probeCoroutineSuspended(@NonNull2 Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "frame");
    }

    @SinceKotlin(version = "1.3")
    public static final void probeCoroutineResumed(@NonNull2 Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "frame");
    }

    @NonNull2
    @SinceKotlin(version = "1.3")
    public static final <T> Continuation<T> probeCoroutineCreated(@NonNull2 Continuation<? super T> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<T>) completion;
    }
}
