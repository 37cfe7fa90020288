/*
 * Keeps a b71 upstream; d1 subscribes through upstream.d, wrapping the downstream in a new w61.
 */
package unnamed;

@ba0
public final class PublisherAsFlow<T> extends eh2<de1<T>> {

    public final b71<T> upstream;

    public PublisherAsFlow(b71<T> upstream) {
        this.upstream = upstream;
    }

    @Override
    public void d1(yi2<? super de1<T>> downstream) {
        upstream.d(new w61<>(downstream));
    }
}
