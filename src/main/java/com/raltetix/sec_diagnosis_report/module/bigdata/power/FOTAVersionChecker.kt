/*
 * Reports whether a firmware-over-the-air update is pending by mapping an integer code to "Pass",
 * "Check2" or "N/A". probe reads the stored companion lastResult through buildResult on API 24 and
 * above and returns "N/A" below that. awaitUpdateResult does a live round trip: it registers a
 * receiver, sends the check broadcast and races the reply against a 15-second timer thread.
 * claim() lets only the first of those two finish the coroutine.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.power

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.annotation.Keep
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

class FOTAVersionChecker : BarometerProbe {

    @Keep
    data class ResultFOTAVersion(
        @SerializedName("result")
        var result: String
    ) : DataValue

    /**
     * Shared by the receiver callback and the timer thread; the first successful claim() sets it.
     */
    var responded = false

    /**
     * Check-and-set under the instance lock, so the continuation is resumed once even when the
     * reply and the timeout land together; a second resume would throw IllegalStateException.
     */
    private fun claim(): Boolean = synchronized(this) {
        if (responded) false else {
            responded = true
            true
        }
    }

    companion object {

        /**
         * Starts at RESULT_NOT_RECEIVED, which buildResult maps to "N/A".
         */
        @JvmStatic
        var lastResult = RESULT_NOT_RECEIVED

        //시스템에서 업데이트 가능 여부 확인
        const val ACTION_CHECK_UPDATABLE = "com.samsung.fotaagent.intent.CHECK_FOTA_UPDATABLE"

        const val ACTION_UPDATABLE_RESULT = "com.samsung.fotaagent.intent.FOTA_UPDATABLE_RESULT"

        /**
         * Any code outside these three, for example 1, is read as an available update and maps to
         * "Check2".
         */
        const val RESULT_FAILED = -1
        const val RESULT_NO_UPDATABLE = 0
        const val RESULT_NOT_RECEIVED = -2

    }

    override suspend fun probe(context: Context, isCharging: Boolean): DataValue {
        context.packageManager.queryBroadcastReceivers(
            Intent(ACTION_CHECK_UPDATABLE),
            0
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return buildResult()
        }
        return ResultFOTAVersion("N/A")
    }


    fun buildResult(): ResultFOTAVersion {
        DiagnosisLogger.log("FOTAVersionChecker : ", lastResult)
        val result: String
        // For example, 0 gives "Pass", -1 or -2 give "N/A" and 3 gives "Check2".
        when (lastResult) {
            RESULT_FAILED -> {
                DiagnosisLogger.log("FOTAVersionChecker FAILED")
                result = "N/A"
            }

            RESULT_NO_UPDATABLE -> {
                DiagnosisLogger.log("FOTAVersionChecker NO_UPDATABLE")
                result = "Pass"
            }

            RESULT_NOT_RECEIVED -> {
                DiagnosisLogger.log("FOTAVersionChecker Don't Receive Message")
                result = "N/A"
            }

            else -> {
                DiagnosisLogger.log("FOTAVersionChecker UPDATABLE")
                result = "Check2"
            }

        }
        return ResultFOTAVersion(result)
    }

    // Waits for the FOTA agent's answer and falls back to "N/A" after 15 seconds
    suspend fun awaitUpdateResult(context: Context): ResultFOTAVersion {
        return suspendCancellableCoroutine { cont ->

            val receiver = object : BroadcastReceiver() {
                override fun onReceive(c: Context, intent: Intent) {
                    if (intent.action == ACTION_UPDATABLE_RESULT) {
                        val result = when (intent.getIntExtra("result", RESULT_NOT_RECEIVED)) {
                            RESULT_FAILED -> {
                                DiagnosisLogger.log("FOTAVersionChecker FAILED")
                                "N/A"
                            }

                            RESULT_NO_UPDATABLE -> {
                                DiagnosisLogger.log("FOTAVersionChecker NO_UPDATABLE")
                                "Pass"
                            }

                            else -> {
                                DiagnosisLogger.log("FOTAVersionChecker UPDATABLE")
                                "Check2"
                            }

                        }
                        // Only the claimer unregisters and resumes; a reply arriving after the
                        // timeout has claimed is ignored.
                        if (claim()) {
                            context.unregisterReceiver(this)
                            cont.resume(ResultFOTAVersion(result))
                        }
                    }
                }
            }

            // Cancelling the caller removes the receiver; runCatching absorbs the
            // IllegalArgumentException thrown if it is already gone.
            cont.invokeOnCancellation { runCatching { context.unregisterReceiver(receiver) } }

            // Runs on a plain thread so the suspending caller is not blocked; the sleep holds this
            // thread for the full 15 seconds even after an early reply.
            Thread {
                val filter = IntentFilter()
                filter.addAction(ACTION_UPDATABLE_RESULT)
                // Registered before the check broadcast is sent, so a fast reply is not missed.
                context.registerReceiver(receiver, filter)
                DeviceUtils.sendFotaCheckBroadcast(context)
                DiagnosisLogger.log("send Broadcast")
                Thread.sleep(15_000)
                if (claim()) {
                    cont.resume(ResultFOTAVersion("N/A"))
                    runCatching { context.unregisterReceiver(receiver) }
                }
            }.start()
        }
    }

}
