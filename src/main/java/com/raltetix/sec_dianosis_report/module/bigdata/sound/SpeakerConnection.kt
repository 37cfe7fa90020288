/*
 * Turns the stored AUDI+SPKMAXTEMP value into a speaker-connection verdict of N/A, Pass or Check1,
 * returned in a Gson-serializable result.
 */
package com.raltetix.sec_dianosis_report.module.bigdata.sound

import android.content.Context

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.raltetix.sec_dianosis_report.database_manager.MainReportDatabaseManager

import unnamed.DiagnosisItem
import unnamed.DiagnosisResult

class SpeakerConnection : DiagnosisItem {

    @Keep
    data class ResultSpeakerConnection (
        @SerializedName("result")
        var result:String
    ) :DiagnosisResult

    override suspend fun diagnose(context: Context, isHistory: Boolean): DiagnosisResult {
        val AUDI_SPKMAXTEMP = MainReportDatabaseManager.getValue("AUDI+SPKMAXTEMP")
        // Each check asks whether the phrase contains the value, not the reverse, so "support"
        // gives N/A, and "not" matches both phrases but stops at the first.
        val result =
            if("not support".contains(AUDI_SPKMAXTEMP)) "N/A"
            else if("not exist yet".contains(AUDI_SPKMAXTEMP)) "Pass"
            else "Check1"

        return ResultSpeakerConnection(result)
    }
}
