package unnamed;

import kotlin.Unit;
import kotlin.reflect.KFunction;
import kotlin.reflect.KProperty;
import org.jetbrains.annotations.NotNull;

/**
 * A {@link KProperty} that also exposes a {@link Callback}.
 */
public interface ValueProvider<V> extends KProperty<V> {
    @NotNull
    ValueProvider.Callback<V> getCallbacks();

    public interface Callback<V> extends KProperty.Accessor<V>, KFunction<Unit> {
    }
}
