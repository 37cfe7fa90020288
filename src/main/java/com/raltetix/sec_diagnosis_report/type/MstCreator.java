package com.raltetix.sec_diagnosis_report.type;

import com.raltetix.sec_diagnosis_report.module.faulty_operation.MST;

import unnamed.BarometerProbe;
import unnamed.Function0;
import unnamed.Lambda;
import unnamed.NonNull2;

/**
 * Shared factory whose invoke delegates to create, so each call returns a new MST object, not a
 * cached one.
 */
public final class MstCreator extends Lambda implements Function0 {
   public static final MstCreator INSTANCE = new MstCreator();

   public MstCreator() {
      super(0);
   }

   @Override
   public BarometerProbe invoke() {
      return this.create();
   }

   @NonNull2
   public final BarometerProbe create() {
      return new MST();
   }
}
