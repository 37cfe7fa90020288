package unnamed;

public final class SentinelKt {

    @NonNull2
    @Hashed
    public static final Object removedSentinel;

    /**
     * Empty on purpose: calling any static method forces class initialization, which runs the
     * static block.
     */
    public static void warmUp() {
    }

    static {
        // Built once during class initialization, so every reader sees the same instance.
        NamedSymbol symbol = new NamedSymbol("REMOVE_PREPARED");
        removedSentinel = symbol;
    }
}
