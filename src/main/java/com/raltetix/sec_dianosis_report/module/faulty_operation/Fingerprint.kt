/*
 * Reports fingerprint support, judged from the shell output of pm list features, alongside
 * counters from the stored fingerprint data, which diagnose logs and returns as strings in a
 * Gson-serializable record with an FPIS percentage.
 */
package com.raltetix.sec_dianosis_report.module.faulty_operation

import android.content.Context

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.raltetix.sec_dianosis_report.database_manager.MainReportDatabaseManager

import unnamed.DiagnosisItem
import unnamed.DiagnosisResult
import unnamed.LogUtil
import unnamed.ShellUtil

class Fingerprint : DiagnosisItem {

    @Keep
    data class ResultFingerprint(
        @SerializedName("result")
        val result:String,
        var partial : String,
        var dirty : String,
        var tooFast : String,
        var wet : String,
        var successRate : String
    ) : DiagnosisResult

    override suspend fun diagnose(
        context: Context,
        isHistory: Boolean
    ): DiagnosisResult {

        // The !! throws when no fingerprint data is stored, so diagnose fails before the feature
        // check runs.
        val data = MainReportDatabaseManager.getFingerprintData()!!
        val result:String
        if(hasFingerprintFeature()){
            result = "Pass"
            LogUtil.i("FingerPrint support")
        }else{
            result = "N/A"
            LogUtil.i("FingerPrint not support")
        }
        LogUtil.d(
            "FPIF : " +data.FPIF +
                    "FPIS : " + data.FPIS +
                    "FPQD : " + data.FPQD +
                    "FPQF : " + data.FPQF +
                    "FPQI : " + data.FPQI +
                    "FPQP : " + data.FPQP +
                    "FPQS : " + data.FPQS +
                    "FPQW : " + data.FPQW)
        data.apply {
            val success = FPQP
            val failed = FPQD+FPQP+FPQS+FPQF+FPQW
            val isnull = FPIS
            // Stays 0 when FPIS is 0, and that guard also keeps a zero denominator out of the
            // division.
            var rate = 0

            // percentage of FPIS among all recorded attempts
            if(isnull != 0){
                // Converting to float avoids integer division: FPIS 5, FPIF 5 and failed 10 give 5
                // / 20 × 100 = 25, truncated by toInt.
                rate = ((isnull.toFloat() / (isnull+FPIF+failed)) * 100).toInt()

            }
            // Arguments are positional: partial gets FPQP, dirty FPQD, tooFast FPQF, wet FPQW, and
            // successRate the FPIS percentage.
            return ResultFingerprint(
                result, success.toString(),
                FPQD.toString(),
                FPQF.toString(),
                FPQW.toString(),
                rate.toString()
            )
        }
    }

    /**
     * Matches substrings anywhere in the command output, so any listed feature name that begins
     * with either string also counts.
     */
    fun hasFingerprintFeature(): Boolean {
        val pmList: String = ShellUtil.runCommand("pm list features")
        return pmList.contains("android.hardware.fingerprint") ||
                pmList.contains("com.sec.feature.fingerprint_manager_service")
    }
}
