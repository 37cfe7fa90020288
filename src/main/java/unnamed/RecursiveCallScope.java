/*
 * Declares the scope a recursive function body runs in: callRecursive recurses with a new value
 * and runScope runs another recursive function, both taking a completion callback and returning an
 * Object.
 */
package unnamed;

@KtSinceKotlin(version = "1.7")
@KtRestrictsSuspension
@KtWasExperimental(markerClass = KtExperimentalStdlibApi.class)
public abstract class RecursiveCallScope<T, R> {
    public RecursiveCallScope() {
    }

    public RecursiveCallScope(DefaultArgsMarker marker) {
    }

    @Nullable2
    public abstract Object callRecursive(T value, @NonNull2 SuspendCallback<? super R> completion);

    @Nullable2
    public abstract <U, S> Object runScope(@NonNull2 RecursiveFunction<U, S> scope, U value, @NonNull2 SuspendCallback<? super S> completion);

    @KtDeprecated(
            level = KtDeprecationLevel.ERROR,
            message = "'invoke' should not be called from DeepRecursiveScope. Use 'callRecursive' to do recursion in the heap instead of the call stack.",
            replaceWith = @KtReplaceWith(
                    expression = "this.callRecursive(value)",
                    imports = {}
            )
    )
    @NonNull2
    public final Void invoke(@NonNull2 RecursiveFunction<?, ?> function, @Nullable2 Object value) {
        NullChecks.checkParameter(function, "<this>");
        // Always throws UnsupportedOperationException, so a recursive function cannot be invoked
        // directly from this scope; the deprecation message points to callRecursive.
        throw new UnsupportedOperationException("Should not be called from DeepRecursiveScope");
    }
}
