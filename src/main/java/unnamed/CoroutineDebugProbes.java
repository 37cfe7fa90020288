/*
 * Debug probe hooks for coroutine creation, suspension and resumption. Each one only null-checks
 * its argument, and probeCoroutineCreated hands back the same completion cast to the new type.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.SinceKotlin;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class CoroutineDebugProbes {
    @SinceKotlin(version = "1.3")
    public static final void probeCoroutineSuspended(@NonNull Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "frame");
    }

    @SinceKotlin(version = "1.3")
    public static final void probeCoroutineResumed(@NonNull Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, "frame");
    }

    @NonNull
    @SinceKotlin(version = "1.3")
    public static final <T> Continuation<T> probeCoroutineCreated(@NonNull Continuation<? super T> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The given continuation itself is returned, so no wrapper is added around it.
        return (Continuation<T>) completion;
    }
}
