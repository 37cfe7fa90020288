/*
 * Holds one shared zero-length array of continuations for reuse, plus a method that does nothing.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmField;

public final class EmptyContinuations {
    @JvmField
    @NonNull
    public static final Continuation<Unit>[] emptyContinuations = new Continuation[0];

    public static void noOp() {
    }
}
