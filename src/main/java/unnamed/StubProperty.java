/*
 * Property whose get and getOwner both call ReflectionStubs.fail.
 */
package unnamed;

@SinceVersion(version = "1.1")
public class StubProperty extends ReflectedProperty {
    @Override
    @Nullable2
    public Object get() {
        ReflectionStubs.fail();
        // Ends without a value; throws NullPointerException if fail returns.
        throw null;
    }

    @Override
    @NonNull2
    public CallableHolder getOwner() {
        ReflectionStubs.fail();
        throw null;
    }
}
