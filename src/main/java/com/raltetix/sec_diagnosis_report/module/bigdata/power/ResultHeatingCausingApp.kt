/*
 * Report value pairing a result string with a list of HeatingAppInfo entries, serialized by Gson
 * under "result" and "list".
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.power

import androidx.annotation.Keep

import unnamed.DataValue
import com.google.gson.annotations.SerializedName

@Keep
data class ResultHeatingCausingApp (
    @SerializedName("result") val result: String,
    @SerializedName("list") val list: List<HeatingAppInfo>
): DataValue
