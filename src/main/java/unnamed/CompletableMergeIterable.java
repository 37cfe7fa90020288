/*
 * Subscribes to every CompletableSource the iterable yields, all at once, and signals the observer
 * a single time after all of them finish. A shared DisposableSet, an AtomicInteger count and an
 * AtomicThrowable are handed to each inner observer, so completion and errors from all sources
 * meet in one place. An error from the iterator does not end the merge early: it is recorded, and
 * subscribing stops.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Subscribes to all CompletableSource instances of an Iterable at once.
 */
public final class CompletableMergeIterable

        extends Completable {

    /**
     * The sources to merge.
     */
    public final Iterable<? extends CompletableSource> sources;

    /**
     * Construct the Completable by wrapping the sources.
     *
     * @param sources the iterable sequence of sources.
     */
    public CompletableMergeIterable(Iterable<? extends CompletableSource> sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(final CompletableObserver s) {

        final DisposableSet set = new DisposableSet();
        // Handed over before iterating so the observer can dispose mid-loop; each disposed check
        // below then stops further subscriptions.
        s.onSubscribe(set);

        Iterator<? extends CompletableSource> it;

        try {
            it = sources.iterator();
            ObjectHelper.requireNonNull(it, "The source iterator returned is null");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            s.onError(e);
            return;
        }

        // Starts at 1 as a hold for this loop, so the merge cannot finish while sources are still
        // being subscribed; the decrement after the loop releases that hold.
        final AtomicInteger wip = new AtomicInteger(1);
        final AtomicThrowable error = new AtomicThrowable();

        for (; ; ) {
            if (set.disposed) {
                return;
            }

            boolean b;

            try {
                b = it.hasNext();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                ExceptionHelper.addThrowable(error, e);
                break;
            }

            if (!b) {
                break;
            }

            if (set.disposed) {
                return;
            }

            CompletableSource c;

            try {
                Object o = it.next();
                ObjectHelper.requireNonNull(o, "The iterator returned a null CompletableSource");
                c = (CompletableSource) o;
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                ExceptionHelper.addThrowable(error, e);
                break;
            }

            if (set.disposed) {
                return;
            }

            // Counted before subscribing, since a source may finish synchronously inside
            // subscribe.
            wip.getAndIncrement();

            c.subscribe(new MergeDelayErrorCompletable.InnerObserver(s, set, error, wip));
        }

        if (wip.decrementAndGet() == 0) {
            Throwable ex = ExceptionHelper.terminate(error);
            if (ex == null) {
                s.onComplete();
            } else {
                s.onError(ex);
            }
        }
    }
}
