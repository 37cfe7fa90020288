/*
 * Immutable record of a continuation's completed state: the result plus an optional cancelHandler,
 * onCancellation callback, idempotentResume value and cancelCause. New instances come from copy,
 * or from copy$default, which uses a bit mask to take chosen fields from the source instance.
 * invokeOnCancellation hands the stored handler and callback to a CancellableContinuationImpl
 * together with the cause. Equality and hashing cover all five fields.
 */
package unnamed;

public final class CompletedContinuation {
    @Nullable
    @JvmField
    public final Object result;
    @Nullable
    @JvmField
    public final CancelHandler cancelHandler;
    @Nullable
    @JvmField
    public final Function1<Throwable, Unit> onCancellation;
    @Nullable
    @JvmField
    public final Object idempotentResume;
    @Nullable
    @JvmField
    public final Throwable cancelCause;

    public CompletedContinuation(@Nullable Object result, @Nullable CancelHandler cancelHandler,
                                 @Nullable Function1<? super Throwable, Unit> onCancellation,
                                 @Nullable Object idempotentResume, @Nullable Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        // The unchecked cast only narrows the wildcard parameter type to the field's type; the
        // same object is stored.
        this.onCancellation = (Function1<Throwable, Unit>) onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    /**
     * Bits 1, 2, 4, 8 and 16 select result, cancelHandler, onCancellation, idempotentResume and
     * cancelCause, and a set bit replaces the passed argument with the source's value. For
     * example, mask 20 (4|16) keeps the given result, handler and idempotentResume but copies the
     * source's callback and cause. The last parameter is not read.
     */
    public static CompletedContinuation copy$default(CompletedContinuation continuation, Object result, CancelHandler cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, Object unused) {
        if ((mask & 1) != 0) {
            result = continuation.result;
        }

        if ((mask & 2) != 0) {
            cancelHandler = continuation.cancelHandler;
        }

        if ((mask & 4) != 0) {
            onCancellation = (Function1) continuation.onCancellation;
        }

        if ((mask & 8) != 0) {
            idempotentResume = continuation.idempotentResume;
        }

        if ((mask & 16) != 0) {
            cancelCause = continuation.cancelCause;
        }

        return continuation.copy(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    @Nullable
    public final Object getResult() {
        return this.result;
    }

    @Nullable
    public final CancelHandler getCancelHandler() {
        return this.cancelHandler;
    }

    @Nullable
    public final Function1<Throwable, Unit> getOnCancellation() {
        return this.onCancellation;
    }

    @Nullable
    public final Object getIdempotentResume() {
        return this.idempotentResume;
    }

    @Nullable
    public final Throwable getCancelCause() {
        return this.cancelCause;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CompletedContinuation)) {
            return false;
        } else {
            CompletedContinuation continuation = (CompletedContinuation) other;
            // Fields are compared null-safely in declaration order, and the first mismatch returns
            // false.
            if (!Intrinsics.areEqual(this.result, continuation.result)) {
                return false;
            } else if (!Intrinsics.areEqual(this.cancelHandler, continuation.cancelHandler)) {
                return false;
            } else if (!Intrinsics.areEqual((Function1) this.onCancellation, (Function1) continuation.onCancellation)) {
                return false;
            } else if (!Intrinsics.areEqual(this.idempotentResume, continuation.idempotentResume)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.cancelCause, continuation.cancelCause);
            }
        }
    }

    @NotNull
    public final CompletedContinuation copy(@Nullable Object result, @Nullable CancelHandler cancelHandler, @Nullable Function1<? super Throwable, Unit> onCancellation, @Nullable Object idempotentResume, @Nullable Throwable cancelCause) {
        return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    public final boolean hasCancelCause() {
        return this.cancelCause != null;
    }

    /**
     * A set bit 2, 4, 8 or 16 turns the matching argument into null. Bit 1 is ignored, so result
     * is always taken as passed. The marker is not read.
     */
    public CompletedContinuation(Object result, CancelHandler cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, DefaultConstructorMarker marker) {
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation,
                (mask & 8) != 0 ? null : idempotentResume, (mask & 16) != 0 ? null : cancelCause);
    }

    @Override
    public int hashCode() {
        Object value = this.result;
        // Uses the usual multiply-by-31 hash over the five fields in order, with null counting as
        // 0; if every field is null, the hash is 0.
        int hash = (value == null ? 0 : value.hashCode()) * 31;
        CancelHandler handler = this.cancelHandler;
        hash = (hash + (handler == null ? 0 : handler.hashCode())) * 31;
        Function1 callback = this.onCancellation;
        hash = (hash + (callback == null ? 0 : callback.hashCode())) * 31;
        value = this.idempotentResume;
        hash = (hash + (value == null ? 0 : value.hashCode())) * 31;
        Throwable cause = this.cancelCause;
        return hash + (cause == null ? 0 : cause.hashCode());
    }

    /**
     * The handler runs before the callback, each is skipped when null, and both receive the same
     * cause.
     */
    public final void invokeOnCancellation(@NotNull CancellableContinuationImpl<?> cont, @NotNull Throwable cause) {
        CancelHandler handler;
        if ((handler = this.cancelHandler) != null) {
            cont.callCancelHandler((CancelHandler) handler, cause);
        }

        Function1 callback;
        if ((callback = (Function1) this.onCancellation) != null) {
            cont.callOnCancellation((Function1) callback, cause);
        }

    }

    @NotNull
    @Override
    public String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ")";
    }
}
