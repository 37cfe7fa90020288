/*
 * Defines the serializable settings check result, which pairs the result string with a
 * SettingsValue under the keys "result" and "settings".
 */
package com.raltetix.sec_dianosis_report.module.faulty_operation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.ModuleResult

@Keep
data class ResultSettings(
    @SerializedName("result") val result: String,
    @SerializedName("settings") val settings: SettingsValue,
) : ModuleResult
