/*
 * Builds a fingerprint diagnosis result from stored fingerprint counters. The probe first loads
 * the counter totals from the report database. It then checks the device feature list for
 * fingerprint support. An unsupported device gets "N/A" with all zeros, and a zero total gets
 * "Pass" with all zeros. Otherwise each category count and its whole-percent share of the total
 * are returned as strings in one ResultFingerprint.
 */
package com.raltetix.sec_diagnosis_report.module.faulty_operation

import android.content.Context
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import kotlin.math.roundToInt
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

class FingerprintSuccessRate : BarometerProbe {
    /**
     * Neither context nor shouldRetry is read, and every path returns a ResultFingerprint.
     */
    override suspend fun probe(
        context: Context,
        shouldRetry: Boolean,
    ): DataValue {
        // The stats are loaded before the support check, so unsupported devices also query the
        // database; the `!!` throws NullPointerException if no stats object comes back.
        val stats = MainReportDatabaseManager.getFpqStats()!!

        if (isFingerprintSupported()) {
            DiagnosisLogger.info("FingerPrint support")
            // The fields are joined with no separator between a value and the next label.
            DiagnosisLogger.debug("FPIF : " + stats.fpifSum + "FPIS : " + stats.fpisSum + "FPQD : " + stats.fpqdSum + "FPQF : " + stats.fpqfSum + "FPQI : " + stats.fpqiSum + "FPQP : " + stats.fpqpSum + "FPQS : " + stats.fpqsSum + "FPQW : " + stats.fpqwSum)

            val fpisSum = stats.fpisSum
            val fpifSum = stats.fpifSum
            val fpqfPlusFpqp = stats.fpqfSum + stats.fpqpSum
            // The total holds only fpis, fpif, fpqf and fpqp; for example 8, 1, 1 and 0 give 10.
            // The fpqd, fpqi, fpql and stats.fpqwSum counters are not added in.
            val fpqwSum = fpisSum + fpifSum + fpqfPlusFpqp

            // This early return keeps the divisions below from using a zero denominator, which
            // would give NaN, and roundToInt throws IllegalArgumentException on NaN.
            if (fpqwSum == 0) {
                return ResultFingerprint(
                    result = "Pass",
                    total = "0",
                    matchSuccess = "0",
                    matchSuccessRate = "0",
                    notMatch = "0",
                    notMatchRate = "0",
                    userError = "0",
                    userErrorRate = "0",
                    partial = "0",
                    partialRate = "0",
                    lightTouch = "0",
                    lightTouchRate = "0",
                    dirty = "0",
                    dirtyRate = "0",
                    tooFast = "0",
                    tooFastRate = "0",
                    wet = "0",
                    wetRate = "0",
                )
            }

            // Each rate is the count's share of the total, in whole percent.
            val notMatchRate = if (fpifSum == 0) {
                0
            } else {
                (fpifSum.toDouble() / fpqwSum.toDouble() * 100.0).roundToInt()
            }

            // The user-error count is fpqf plus fpqp, both of which are already in the total.
            val takeRedSum = fpqfPlusFpqp
            val redSum = if (takeRedSum == 0) {
                0
            } else {
                (takeRedSum.toDouble() / fpqwSum.toDouble() * 100.0).roundToInt()
            }

            val matchSuccessRate = if (fpisSum == 0) {
                0
            } else {
                (fpisSum.toDouble() / fpqwSum.toDouble() * 100.0).roundToInt()
            }

            // fpqi is added here but is not part of the total, so this share is not bounded by the
            // total's parts.
            val partialSum = stats.fpqpSum + stats.fpqiSum
            val partialRate = if (partialSum == 0) {
                0
            } else {
                (partialSum.toDouble() / fpqwSum.toDouble() * 100.0).roundToInt()
            }

            // Light touch is read from fpqlValue, not from a field ending in Sum.
            val lightTouchCount = stats.fpqlValue
            val lightTouchRate = if (lightTouchCount == 0) {
                0
            } else {
                (lightTouchCount.toDouble() / fpqwSum.toDouble() * 100.0).roundToInt()
            }

            val dirtyCount = stats.fpqdSum
            val dirtyRate = if (dirtyCount == 0) {
                0
            } else {
                (dirtyCount.toDouble() / fpqwSum.toDouble() * 100.0).roundToInt()
            }

            // fpqf also counts toward user error, so the categories overlap and their rates need
            // not add up to 100.
            val tooFastCount = stats.fpqfSum
            val tooFastRate = if (tooFastCount == 0) {
                0
            } else {
                (tooFastCount.toDouble() / fpqwSum.toDouble() * 100.0).roundToInt()
            }

            // stats.fpqwSum is the stored counter, while the divisor is the local total that
            // happens to share its name.
            val wetCount = stats.fpqwSum
            val wetRate = if (wetCount == 0) {
                0
            } else {
                (wetCount.toDouble() / fpqwSum.toDouble() * 100.0).roundToInt()
            }


            // Every number is turned into a string, and result is always "Pass" on the supported
            // path.
            return ResultFingerprint(
                result = "Pass",
                total = fpqwSum.toString(),
                matchSuccess = fpisSum.toString(),
                matchSuccessRate = matchSuccessRate.toString(),
                notMatch = fpifSum.toString(),
                notMatchRate = notMatchRate.toString(),
                userError = takeRedSum.toString(),
                userErrorRate = redSum.toString(),
                partial = partialSum.toString(),
                partialRate = partialRate.toString(),
                lightTouch = lightTouchCount.toString(),
                lightTouchRate = lightTouchRate.toString(),
                dirty = dirtyCount.toString(),
                dirtyRate = dirtyRate.toString(),
                tooFast = tooFastCount.toString(),
                tooFastRate = tooFastRate.toString(),
                wet = wetCount.toString(),
                wetRate = wetRate.toString(),
            )
        } else {
            DiagnosisLogger.info("FingerPrint not support")

            // The "N/A" result is the only one that marks fingerprint as unsupported.
            return ResultFingerprint(
                result = "N/A",
                total = "0",
                matchSuccess = "0",
                matchSuccessRate = "0",
                notMatch = "0",
                notMatchRate = "0",
                userError = "0",
                userErrorRate = "0",
                partial = "0",
                partialRate = "0",
                lightTouch = "0",
                lightTouchRate = "0",
                dirty = "0",
                dirtyRate = "0",
                tooFast = "0",
                tooFastRate = "0",
                wet = "0",
                wetRate = "0",
            )
        }
    }

    /**
     * Support is decided by a case-sensitive substring search of the "pm list features" output run
     * through DeviceUtils; either feature name found is enough.
     */
    private fun isFingerprintSupported(): Boolean {
        val command = "pm list features"
        val commandAry = DeviceUtils.executeCommand(command)

        return commandAry.contains(
            "android.hardware.fingerprint",
            ignoreCase = false,
        ) || commandAry.contains(
            "com.sec.feature.fingerprint_manager_service",
            ignoreCase = false,
        )
    }

    @Keep
    data class ResultFingerprint(
        @SerializedName("result") val result: String,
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
        var wetRate: String,
    ) : DataValue
}
