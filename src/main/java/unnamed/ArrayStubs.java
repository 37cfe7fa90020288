package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ArrayStubs {

    /**
     * This never returns an array. If Intrinsics.throwUndefinedForReified() returns normally, throw null raises a
     * NullPointerException.
     */
    public static final <T> T[] emptyArray() {
        Intrinsics.throwUndefinedForReified();
        throw null;
    }
}
