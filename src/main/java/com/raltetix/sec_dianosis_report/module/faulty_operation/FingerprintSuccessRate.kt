/*
 * Turns stored fingerprint counters into a report entry of counts and rounded percentages. collect
 * reads the stats from MainReportDatabaseManager and asks hasFingerprintFeature whether the device
 * lists a fingerprint feature. It then wraps the outcome in a ResultFingerprint whose fields are
 * all strings. Devices without the feature get "N/A" with every value "0", while devices with it
 * get "Pass" even when no events were counted.
 */
package com.raltetix.sec_dianosis_report.module.faulty_operation

import android.content.Context

import androidx.annotation.Keep

import com.raltetix.sec_dianosis_report.database_manager.MainReportDatabaseManager

import kotlin.math.roundToInt

import unnamed.JsonFieldName
import unnamed.ReportLog
import unnamed.ReportModule
import unnamed.ReportResult
import unnamed.ShellUtil

class FingerprintSuccessRate : ReportModule {
    override suspend fun collect(ctx: Context, externalStoragePermission: Boolean): ReportResult {
        // The !! throws a NullPointerException when no stats come back, and it runs before the
        // feature check, so devices without fingerprint support are affected too.
        val data = MainReportDatabaseManager.getFingerprintStats()!!

        return if (hasFingerprintFeature()){
            ReportLog.message("FingerPrint support")
            ReportLog.detail("FPIF : ${data.fpif}" +
                    "FPIS : ${data.fpis}" +
                    "FPQD : ${data.fpqd}" +
                    "FPQF : ${data.fpqf}" +
                    "FPQI : ${data.fpqi}" +
                    "FPQP : ${data.fpqp}" +
                    "FPQS : ${data.fpqs}" +
                    "FPQW : ${data.fpqw}")

            val matchSuccess = data.fpis
            val notMatch = data.fpif
            val userErr = data.fpqf + data.fpqp
            // Every rate below divides by this sum of successes, failed matches and the fpqf and
            // fpqp quality events, and a zero sum takes the all-"0" branch instead of dividing.
            val total = matchSuccess + notMatch + userErr

            if (total == 0){
                ResultFingerprint("Pass", "0","0","0",
                    "0","0","0","0","0","0","0",
                    "0","0","0","0","0","0","0")
            } else{
                // Each rate is count / total * 100 rounded to the nearest integer, so fpis 45,
                // fpif 3, fpqf 1 and fpqp 1 give a total of 50 and rates of 90, 6 and 4.
                val matchSuccessStr = if (matchSuccess == 0) 0 else ((matchSuccess / total.toDouble()) * 100).roundToInt()
                val notMatchStr = if (notMatch == 0) 0 else ((notMatch/total.toDouble()) * 100).roundToInt()
                val userErrStr = if (userErr == 0) 0 else ((userErr/total.toDouble()) * 100).roundToInt()
                // fpqi, lightTouchCount, fpqd and fpqw are not part of total, so these rates are
                // not limited to 100.
                val partial = data.fpqp + data.fpqi
                val partialStr = if (partial == 0) 0 else ((partial/total.toDouble()) * 100).roundToInt()
                val lightTouch = data.lightTouchCount
                val lightTouchStr = if (lightTouch == 0) 0 else ((lightTouch/total.toDouble()) * 100).roundToInt()
                val dirty = data.fpqd
                val dirtyStr = if (dirty == 0) 0 else ((dirty/total.toDouble()) * 100).roundToInt()
                // fpqf also feeds userErr, so the same events count toward both the user-error and
                // the too-fast figures.
                val tooFast = data.fpqf
                val tooFastStr = if (tooFast == 0) 0 else ((tooFast/total.toDouble()) * 100).roundToInt()
                val wet = data.fpqw
                val wetStr = if (wet == 0) 0 else ((wet/total.toDouble()) * 100).roundToInt()

                ResultFingerprint("Pass", total.toString(), matchSuccess.toString(),
                    matchSuccessStr.toString(), notMatch.toString(), notMatchStr.toString(),
                    userErr.toString(), userErrStr.toString(), partial.toString(), partialStr.toString(),
                    lightTouch.toString(), lightTouchStr.toString(), dirty.toString(), dirtyStr.toString(),
                    tooFast.toString(), tooFastStr.toString(), wet.toString(), wetStr.toString())
            }
        } else{
            ReportLog.message("FingerPrint not support")
            ResultFingerprint("N/A", "0","0","0",
                "0","0","0","0","0","0","0",
                "0","0","0","0","0","0","0")
        }
    }

    // Looks for a fingerprint feature in the package manager's feature list.
    fun hasFingerprintFeature(): Boolean{
        // The shell output is searched as one string, and either feature name alone is enough to
        // return true.
        return if(ShellUtil.execute("pm list features").let {
                it.contains("android.hardware.fingerprint")
                        || it.contains("com.sec.feature.fingerprint_manager_service").let {
                    bul -> bul
                }
            }) true
        else false
    }

    @Keep
    data class ResultFingerprint(
        @JsonFieldName("result")
        val result: String,
        val total: String,
        val matchSuccess: String,
        val matchSuccessRate: String,
        val notMatch: String,
        val notMatchRate: String,
        val userError: String,
        val userErrorRate: String,
        var partial: String,
        var partialRate: String,
        var lightTouch: String,
        var lightTouchRate: String,
        var dirty: String,
        var dirtyRate: String,
        var tooFast: String,
        var tooFastRate: String,
        var wet: String,
        var wetRate: String
    ) : ReportResult
}
