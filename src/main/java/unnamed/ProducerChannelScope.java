package unnamed;

/**
 * Both a coroutine-context holder and an element sink; asSendChannel exposes only the sink side.
 */
public interface ProducerChannelScope<E> extends HasCoroutineContext, ElementSink<E> {
    @NonNull2
    ElementSink<E> asSendChannel();

    public static final class SendChannelDefaults {
        @KtDeprecated(
                level = KtDeprecationLevel.ERROR,
                message = "Deprecated in the favour of 'trySend' method",
                replaceWith = @KtReplaceWith(
                        expression = "trySend(element).isSuccess",
                        imports = {}
                )
        )
        public static <E> boolean offer(@NonNull2 ProducerChannelScope<? super E> scope, E element) {
            // Delegates to ElementSink's default offer; the deprecation message points callers to
            // trySend.
            return ElementSink.DefaultImpls.offer(scope, element);
        }
    }
}
