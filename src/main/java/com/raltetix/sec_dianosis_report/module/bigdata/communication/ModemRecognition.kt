/*
 * Reads the baseband version system property and reports "Pass" when it holds a value, or "Check1"
 * when it is blank or "unknown", returning the raw version string alongside the result.
 */
package com.raltetix.sec_dianosis_report.module.bigdata.communication

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.DiagnosisModule
import unnamed.DiagnosisResult
import unnamed.SystemPropertyReader

/**
 * 베이스밴드 버전으로 모뎀 인식 여부 확인
 */
class ModemRecognition : DiagnosisModule {
    // region models
    @Keep
    data class ResultModemRecognition(
            @SerializedName("result") var result: String,
            @SerializedName("version") var version : String
    ): DiagnosisResult
    // endregion

    override suspend fun diagnose(context: Context, all: Boolean): DiagnosisResult {
        val version = SystemPropertyReader.getSystemProperties("gsm.version.baseband")
        // A blank or literal "unknown" baseband version counts as an unrecognized modem.
        val result = if (version.isBlank() || version=="unknown"){
            "Check1"
        }else{
            "Pass"
        }
        return ResultModemRecognition(result = result, version = version)
    }
}
