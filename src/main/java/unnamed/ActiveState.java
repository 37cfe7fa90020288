package unnamed;

/**
 * Single shared instance. toString always returns "Active".
 */
public final class ActiveState implements yd1 {
    @ae1
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    @ae1
    public String toString() {
        return "Active";
    }
}
