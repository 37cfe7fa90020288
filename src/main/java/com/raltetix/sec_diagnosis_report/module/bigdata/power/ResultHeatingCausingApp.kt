package com.raltetix.sec_diagnosis_report.module.bigdata.power

import androidx.annotation.Keep

import unnamed.DataValue
import unnamed.ic2

@Keep
data class ResultHeatingCausingApp (
    @ic2("result") val result: String,
    @ic2("list") val list: List<HeatingAppInfo>
): DataValue
