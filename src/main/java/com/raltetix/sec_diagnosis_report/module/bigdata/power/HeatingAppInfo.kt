/*
 * One Gson-serialized entry naming an app and its time, both kept as strings.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.power

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class HeatingAppInfo(
    @SerializedName("appName") val appName: String,
    @SerializedName("time") val time: String)
