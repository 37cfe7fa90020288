package com.raltetix.sec_diagnosis_report.module.faulty_operation

import androidx.annotation.Keep
import unnamed.SerializedName
import unnamed.DataValue

@Keep
data class ResultUFS(
    @SerializedName("result") val result: String
) : DataValue
