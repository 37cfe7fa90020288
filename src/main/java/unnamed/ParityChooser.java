/*
 * Chooses 0 or 1 from the direction of a range and whether a coefficient is even.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ParityChooser {
   @NonNull
   public static final ParityChooser DEFAULT = new ParityChooser();

   public final int selectParity(int from, int to, int coefficient) {
      // From 5, to 3 and coefficient 4 give 1. A negative odd coefficient leaves remainder -1 and
      // so counts as odd.
      return from > to ? (coefficient % 2 == 0 ? 1 : 0) : (coefficient % 2 == 0 ? 0 : 1);
   }
}
