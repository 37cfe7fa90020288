/*
 * Kotlin zero-argument function object that produces a new AppSluggish as a BarometerProbe;
 * callers can share the single INSTANCE since the class holds no state.
 */
package com.raltetix.sec_diagnosis_report.type;

import com.raltetix.sec_diagnosis_report.module.bigdata.power.AppSluggish;

import unnamed.BarometerProbe;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.annotation.NonNull;

public final class AppSluggishCreator extends Lambda implements Function0 {
   public static final AppSluggishCreator INSTANCE = new AppSluggishCreator();

   public AppSluggishCreator() {
      // Passes arity 0 to the Lambda base, matching Function0.
      super(0);
   }

   @Override
   public BarometerProbe invoke() {
      return this.create();
   }

   @NonNull
   public final BarometerProbe create() {
      return new AppSluggish();
   }
}
