/*
 * Base for property references: isLateinit and isConst ask the reflected property, obtained by
 * casting CallableReference's getReflected result to ReflectedProperty. Equality and hashing use
 * owner, name and signature, and toString falls back to a fixed message when compute returns this
 * object.
 */
package unnamed;

public abstract class ReflectedBase extends CallableReference implements ReflectedProperty {


  @Override
  @SinceKotlin(version = "1.1")
  public ReflectedProperty getReflected() {
    return (ReflectedProperty) super.getReflected();
  }

  @Override
  @SinceKotlin(version = "1.1")
  public boolean isLateinit() {
    return getReflected().isLateinit();
  }

  @Override
  @SinceKotlin(version = "1.1")
  public boolean isConst() {
    return getReflected().isConst();
  }

  public ReflectedBase() {
  }

  @SinceKotlin(version = "1.1")
  public ReflectedBase(Object receiver) {
    super(receiver);
  }

  @SinceKotlin(version = "1.4")
  public ReflectedBase(Object receiver, Class owner, String name, String signature, int flags) {
    // Only bit 0 of flags is passed on: flags 3 gives true, flags 2 gives false.
    super(receiver, owner, name, signature, (flags & 1) == 1);
  }

  @Override
  public boolean equals(Object other) {
    // Another ReflectedBase must also match the bound receiver; any other ReflectedProperty is
    // compared with compute()'s result instead.
    if (other == this) {
      return true;
    } else if (other instanceof ReflectedBase) {
      ReflectedBase reference = (ReflectedBase) other;
      return this.getOwner().equals(reference.getOwner()) && getName().equals(reference.getName()) && getSignature().equals(reference.getSignature()) && Intrinsics.areEqual(this.getBoundReceiver(), reference.getBoundReceiver());
    } else if (other instanceof ReflectedProperty) {
      return other.equals(this.compute());
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Leaves out the receiver, so objects equal under the ReflectedBase branch of equals always
    // share a hash.
    int result = this.getOwner().hashCode();
    return (result * 31 + getName().hashCode()) * 31 + getSignature().hashCode();
  }

  @Override
  public String toString() {
    ReflectedCallable callable = this.compute();
    if (callable != this) {
      return callable.toString();
    } else {
      return "property " + getName() + " (Kotlin reflection is not available)";
    }
  }
}
