/*
 * Kotlin Function0 that returns a new OperatingTime as a BarometerProbe on every invoke; with no
 * fields of its own, the single INSTANCE is enough for all callers.
 */
package com.raltetix.sec_diagnosis_report.type;

import com.raltetix.sec_diagnosis_report.module.bigdata.power.OperatingTime;

import unnamed.BarometerProbe;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.annotation.NonNull;

public final class OperatingTimeCreator extends Lambda implements Function0 {
   public static final OperatingTimeCreator INSTANCE = new OperatingTimeCreator();

   public OperatingTimeCreator() {
      // Arity 0 goes to the Lambda base.
      super(0);
   }

   @Override
   public BarometerProbe invoke() {
      return this.create();
   }

   @NonNull
   public final BarometerProbe create() {
      return new OperatingTime();
   }
}
