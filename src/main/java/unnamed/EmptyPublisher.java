/*
 * Provides a Flowable that completes each subscriber at once without emitting items, and reports
 * null as its scalar value.
 */
package unnamed;

public final class EmptyPublisher extends Flowable<Object> implements ScalarCallable<Object> {

    public static final Flowable<Object> EMPTY = new EmptyPublisher();

    @Override
    public void subscribeActual(Subscriber<? super Object> s) {
        EmptySubscription.complete(s);
    }

    @Override
    public Object call() {
        return null;
    }
}
