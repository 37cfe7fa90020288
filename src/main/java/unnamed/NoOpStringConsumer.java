/*
 * A string consumer that discards every value it receives.
 */
package unnamed;

import androidx.core.util.Consumer;

public final class NoOpStringConsumer implements Consumer<String> {
    @Override
    public final void accept(String x) {
    }
}
