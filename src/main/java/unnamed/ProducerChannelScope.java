/*
 * Combines a coroutine scope with a send channel so producer code can both run in a scope and emit
 * elements, and exposes the plain channel view through asSendChannel.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.ReplaceWith;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.SendChannel;

public interface ProducerChannelScope<E> extends CoroutineScope, SendChannel<E> {
    @NonNull
    SendChannel<E> asSendChannel();

    public static final class SendChannelDefaults {
        @Deprecated(
                level = DeprecationLevel.ERROR,
                message = "Deprecated in the favour of 'trySend' method",
                replaceWith = @ReplaceWith(
                        expression = "trySend(element).isSuccess",
                        imports = {}
                )
        )
        public static <E> boolean offer(@NonNull ProducerChannelScope<? super E> scope, E element) {
            // Delegates to SendChannel's default offer; the ERROR deprecation level makes Kotlin
            // callers fail to compile and points them to trySend.
            return SendChannel.DefaultImpls.offer(scope, element);
        }
    }
}
