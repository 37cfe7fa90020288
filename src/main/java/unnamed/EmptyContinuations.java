package unnamed;

public final class EmptyContinuations {
    /**
     * One shared zero-length array, so callers need not allocate their own.
     */
    @JvmField
    @NonNull2
    public static final Continuation<Unit>[] emptyContinuations = new Continuation[0];

    public static void noOp() {
    }
}
