/*
 * Exposes fixed Dispatcher instances as MAIN, IO and DEFAULT, plus the main dispatcher loaded by
 * MainDispatcherLoader, and can shut down background executors.
 */
package unnamed;

public final class ThreadPools {
    @NonNull2
    public static final ThreadPools INSTANCE = new ThreadPools();
    @NonNull2
    public static final Dispatcher MAIN = PooledDispatcher.INSTANCE;
    @NonNull2
    public static final Dispatcher IO = InlineDispatcher.INSTANCE;
    @NonNull2
    public static final Dispatcher DEFAULT = BlockingDispatcher.INSTANCE;

    @NonNull2
    public static final Dispatcher getMain() {
        return MAIN;
    }

    /**
     * Empty; calling this or the other warmUp methods only forces ThreadPools' static fields to
     * initialize.
     */
    @ExposedStatic
    public static void warmUpMain() {
    }

    @NonNull2
    public static final Dispatcher getDefault() {
        return DEFAULT;
    }

    @ExposedStatic
    public static void warmUpDefault() {
    }

    @NonNull2
    public static final MainDispatcher getMainDispatcher() {
        // The first access triggers MainDispatcherLoader's static initializer, which runs the
        // service lookup.
        return MainDispatcherLoader.mainDispatcher;
    }

    @ExposedStatic
    public static void warmUpIo() {
    }

    @NonNull2
    public static final Dispatcher getIo() {
        return IO;
    }

    @ExposedStatic
    public static void warmUpUnconfined() {
    }

    @DelicateApi
    public final void shutdown() {
        // Shuts down BackgroundExecutor and the PooledDispatcher that also backs MAIN.
        BackgroundExecutor.INSTANCE.shutdown();
        PooledDispatcher.INSTANCE.shutdown();
    }
}
