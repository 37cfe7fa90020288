/*
 * Zero-argument Kotlin function that yields a new HearableBatteryLife, typed as a BarometerProbe,
 * each time it runs; the stateless INSTANCE can be reused anywhere.
 */
package com.raltetix.sec_diagnosis_report.type;

import com.raltetix.sec_diagnosis_report.module.hearable.HearableBatteryLife;

import unnamed.BarometerProbe;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.annotation.NonNull;

public final class HearableBatteryLifeCreator extends Lambda implements Function0 {
   public static final HearableBatteryLifeCreator INSTANCE = new HearableBatteryLifeCreator();

   public HearableBatteryLifeCreator() {
      super(0);
   }

   @Override
   public BarometerProbe invoke() {
      // invoke only forwards to create, so both give a fresh object per call.
      return this.create();
   }

   @NonNull
   public final BarometerProbe create() {
      return new HearableBatteryLife();
   }
}
