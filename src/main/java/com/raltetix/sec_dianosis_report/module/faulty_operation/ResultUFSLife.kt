/*
 * Defines the serializable UFS life check result, whose result string Gson writes under the key
 * "result".
 */
package com.raltetix.sec_dianosis_report.module.faulty_operation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.ModuleResult

@Keep
data class ResultUFSLife(
    @SerializedName("result") val result: String,
) : ModuleResult
