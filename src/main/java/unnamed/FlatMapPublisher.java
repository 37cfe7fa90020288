/*
 * Maps each source item to an inner publisher and emits the inner items through a subscriber built
 * from prefetch and errorMode.
 */
package unnamed;

public final class FlatMapPublisher<T, R> extends Flowable<R> {

    public final Publisher<T> source;

    public final Function<? super T, ? extends Publisher<? extends R>> mapper;

    public final int prefetch;

    public final ErrorMode errorMode;

    public FlatMapPublisher(Publisher<T> source, Function<? super T, ? extends Publisher<? extends R>> mapper,
            int prefetch, ErrorMode errorMode) {
        this.source = source;
        this.mapper = mapper;
        this.prefetch = prefetch;
        this.errorMode = errorMode;
    }

    @Override
    public void subscribeActual(Subscriber<? super R> s) {
        // When tryScalarXMapSubscribe reports that it handled the subscriber, the source is not
        // subscribed a second time.
        if (ScalarXMap.tryScalarXMapSubscribe(source, s, mapper)) {
            return;
        }
        source.subscribe(ConcatMapFlowable.createSubscriber(s, mapper, prefetch, errorMode));
    }
}
