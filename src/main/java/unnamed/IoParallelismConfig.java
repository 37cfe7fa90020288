/*
 * Holds the system property key string for coroutine IO parallelism.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class IoParallelismConfig {
    @NonNull
    public static final String IO_PARALLELISM_PROPERTY = "kotlinx.coroutines.io.parallelism";
}
