/*
 * Property of a receiver T with value V, readable through get, as a function from T to V, or its
 * Accessor.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.SinceKotlin;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public interface ValueProperty<T, V> extends KProperty<V>, Function1<T, V> {
    @NonNull
    Accessor<T, V> getAccessor();

    V get(T receiver);

    @Nullable
    @SinceKotlin(
            version = "1.1"
    )
    Object getValueAsync(T receiver);

    public interface Accessor<T, V> extends KProperty.Getter<V>, Function1<T, V> {
    }
}
