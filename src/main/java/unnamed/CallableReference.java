/*
 * Describes a reference to a callable: an optional bound receiver, the owning Java class, a name,
 * a signature, an arity and a packed flag word. The six-argument constructor unpacks the flags.
 * getOwner turns the owner class into a package or class container. equals and hashCode use the
 * same seven fields, so references built from equal arguments match and hash alike.
 */
package unnamed;

import java.io.Serializable;

@SinceKotlin(version="1.4")
public class CallableReference implements FunctionBase, Serializable {
   public final Object receiver;
   public final Class owner;
   public final String name;
   public final String signature;
   public final boolean isTopLevel;
   public final int arity;
   public final int flags;

   public CallableReference(int arity, Class owner, String name, String signature, int flags) {
      // Without a receiver argument the reference is unbound and stores
      // BaseCallableReference.NO_RECEIVER.
      this(arity, BaseCallableReference.NO_RECEIVER, owner, name, signature, flags);
   }

   public CallableReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
      this.receiver = receiver;
      this.owner = owner;
      this.name = name;
      this.signature = signature;
      // The lowest bit marks a top-level owner, the rest are kept as flags.
      this.isTopLevel = (flags & 1) == 1;
      this.arity = arity;
      // For flags 5 (binary 101), isTopLevel becomes true and the stored flags become 2.
      this.flags = flags >> 1;
   }

   public DeclarationContainer getOwner() {
      Class owner = this.owner;
      // A reference with no owner class has no container, so null is returned.
      if (owner == null) {
         return null;
      }
      if (this.isTopLevel) {
         return Reflection.getOrCreateKotlinPackage(owner);
      }
      return Reflection.getOrCreateKotlinClass(owner);
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof CallableReference)) {
         return false;
      }
      CallableReference other = (CallableReference) o;
      // This reference's name and signature are compared with equals, so they must be non-null
      // whenever it is compared.
      return this.isTopLevel == other.isTopLevel && this.arity == other.arity && this.flags == other.flags
            && Intrinsics.areEqual(this.receiver, other.receiver) && Intrinsics.areEqual(this.owner, other.owner)
            && this.name.equals(other.name) && this.signature.equals(other.signature);
   }

   @Override
   public int getArity() {
      return this.arity;
   }

   @Override
   public int hashCode() {
      Object receiver = this.receiver;
      int result = (receiver != null ? receiver.hashCode() : 0) * 31;
      Class owner = this.owner;
      int withOwner = (result + (owner != null ? owner.hashCode() : 0)) * 31;
      int withName = HashCodes.combine(this.name, withOwner, 31);
      // The boolean folds in as 1231 or 1237, and each step multiplies by 31 before adding the
      // next field, so swapping two field values changes the hash.
      return ((HashCodes.combine(this.signature, withName, 31) + (this.isTopLevel ? 1231 : 1237)) * 31 + this.arity) * 31 + this.flags;
   }

   @Override
   public String toString() {
      return Reflection.renderLambdaToString(this);
   }
}
