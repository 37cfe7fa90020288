/*
 * Zero-argument Kotlin function object producing a new MST, typed as a BarometerProbe, on each
 * invoke or create call; the class keeps no state, so its INSTANCE can be shared.
 */
package com.raltetix.sec_diagnosis_report.type;

import com.raltetix.sec_diagnosis_report.module.faulty_operation.MST;

import unnamed.BarometerProbe;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.annotation.NonNull;

public final class MstCreator extends Lambda implements Function0 {
   public static final MstCreator INSTANCE = new MstCreator();

   public MstCreator() {
      super(0);
   }

   @Override
   public BarometerProbe invoke() {
      return this.create();
   }

   @NonNull
   public final BarometerProbe create() {
      return new MST();
   }
}
