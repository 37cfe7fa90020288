/*
 * Holds the state of fifteen accessibility settings, each kept as a mutable String with no
 * defaults or validation.
 */
package com.raltetix.sec_diagnosis_report.module.faulty_operation

import androidx.annotation.Keep

@Keep
data class AccessibilityValue(
    var highContrastText: String,
    var highContrastKeyboard: String,
    var highlightButtons: String,
    var reluminoOutline: String,
    var colorInversion: String,
    var colorCorrection: String,
    var colorFilter: String,
    var reduceAnimations: String,
    var reduceTransparencyBlur: String,
    var extraDim: String,
    var talkbackEnabled: String,
    var quickSettingsButton: String,
    var accessibilityButton: String,
    var sideKeyVolumeUp: String,
    var volumeUpDown: String
)
