package com.raltetix.sec_diagnosis_report.type;

import unnamed.BarometerProbe;
import unnamed.Function0;
import unnamed.Lambda;
import unnamed.NonNull2;

/**
 * Singleton factory whose invoke and create both build a new IconData on every call, so callers
 * never share one.
 */
public final class IconDataCreator extends Lambda implements Function0 {
   public static final IconDataCreator INSTANCE = new IconDataCreator();

   public IconDataCreator() {
      super(0);
   }

   @Override
   public BarometerProbe invoke() {
      return this.create();
   }

   @NonNull2
   public final BarometerProbe create() {
      return new IconData();
   }
}
