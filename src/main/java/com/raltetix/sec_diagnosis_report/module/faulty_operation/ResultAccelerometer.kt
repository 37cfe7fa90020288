/*
 * Holds an accelerometer check outcome, which Gson serializes under the key "result".
 */
package com.raltetix.sec_diagnosis_report.module.faulty_operation

import androidx.annotation.Keep
import unnamed.DataValue
import com.google.gson.annotations.SerializedName

@Keep
data class ResultAccelerometer(
    @SerializedName("result")
    val result: String
) : DataValue
