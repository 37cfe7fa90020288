package unnamed;

/**
 * Pairs invocation with a stored value. set takes both leading arguments along with the value.
 */
public interface TripleValueHandler<D, E, V> extends Invocable<D, E, V>, ValueProvider<V> {
    @NonNull2
    Editor<D, E, V> getCallbacks();

    void set(D first, E second, V value);

    public interface Editor<D, E, V> extends ValueProvider.Callback<V>, Function3<D, E, V, Unit> {
    }
}
