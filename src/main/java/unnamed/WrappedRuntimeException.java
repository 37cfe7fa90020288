package unnamed;

/**
 * A RuntimeException that wraps another throwable with a message.
 */
@ExceptionMarker
public final class WrappedRuntimeException extends RuntimeException {
    /**
     * Both message and cause are required; the cause is returned by getCause().
     */
    public WrappedRuntimeException(@NonNull2 String message,@NonNull2 Throwable cause) {
        super(message, cause);
    }
}
