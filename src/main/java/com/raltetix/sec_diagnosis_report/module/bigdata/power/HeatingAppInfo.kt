package com.raltetix.sec_diagnosis_report.module.bigdata.power

import androidx.annotation.Keep

import unnamed.ic2

@Keep
data class HeatingAppInfo(
    @ic2("appName") val appName: String,
    @ic2("time") val time: String)
