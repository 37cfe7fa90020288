/*
 * Supplies a non-null collection of Kotlin KCallable objects.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.reflect.KCallable;
import java.util.Collection;

public interface CallableHolder {
    @NonNull
    Collection<KCallable<?>> getCallables();
}
