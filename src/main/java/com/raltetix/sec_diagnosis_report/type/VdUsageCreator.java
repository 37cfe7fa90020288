/*
 * Stateless zero-argument function that creates a new VdUsage, seen as a BarometerProbe, each time
 * invoke or create runs; INSTANCE is the shared copy.
 */
package com.raltetix.sec_diagnosis_report.type;

import unnamed.BarometerProbe;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.annotation.NonNull;
import unnamed.VdUsage;

public final class VdUsageCreator extends Lambda implements Function0 {
   public static final VdUsageCreator INSTANCE = new VdUsageCreator();

   public VdUsageCreator() {
      super(0);
   }

   @Override
   public BarometerProbe invoke() {
      return this.create();
   }

   @NonNull
   public final BarometerProbe create() {
      return new VdUsage();
   }
}
