/*
 * Holds five fixed integer constants on a single stateless INSTANCE, read only through getters;
 * the values rise from first (1) through middle (2), default (10) and last (100) to icon (200).
 */
package com.raltetix.sec_diagnosis_report.type;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;

@Keep
public final class OderType {
   @NonNull
   public static final OderType INSTANCE = new OderType();
   private static final int defaultOderType = 10;
   private static final int firstOderType = 1;
   private static final int lastOderType = 100;
   private static final int middleOderType = 2;
   private static final int iconOderType = 200;

   private OderType() {
   }

   public final int getDefaultOderType() {
      return defaultOderType;
   }

   public final int getFirstOderType() {
      return firstOderType;
   }

   public final int getIconOderType() {
      return iconOderType;
   }

   public final int getLastOderType() {
      return lastOderType;
   }

   public final int getMiddleOderType() {
      return middleOderType;
   }
}
