/*
 * Carries one UFS life result string, serialized by Gson under the key result.
 */
package com.raltetix.sec_diagnosis_report.module.faulty_operation

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.DataValue

@Keep
data class ResultUFSLife(
    @SerializedName("result") val result: String
) : DataValue
