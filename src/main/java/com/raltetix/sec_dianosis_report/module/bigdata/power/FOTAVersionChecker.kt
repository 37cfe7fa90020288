/*
 * Reports whether a firmware-over-the-air update is pending, as a result string of "Pass", "N/A"
 * or "Check2". check maps the shared companion lastResult through buildResult on API 24 and later,
 * and returns "N/A" on older versions. waitReceiver is a separate path that works in four steps:
 * it registers a receiver on a background thread, sends the check broadcast through SystemUtil,
 * then resumes the coroutine with either the broadcast's result or "N/A" after 15 seconds.
 * claimResponse lets only the first of those two outcomes resume it.
 */
package com.raltetix.sec_dianosis_report.module.bigdata.power

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import androidx.annotation.Keep

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import unnamed.DiagnosisChecker
import unnamed.DiagnosisResult
import unnamed.Logger
import unnamed.SystemUtil
import unnamed.y82

class FOTAVersionChecker() : DiagnosisChecker {
    /**
     * Set once by claimResponse and never reset, so each instance can finish waitReceiver only
     * once.
     */
    var responded = false

    /**
     * Tests and sets responded under the instance lock, so only the first caller gets true; the
     * receiver and the timeout thread both pass through here, so the continuation is resumed at
     * most once.
     */
    private fun claimResponse(): Boolean = synchronized(this) {
        if (responded) false else { responded = true; true }
    }

    override suspend fun check(context: Context, needPermission: Boolean): DiagnosisResult {
        val infoList =
            context.packageManager.queryBroadcastReceivers(Intent(CHECK_ACTION), 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            buildResult()
        } else {
            ResultFOTAVersion("N/A")
        }
    }

    fun buildResult(): ResultFOTAVersion {
        Logger.log("FOTAVersionChecker : $lastResult")
        // Maps the code: 0 gives "Pass", -1 and -2 give "N/A", and any other value, such as 1,
        // gives "Check2".
        val result = when (lastResult) {
            NO_UPDATABLE -> {
                Logger.log("FOTAVersionChecker NO_UPDATABLE")
                "Pass"
            }

            FAILED -> {
                Logger.log("FOTAVersionChecker FAILED")
                "N/A"
            }

            NOT_RECEIVED -> {
                Logger.log("FOTAVersionChecker Don't Receive Message")
                "N/A"
            }

            else -> {
                Logger.log("FOTAVersionChecker UPDATABLE")
                "Check2"
            }
        }
        return ResultFOTAVersion(result)
    }

    suspend fun waitReceiver(context: Context): ResultFOTAVersion = suspendCancellableCoroutine { cont ->
        // 결과를 수신할 리시버를 생성합니다.
        val versionReceiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                when (intent.action) {
                    RESULT_ACTION -> {
                        // A missing extra defaults to -2, which this when has no branch for, so it
                        // falls into else and yields "Check2".
                        val updatable = intent.getIntExtra("result", NOT_RECEIVED)
                        val result = when (updatable) {
                            NO_UPDATABLE -> {
                                Logger.log("FOTAVersionChecker NO_UPDATABLE")
                                "Pass"
                            }

                            FAILED -> {
                                Logger.log("FOTAVersionChecker FAILED")
                                "N/A"
                            }

                            else -> {
                                Logger.log("FOTAVersionChecker UPDATABLE")
                                "Check2"
                            }
                        }
                        // The receiver is unregistered before the claim, so it is removed even
                        // when the timeout has already answered.
                        context.unregisterReceiver(this)
                        if (claimResponse()) {
                            cont.resume(ResultFOTAVersion(result))
                        }
                    }
                }
            }
        }
        // unregisterReceiver throws if the receiver is no longer registered, so runCatching
        // absorbs that case.
        cont.invokeOnCancellation { runCatching { context.unregisterReceiver(versionReceiver) } }

        // Runs on a plain thread so that Thread.sleep blocks this thread and not the caller.
        val thread = Thread {

            val registerFilter = IntentFilter().apply {
                addAction(RESULT_ACTION)
            }
            context.registerReceiver(versionReceiver, registerFilter)

            // 리시버 등록 후, 브로트케스트 송신을 한다.
            SystemUtil.sendFotaCheckBroadcast(context)
            Logger.log("send Broadcast")
            //최대 15초만 기다린다.
            Thread.sleep(15000)
            // If the broadcast already claimed the response, this returns false and the thread
            // just ends.
            if(claimResponse()){
                cont.resume(ResultFOTAVersion("N/A"))
                runCatching { context.unregisterReceiver(versionReceiver) }
            }

        }
        thread.start()
    }


    @Keep
    data class ResultFOTAVersion(
        @y82("result") var result: String
    ) : DiagnosisResult

    companion object {
        const val CHECK_ACTION = "com.samsung.fotaagent.intent.CHECK_FOTA_UPDATABLE"
        const val RESULT_ACTION = "com.samsung.fotaagent.intent.FOTA_UPDATABLE_RESULT"

        /**
         * Any value other than these three codes is treated as an available update.
         */
        const val NO_UPDATABLE = 0
        const val NOT_RECEIVED = -2
        const val FAILED = -1

        /**
         * Shared by all instances: setLastResult writes it and buildResult reads it.
         */
        private var lastResult = NOT_RECEIVED

        fun getLastResult(): Int = lastResult

        fun setLastResult(isUpdatable: Int) {
            lastResult = isUpdatable
        }
    }
}
