/*
 * Abstract base for Kotlin mutable property references, built on PropertyReference. Subclasses
 * pick a constructor by what they supply: nothing, a bound receiver, or a receiver plus owner
 * class, name, signature and flags.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.PropertyReference;
import kotlin.reflect.KMutableProperty;

public abstract class ReflectiveCallable extends PropertyReference implements KMutableProperty
{
   /**
    * Each constructor only forwards its arguments to the matching PropertyReference constructor.
    */
   public ReflectiveCallable()
   {
   }

   @SinceKotlin(
      version = "1.1"
   )
   public ReflectiveCallable(Object receiver) {
      super(receiver);
   }

   @SinceKotlin(
      version = "1.4"
   )
   public ReflectiveCallable(Object receiver, Class ownerClass, String name, String signature, int flags) {
      super(receiver, ownerClass, name, signature, flags);
   }
}
