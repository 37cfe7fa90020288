/*
 * Static entry points for WindowMetricsCalculator. getOrCreate returns the calculator from its
 * companion. overrideDecorator and resetCalculator, limited to tests, install a decorator on the
 * companion or call its reset.
 */
package unnamed;

import androidx.annotation.RestrictTo;
import androidx.window.core.ExperimentalWindowApi;
import androidx.window.layout.WindowMetricsCalculator;
import androidx.window.layout.WindowMetricsCalculatorDecorator;

public final class WindowMetricsKt {
   static {
      WindowMetricsCalculator.Companion companion = WindowMetricsCalculator.Companion;
   }

   @JvmStatic
   @NonNull2
   public static WindowMetricsCalculator getOrCreate() {
      return WindowMetricsCalculator.Companion.getOrCreate();
   }

   @JvmStatic
   @RestrictTo(RestrictTo.Scope.TESTS)
   @ExperimentalWindowApi
   public static void overrideDecorator(@NonNull2 WindowMetricsCalculatorDecorator decorator) {
      WindowMetricsCalculator.Companion.overrideDecorator(decorator);
   }

   @JvmStatic
   @RestrictTo(RestrictTo.Scope.TESTS)
   @ExperimentalWindowApi
   public static void resetCalculator() {
      WindowMetricsCalculator.Companion.reset();
   }
}
