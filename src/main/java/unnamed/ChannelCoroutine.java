/*
 * Runs a coroutine whose job is paired with a wrapped channel. Sends, receives, iteration and
 * close handlers pass straight to that channel, while cancellation and completion are mirrored
 * between the two. Cancelling the coroutine builds one CancellationException and uses it to cancel
 * both the channel and the coroutine. A failure closes the channel with its cause and goes to the
 * context's exception handler only when that close returns false and the failure was not handled
 * elsewhere. Normal completion closes the channel with no cause.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public class ChannelCoroutine<E> extends AbstractCoroutine<Unit> implements SendChannel<E>, Channel<E> {

    /**
     * The wrapped channel that receives every channel call made on this coroutine.
     */
    @NonNull2
    public final Channel<E> delegate;

    public ChannelCoroutine(@NonNull2 CoroutineContext parentContext, @NonNull2 Channel<E> delegate, boolean active) {
        super(parentContext, false, active);
        this.delegate = delegate;
        // Looks up the parent Job stored under Job.Key in the given context and passes it on,
        // attaching this job to it.
        initParentJob(parentContext.get(Job.Key));
    }

    @Override
    @Nullable2
    public Object sendInternal(E element, @NonNull2 Continuation<? super Unit> continuation) {
        return delegate.sendInternal(element, continuation);
    }

    @Override
    @NonNull2
    public Object trySendInternal(E element) {
        return delegate.trySendInternal(element);
    }

    @Override
    public boolean isClosedForSend() {
        return delegate.isClosedForSend();
    }

    @Override
    @KotlinDeprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public final boolean cancelImpl(Throwable th) {
        // A null cause is replaced by a JobCancellationException carrying this coroutine's message
        // and pointing at this job; the result is always true.
        handleCancel(th == null ? new JobCancellationException(cancellationExceptionMessage(), null, this) : th);
        return true;
    }

    @Override
    public final void cancelInternal(@Nullable2 CancellationException cause) {
        // Replaces a null cause in the same way as cancelImpl, but returns nothing.
        handleCancel(cause == null ? new JobCancellationException(cancellationExceptionMessage(), null, this) : cause);
    }

    @Override
    public boolean isActiveInternal() {
        return super.isActiveInternal();
    }

    @Override
    @NonNull2
    public ChannelSender<E> getChannel() {
        // Callers get the coroutine itself as the sending side, not the wrapped channel.
        return this;
    }

    @Override
    @ExperimentalCoroutinesApi
    public void invokeOnClose(@NonNull2 Function1<? super Throwable, Unit> handler) {
        delegate.invokeOnClose(handler);
    }

    @Override
    @NonNull2
    public ScopedTransformer<E, ChannelSender<E>> getOnSend() {
        return delegate.getOnSend();
    }

    @Override
    public void handleCancel(@NonNull2 Throwable cause) {
        // The cause is converted once, so the channel and the coroutine are cancelled with the
        // same exception instance, the channel first.
        CancellationException cancellationException = JobSupport.toCancellationExceptionDefault(this, cause, null, 1, null);
        delegate.cancelInternal(cancellationException);
        cancelCoroutine(cancellationException);
    }

    @Override
    public boolean closeWithCause(@Nullable2 Throwable cause) {
        boolean cause2 = delegate.closeWithCause(cause);
        // start() runs after the close, so a coroutine created inactive is started by closing it;
        // the channel's own answer is returned unchanged.
        start();
        return cause2;
    }

    @Override
    @KotlinDeprecated(level = DeprecationLevel.ERROR, message = "Deprecated in the favour of 'trySend' method", replaceWith = @ReplaceWith(expression = "trySend(element).isSuccess", imports = {}))
    public boolean offer(E element) {
        return delegate.offer(element);
    }

    @Override
    @NonNull2
    public ChannelIterator<E> iterator() {
        return delegate.iterator();
    }

    @Override
    public void onException(@NonNull2 Throwable cause, boolean handled) {
        // Report the failure only if the channel did not take it and nobody else handled it
        if (!delegate.closeWithCause(cause) && !handled) {
            CoroutineExceptionHandlerKt.handleCoroutineException(context, cause);
        }
    }

    @NonNull2
    public final Channel<E> getDelegate() {
        return delegate;
    }

    @Override
    public void onSuccess(@NonNull2 Unit state) {
        // On completion, closes delegate normally, with no cause.
        ChannelSender.DefaultImpls.closeDefault(delegate, null, 1, null);
    }
}
