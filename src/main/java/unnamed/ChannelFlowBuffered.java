/*
 * Wraps an upstream flow as a channel flow. The ChannelFlowOperator base keeps its context,
 * capacity and overflow settings. create rebuilds the same wrapper with new settings,
 * dropChannelOperators returns the bare upstream, and flowCollect hands the collector straight to
 * the upstream flow.
 */
package unnamed;

public final class ChannelFlowBuffered<T> extends ChannelFlowOperator<T, T> {

    public ChannelFlowBuffered(@NotNull Flow<? extends T> flow, @NotNull CoroutineContext context, int capacity, @NotNull BufferOverflow onBufferOverflow) {
        super(flow, context, capacity, onBufferOverflow);
    }

    // Default-argument constructor: each set bit in defaultsMask selects the default value.
    public ChannelFlowBuffered(Flow flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits 2, 4 and 8 replace context, capacity and overflow, and flow is passed on as given.
        // For example, mask 6 gives EmptyCoroutineContext and capacity -3 but keeps the passed
        // onBufferOverflow.
        super(flow,
                (defaultsMask & 2) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (defaultsMask & 4) != 0 ? -3 : capacity,
                (defaultsMask & 8) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
    }

    @Override
    @NotNull
    public ChannelFlow<T> create(@NotNull CoroutineContext context, int capacity, @NotNull BufferOverflow onBufferOverflow) {
        return new ChannelFlowBuffered<T>(flow, context, capacity, onBufferOverflow);
    }

    @Override
    @NotNull
    public Flow<T> dropChannelOperators() {
        return flow;
    }

    @Override
    @Nullable
    public Object flowCollect(@NotNull FlowCollector<? super T> scope, @NotNull Continuation<? super Unit> continuation) {
        // collect returns either the suspension marker, which goes back as is so the caller
        // suspends, or anything else, which becomes Unit.
        Object it = flow.collect(scope, continuation);
        if (it == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return it;
        }
        return Unit.INSTANCE;
    }
}
