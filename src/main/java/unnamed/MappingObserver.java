/*
 * Completable that, on subscription, passes the incoming observer through the operator and
 * subscribes the returned observer to the source.
 */
package unnamed;

public final class MappingObserver extends Completable {
    public final CompletableSource consumer;

    public final CompletableOperator mapper;

    public MappingObserver(CompletableSource consumer, CompletableOperator mapper) {
        this.consumer = consumer;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        try {
            observer = mapper.apply(observer);
            consumer.subscribe(observer);
        } catch (NullPointerException ex) { // NOPMD
            throw ex;
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            RxJavaPlugins.onError(ex);
        }

    }
}
