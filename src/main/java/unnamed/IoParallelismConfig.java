package unnamed;

public final class IoParallelismConfig {
    @NonNull2
    public static final String IO_PARALLELISM_PROPERTY = "kotlinx.coroutines.io.parallelism";
}
