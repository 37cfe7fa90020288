package com.raltetix.sec_diagnosis_report.data

import androidx.annotation.Keep
import unnamed.DataValue
import com.google.gson.annotations.SerializedName

/**
 * 배터리 수명정보
 *
 * @property cycle 배터리 충/방전 횟수
 * @property level 배터리 수명 볼륨 수명 %
 * @property bsoh 배터리 SOH %
 */
@Keep
data class DataBatteryLife(
    @SerializedName("cycle") val cycle: Int,
    @SerializedName("level") val level: Int,
    @SerializedName("bsoh") val bsoh: Int,
) : DataValue
