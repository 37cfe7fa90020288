/*
 * Completable that, on each subscription, asks errorSupplier for an error and signals it to the
 * observer; if the supplier throws or returns null, that failure is signalled instead, after fatal
 * errors are rethrown.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Signals the error returned by a supplier.
 *
 */
public final class CompletableError extends Completable {

    public final Callable<? extends Throwable> errorSupplier;

    public CompletableError(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        Throwable error;
        try {
            error = errorSupplier.call();
            ObjectHelper.requireNonNull(error, "The error returned is null");
        } catch (Throwable ex) {
            error = ex;
            Exceptions.throwIfFatal(error);
        }
        EmptyDisposable.error(error, observer);
    }
}
