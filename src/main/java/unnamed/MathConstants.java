/*
 * Holds double values for pi and Euler's number alongside what MathFunctions provides.
 */
package unnamed;

public final class MathConstants extends MathFunctions {
   public static final double PI = 3.141592653589793D;
   public static final double E = 2.718281828459045D;
}
