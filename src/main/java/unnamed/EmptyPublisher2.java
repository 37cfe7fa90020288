/*
 * A Maybe that completes at once, with no value, for each subscriber. As a ScalarSupplier, its
 * call returns null to mark it as empty. EMPTY is a shared instance.
 */
package unnamed;

public final class EmptyPublisher2 extends Maybe<Object> implements ScalarSupplier<Object> {
    public static final EmptyPublisher2 EMPTY = new EmptyPublisher2();

    @Override
    public void subscribeActual(MaybeObserver<? super Object> observer) {
        EmptyDisposable.complete(observer);
    }

    @Override
    public Object call() {
        return null;
    }
}
