/*
 * A one-argument predicate over BitFlag enum constants that tests whether a stored bit mask
 * matches a flag.
 */
package unnamed;

public final class FlagMaskFilter extends Lambda implements Function1 {
   public final int $mask;

   public FlagMaskFilter(int $mask) {
      super(1);
      this.$mask = $mask;
   }

   @NonNull2
   public final Boolean invoke(Enum it) {
       // For $mask 0b0110, a flag with mask 0b0011 and value 0b0010 matches, since 0b0110 & 0b0011
       // is 0b0010.
       return (this.$mask & ((BitFlag)it).getMask()) == ((BitFlag)it).getValue();
   }

   @Override
   public Object invoke(Object it) {
      return invoke((Enum) it);
   }
}
