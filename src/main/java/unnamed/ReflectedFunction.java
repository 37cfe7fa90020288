/*
 * Function reference whose reflective target comes from ReflectionSupport.reflect; callWith and
 * getDescriptor forward to that target cast to Invocable, while invoke goes through getValue.
 */
package unnamed;

public abstract class ReflectedFunction extends ReflectedBase implements Invocable {

    public ReflectedFunction() {
    }

    @SinceVersion(version = "1.4")
    public ReflectedFunction(Class owner, String name, String signature, int flags) {
        super(CallableBase.NO_RECEIVER, owner, name, signature, flags);
    }

    @Override
    public ReflectedCallable computeReflected() {
        return ReflectionSupport.reflect(this);
    }

    @Override
    @SinceVersion(version = "1.1")
    public Object callWith(Object self, Object arg) {
        // getReflected must yield an Invocable here, or the cast throws ClassCastException.
        return ((Invocable) getReflected()).callWith(self, arg);
    }

    @Override
    public Object invoke(Object self, Object arg) {
        return getValue(self, arg);
    }

    @Override
    public Descriptor getDescriptor() {
        return ((Invocable)getReflected()).getDescriptor();
    }
}
