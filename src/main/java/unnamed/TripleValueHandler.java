/*
 * Property with two receivers, D and E, that can also be written through set, paired with an
 * Editor callback that works as a three-argument function returning Unit.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.reflect.KProperty2;

public interface TripleValueHandler<D, E, V> extends KProperty2<D, E, V>, ValueProvider<V> {
    @NonNull
    Editor<D, E, V> getCallbacks();

    void set(D first, E second, V value);

    public interface Editor<D, E, V> extends ValueProvider.Callback<V>, Function3<D, E, V, Unit> {
    }
}
