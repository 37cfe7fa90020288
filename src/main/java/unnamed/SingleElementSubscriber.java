/*
 * Keeps the first item, cancels upstream and counts down once; an error is stored only if no item
 * arrived, and otherwise goes to RxJavaPlugins.
 */
package unnamed;

public final class SingleElementSubscriber<T> extends BlockingBaseSubscriber<T> {

    @Override
    public void onNext(T t) {
        if (value == null) {
            value = t;
            upstream.cancel();
            countDown();
        }
    }

    @Override
    public void onError(Throwable t) {
        if (value == null) {
            error = t;
        } else {
            RxJavaPlugins.onError(t);
        }
        countDown();
    }
}
