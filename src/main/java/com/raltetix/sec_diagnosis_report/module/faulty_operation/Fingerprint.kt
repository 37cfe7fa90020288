/*
 * Reports fingerprint support together with quality statistics. probe reads summed counters from
 * MainReportDatabaseManager.getFpqStats and derives Pass or N/A from the device feature list via
 * hasFingerprintSupport. It turns the too-fast, partial, dirty and wet counts into strings and
 * computes an integer success percentage. All values are returned in one ResultFingerprint.
 */
package com.raltetix.sec_diagnosis_report.module.faulty_operation

import android.content.Context

import androidx.annotation.Keep

import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager

import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

class Fingerprint : BarometerProbe {
    override suspend fun probe(context: Context, useCache: Boolean): DataValue {
        // The stats must be non-null, because the non-null assertion throws otherwise.
        val resultFingerprint = MainReportDatabaseManager.getFpqStats()!!
        var strResult: String
        val iTooFast: String
        val iPartial: String
        val iDirty: String
        val iWet: String

        // The result reflects only feature support, not the counters. The counters are reported
        // even when the result is N/A.
        strResult = if (hasFingerprintSupport()) {
            DiagnosisLogger.info("FingerPrint support")
            "Pass"
        } else {
            DiagnosisLogger.info("FingerPrint not support")
            "N/A"
        }

        iTooFast = resultFingerprint.fpqfSum.toString()
        iPartial = resultFingerprint.fpqpSum.toString()
        iDirty = resultFingerprint.fpqdSum.toString()
        iWet = resultFingerprint.fpqwSum.toString()

        val iSucRate: String

        DiagnosisLogger.debug(
            "FPIF : " + resultFingerprint.fpifSum + "FPIS : " + resultFingerprint.fpisSum +
                "FPQD : " + resultFingerprint.fpqdSum + "FPQF : " + resultFingerprint.fpqfSum + "FPQI : " + resultFingerprint.fpqiSum +
                "FPQP : " + resultFingerprint.fpqpSum + "FPQS : " + resultFingerprint.fpqsSum + "FPQW : " + resultFingerprint.fpqwSum
        )

        // Successes against successes, failures and quality errors (immobile not counted)
        iSucRate =
            if (resultFingerprint.fpisSum.toInt() != 0) {
                // Converting to Float avoids integer division. Example: fpis 8, fpif 1, fpqd 1 and
                // the rest 0 give 8/10*100 = 80, reported as "80". Two successes out of three give
                // 66.66, which toInt truncates to "66". A zero success count yields "0" and never
                // reaches the 0/0 case.
                val iSuccessRate =
                    resultFingerprint.fpisSum.toFloat() /
                        (
                            resultFingerprint.fpisSum.toFloat() +
                                resultFingerprint.fpifSum.toFloat() +
                                resultFingerprint.fpqdSum.toFloat() +
                                resultFingerprint.fpqfSum.toFloat() +
                                resultFingerprint.fpqpSum.toFloat() +
                                resultFingerprint.fpqsSum.toFloat() +
                                resultFingerprint.fpqwSum.toFloat()
                            ) *
                        100
                iSuccessRate.toInt().toString()
            } else {
                "0"
            }

        // The arguments must follow the constructor order: partial, dirty, tooFast, wet.
        return ResultFingerprint(strResult, iPartial, iDirty, iTooFast, iWet, iSucRate)
    }

    private fun hasFingerprintSupport(): Boolean {
        // Runs "pm list features" and accepts either feature name as a substring anywhere in the
        // output.
        val strFeature = DeviceUtils.executeCommand("pm list features")
        return (
            strFeature.contains("android.hardware.fingerprint") ||
                strFeature.contains("com.sec.feature.fingerprint_manager_service")
            )
    }

    /**
     * Only result has an explicit JSON key. The other properties are serialized under their field
     * names, which Keep protects from renaming.
     */
    @Keep
    data class ResultFingerprint(
        @SerializedName(value = "result") val result: String,
        var partial: String,
        var dirty: String,
        var tooFast: String,
        var wet: String,
        var successRate: String
    ) : DataValue
}
