package com.raltetix.sec_diagnosis_report.type;

import com.raltetix.sec_diagnosis_report.module.bigdata.power.OperatingTime;

import unnamed.BarometerProbe;
import unnamed.Function0;
import unnamed.Lambda;
import unnamed.NonNull2;

/**
 * Shared factory whose invoke delegates to create; every call yields a new OperatingTime, so
 * callers never share one instance.
 */
public final class OperatingTimeCreator extends Lambda implements Function0 {
   public static final OperatingTimeCreator INSTANCE = new OperatingTimeCreator();

   public OperatingTimeCreator() {
      super(0);
   }

   @Override
   public BarometerProbe invoke() {
      return this.create();
   }

   @NonNull2
   public final BarometerProbe create() {
      return new OperatingTime();
   }
}
