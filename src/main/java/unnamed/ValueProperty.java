package unnamed;

/**
 * Property reference with a receiver: get(receiver) reads the property's value from that receiver.
 */
public interface ValueProperty<T, V> extends PropertyReference<V>, UnaryFunction<T, V> {
    @NonNull2
    Accessor<T, V> getAccessor();

    V get(T receiver);

    @Nullable2
    @KtSinceKotlin(
            version = "1.1"
    )
    Object getValueAsync(T receiver);

    public interface Accessor<T, V> extends PropertyReference.Getter<V>, UnaryFunction<T, V> {
    }
}
