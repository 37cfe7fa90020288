/*
 * Holds one snapshot of display, network, sound, wake-gesture and sync settings, each as a mutable
 * non-null String, so every value must be supplied at construction; being a data class, it
 * provides value equality, copy and toString.
 */
package com.raltetix.sec_diagnosis_report.module.faulty_operation

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
data class SettingsValue (
    var screenBrightnessMode: String,
    var screenBrightness: String,
    var screenOffTimeOut: String,
    var intellgentSleepMode: String,
    var screenRefreshRate: String,
    var isWifiOn: String,
    var smartNetwork: String,
    var bluetooth: String,
    var touch: String,
    var batterySave: String,
    var dolbyAtmos: String,
    var dolbyatmosGaming: String,
    var equalizer: String,
    var tubeAmpPro: String,
    var concertHall: String,
    var surround: String,
    var adaptSound: String,
    var accountSync: String,
    var soundVolume: String,
    var videoHdr: String,
    var liftToWake: String,
    var doubleTabWake: String,
)
