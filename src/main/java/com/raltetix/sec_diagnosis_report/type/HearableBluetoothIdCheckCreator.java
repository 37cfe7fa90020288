package com.raltetix.sec_diagnosis_report.type;

import com.raltetix.sec_diagnosis_report.module.hearable.HearableBluetoothIDCheck;

import unnamed.BarometerProbe;
import unnamed.Function0;
import unnamed.Lambda;
import unnamed.NonNull2;

/**
 * Shared factory whose invoke delegates to create; each call builds a separate
 * HearableBluetoothIDCheck, so no instance is reused across callers.
 */
public final class HearableBluetoothIdCheckCreator extends Lambda implements Function0 {
   public static final HearableBluetoothIdCheckCreator INSTANCE = new HearableBluetoothIdCheckCreator();

   public HearableBluetoothIdCheckCreator() {
      super(0);
   }

   @Override
   public BarometerProbe invoke() {
      return this.create();
   }

   @NonNull2
   public final BarometerProbe create() {
      return new HearableBluetoothIDCheck();
   }
}
