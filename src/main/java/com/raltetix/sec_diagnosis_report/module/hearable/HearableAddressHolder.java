/*
 * Keeps one process-wide Bluetooth device address in a static field that is reached through the
 * Companion getter and setter, so any reader depends on a setter call having happened first.
 */
package com.raltetix.sec_diagnosis_report.module.hearable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 블루투스 장치 address 관리를 위한 class
 */

public final class HearableAddressHolder {
   public static String btAddress;
   @NotNull
   public static final Companion Companion = new Companion(null);

   public static final class Companion {
      public Companion() {
      }

      /**
       * Throws an uninitialized-property exception instead of returning null when no address has
       * been stored yet.
       */
      @NotNull
      public final String getBtAddress() {
         String address = HearableAddressHolder.btAddress;
         if (address == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btAddress");
            throw null;
         } else {
            return address;
         }
      }

      public final void setBtAddress(@NotNull String address) {
         Intrinsics.checkNotNullParameter(address, "<set-?>");
         HearableAddressHolder.btAddress = address;
      }

      public Companion(DefaultConstructorMarker marker) {
      }
   }
}
