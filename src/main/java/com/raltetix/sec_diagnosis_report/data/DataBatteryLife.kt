package com.raltetix.sec_diagnosis_report.data

import androidx.annotation.Keep
import unnamed.DataValue
import unnamed.ic2

/**
 * 배터리 수명정보
 *
 * @property cycle 배터리 충/방전 횟수
 * @property level 배터리 수명 볼륨 수명 %
 * @property bsoh 배터리 SOH %
 */
@Keep
data class DataBatteryLife(
    @ic2("cycle") val cycle: Int,
    @ic2("level") val level: Int,
    @ic2("bsoh") val bsoh: Int,
) : DataValue
