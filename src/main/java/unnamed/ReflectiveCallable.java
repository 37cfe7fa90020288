package unnamed;

public abstract class ReflectiveCallable extends a22 implements gz0
{
   /**
    * Each constructor only forwards its arguments to the matching a22 constructor.
    */
   public ReflectiveCallable()
   {
   }

   @dh2(
      version = "1.1"
   )
   public ReflectiveCallable(Object receiver) {
      super(receiver);
   }

   @dh2(
      version = "1.4"
   )
   public ReflectiveCallable(Object receiver, Class ownerClass, String name, String signature, int flags) {
      super(receiver, ownerClass, name, signature, flags);
   }
}
