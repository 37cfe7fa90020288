/*
 * Helpers for getting the main coroutine dispatcher. tryCreate builds one from a factory and sends
 * any failure to throwMissing. hasFailed checks whether a resolved dispatcher is the missing
 * placeholder. throwMissing ends by rethrowing the original error, or with an
 * IllegalStateException about the missing module.
 */
package unnamed;

import java.util.List;

public final class u41 {
    public static final boolean FAST_LOADER_ENABLED = false;

    @NonNull2
    public static final String MAIN_LOADER_PROPERTY = "kotlinx.coroutines.fast.service.loader";

    public static void noOp() {}

    @InternalUseOnly
    public static final boolean hasFailed(@NonNull2 MainDispatcher factory) {
        return ((factory.resolve() instanceof MissingDispatcher));
    }

    @NonNull2
    @InternalUseOnly
    public static final MainDispatcher tryCreate(@NonNull2 DispatcherFactory factory, @NonNull2 List<? extends DispatcherFactory> list) {
        try {
            return factory.create(list);
        } catch (Throwable e) {
            throwMissing(e, factory.errorHint());
            // Never reached, because throwMissing always throws. It only ends the method for the
            // compiler.
            throw null;
        }
    }

    /**
     * Bit 1 of i resets th and bit 2 resets str before delegating. For example, i = 3 clears both
     * and leads to the IllegalStateException.
     */
    public static MissingDispatcher throwMissing$default(Throwable th, String str, int i, Object obj) {
        if ((i & 1) != 0) {
            th = null;
        }
        if ((i & 2) != 0) {
            str = null;
        }
        return throwMissing(th, str);
    }

    public static final MissingDispatcher throwMissing(Throwable th, String str) {
        if (th != null) {
            // The original throwable is rethrown unchanged, even when it is a checked exception.
            throw sneakyThrow(th);
        }
        missingMainDispatcher();
        throw null;
    }

    @NonNull2
    public static final Void missingMainDispatcher() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
