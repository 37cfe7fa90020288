/*
 * Carries one proximity/light status outcome string as a DiagnosisResult, kept by @Keep.
 */
package com.raltetix.sec_dianosis_report.module.faulty_operation

import androidx.annotation.Keep
import unnamed.DiagnosisResult
import unnamed.SerializedName

@Keep
internal data class ResultProximityLightStatus(@SerializedName("result") val result: String): DiagnosisResult
