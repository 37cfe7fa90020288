/*
 * Holds one shared Symbol, compared by identity, as a marker; calling the empty warmUp still
 * triggers class initialization.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.jvm.JvmField;
import kotlinx.coroutines.internal.Symbol;

public final class SentinelKt {

    @NonNull
    @JvmField
    public static final Object removedSentinel;

    public static void warmUp() {
    }

    static {
        Symbol symbol = new Symbol("REMOVE_PREPARED");
        removedSentinel = symbol;
    }
}
