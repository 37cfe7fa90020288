/*
 * Maps the stored AUDI+SPKTEMPCNT value to a speaker-status verdict of N/A, Pass or Check1 in a
 * Gson-serializable result; AUDI+SPKTEMPCNT_F is read too but never affects the verdict.
 */
package com.raltetix.sec_dianosis_report.module.bigdata.sound

import android.content.Context

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.raltetix.sec_dianosis_report.database_manager.MainReportDatabaseManager

import unnamed.DiagnosisItem
import unnamed.DiagnosisResult

class SpeakerStatus : DiagnosisItem {

    @Keep
    data class ResultSpeakerStatus (
        @SerializedName("result")
        var result:String

    ) :DiagnosisResult

    override suspend fun diagnose(context: Context, isHistory: Boolean): DiagnosisResult {


        val result:String
        val AUDI_SPKTEMPCNT = MainReportDatabaseManager.getValue("AUDI+SPKTEMPCNT")
        val AUDI_SPKTEMPCNT_F = MainReportDatabaseManager.getValue("AUDI+SPKTEMPCNT_F")

       // A value matches when it is a substring of the phrase, so "exist" gives Pass.
       result = if("not support".contains(AUDI_SPKTEMPCNT)) "N/A"
        else if("not exist yet".contains(AUDI_SPKTEMPCNT)) "Pass"
        else "Check1"


        return ResultSpeakerStatus(
            result
        )
    }

}
