/*
 * Stateless Function0 that builds a fresh HearableBluetoothIDCheck on every call and hands it back
 * as a BarometerProbe; INSTANCE is the shared object to pass around.
 */
package com.raltetix.sec_diagnosis_report.type;

import com.raltetix.sec_diagnosis_report.module.hearable.HearableBluetoothIDCheck;

import unnamed.BarometerProbe;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.annotation.NonNull;

public final class HearableBluetoothIdCheckCreator extends Lambda implements Function0 {
   public static final HearableBluetoothIdCheckCreator INSTANCE = new HearableBluetoothIdCheckCreator();

   public HearableBluetoothIdCheckCreator() {
      super(0);
   }

   @Override
   public BarometerProbe invoke() {
      return this.create();
   }

   @NonNull
   public final BarometerProbe create() {
      // No caching: two calls return two distinct objects.
      return new HearableBluetoothIDCheck();
   }
}
