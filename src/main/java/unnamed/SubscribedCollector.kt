// SafeCollector is internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector

/**
 * Wraps a FlowCollector: values pass straight through, and a setup block can run against the same
 * delegate before any value flows.
 */
internal class SubscribedCollector<T> constructor(
    @JvmField public val delegate: FlowCollector<T>,
    @JvmField public val block: suspend (FlowCollector<T>) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        delegate.emit(value)
    }

    /**
     * Runs block with a SafeCollector built on the delegate and the current coroutine context, and
     * releases it even if block throws.
     */
    suspend fun onSubscription() {
        val safeCollector = SafeCollector(delegate, currentCoroutineContext());
        try {
            block.invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
        // The local copy lets the type check smart-cast. Nested wrappers then run their blocks in
        // order, outermost first.
        val delegate = delegate
        if (delegate is SubscribedCollector<*>) {
            delegate.onSubscription()
        }
    }
}
