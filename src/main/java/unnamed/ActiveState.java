/*
 * Stateless NotCompleted marker whose toString yields "Active"; INSTANCE provides a shared
 * instance.
 */
package unnamed;

import kotlinx.coroutines.NotCompleted;
import org.jetbrains.annotations.NotNull;

public final class ActiveState implements NotCompleted {
    @NotNull
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    @NotNull
    public String toString() {
        return "Active";
    }
}
