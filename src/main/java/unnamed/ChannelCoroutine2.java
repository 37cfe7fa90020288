/*
 * A coroutine tied to an element channel. It attaches to the parent job found in its context and
 * passes job failures to the context's exception reporter. When it is cancelled, it cancels the
 * channel too.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public class ChannelCoroutine2<E> extends ChannelCoroutineBase<E> implements ChannelScope<E> {
    public ChannelCoroutine2(@NonNull2 jw parentContext, @NonNull2 ElementChannel<E> channel, boolean initParentJob) {
        super(parentContext, channel, false, initParentJob);
        attachToParent(parentContext.get(nw0.j));
    }

    @Override
    public boolean handleJobException(@NonNull2 Throwable exception) {
        CoroutineExceptionReporter.report(this.context, exception);
        return true;
    }

    @Override
    public void onCancelled(@Nullable2 Throwable cause) {
        // A cause that is already a CancellationException is passed on as is. Any other non-null
        // cause is wrapped in a new one whose message names this class. A null cause stays null.
        this.channel.cancel(cause != null ? (cause instanceof CancellationException ? (CancellationException) cause : null) != null ? (CancellationException) cause : CancellationFactory.create(getClass().getSimpleName().concat(" was cancelled"), cause) : null);
    }
}
