package unnamed;

/**
 * An {@link mz0} that also exposes a {@link Callback}.
 */
public interface ValueProvider<V> extends mz0<V> {
    @ae1
    ValueProvider.Callback<V> getCallbacks();

    public interface Callback<V> extends mz0.a<V>, yy0<mx2> {
    }
}
