package unnamed;

import java.util.Collection;

/**
 * Exposes the callables a holder declares. The collection is declared never null.
 */
public interface CallableHolder {
    @NonNull2
    Collection<ReflectedCallable<?>> getCallables();
}
