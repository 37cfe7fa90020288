/*
 * Bundles a result string with a settings value and an accessibility value that may be null, each
 * under its own Gson key.
 */
package com.raltetix.sec_diagnosis_report.module.faulty_operation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.DataValue

@Keep
data class ResultSettings(
    @SerializedName("result") val result: String,
    @SerializedName("settings") val settings: SettingsValue,
    @SerializedName("accessibility") val accessibility: AccessibilityValue?,
) : DataValue
