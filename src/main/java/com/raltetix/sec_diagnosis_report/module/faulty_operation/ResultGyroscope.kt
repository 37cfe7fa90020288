/*
 * Holds a gyroscope check outcome, which Gson serializes under the key "result".
 */
package com.raltetix.sec_diagnosis_report.module.faulty_operation

import androidx.annotation.Keep
import unnamed.DataValue
import com.google.gson.annotations.SerializedName

@Keep
data class ResultGyroscope(
    @SerializedName("result")
    val result: String
) : DataValue
