/*
 * ensureIntrinsic does nothing. isIntrinsic checks its receiver for null and then always throws
 * NotImplementedError, so it never returns a value.
 */
package unnamed;

public final class IntrinsicChecks {
    @SinceKotlin(version = "1.2")
    @Inline
    public static void ensureIntrinsic(IntrinsicSymbol symbol) {
    }

    public static final boolean isIntrinsic(@Receiver IntrinsicSymbol<?> intrinsic) {
        Intrinsics.checkNotNullParameter(intrinsic, "<this>");
        throw new NotImplementedError("Implementation is intrinsic");
    }
}
