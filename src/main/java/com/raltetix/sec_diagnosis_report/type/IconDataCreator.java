/*
 * Function0 whose invoke and create both return a new IconData as a BarometerProbe; the stateless
 * INSTANCE can serve every caller.
 */
package com.raltetix.sec_diagnosis_report.type;

import unnamed.BarometerProbe;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.annotation.NonNull;

public final class IconDataCreator extends Lambda implements Function0 {
   public static final IconDataCreator INSTANCE = new IconDataCreator();

   public IconDataCreator() {
      // Arity 0 for the Lambda base.
      super(0);
   }

   @Override
   public BarometerProbe invoke() {
      return this.create();
   }

   @NonNull
   public final BarometerProbe create() {
      return new IconData();
   }
}
