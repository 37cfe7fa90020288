/*
 * Emits one fixed value: each subscriber receives a ScalarSubscription holding it, and call()
 * returns that value directly.
 */
package unnamed;

/**
 * Scalar-valued Publisher.
 *
 * @param <T> the value type
 */
public final class JustPublisher<T> extends Flowable<T> implements ScalarCallable<T> {
    public final T value;

    public JustPublisher(T value) {
        this.value = value;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        s.onSubscribe(new ScalarSubscription<>(s, value));
    }

    @Override
    public T call() {
        return value;
    }
}
