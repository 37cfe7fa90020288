/*
 * Checks earbud battery wear by asking the hearable manager for each bud's charge cycle count and
 * turning the reply into a Pass, Check1 or N/A verdict. diagnose starts a connection when the
 * configured device is disconnected and its name matches one of four prefixes. It then suspends in
 * requestBatteryLife until a callback message ends the check. The callback and the class fields
 * are shared state: resetState clears the counts and sends the request, and the cycle-read message
 * fills them in before the coroutine resumes. Each path that resumes also installs a no-op
 * callback so later messages are ignored.
 */
package com.raltetix.sec_dianosis_report.module.hearable

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.DeviceConfig
import unnamed.DiagnosisItem
import unnamed.DiagnosisResult
import unnamed.HearableInfo
import unnamed.HearableManager
import unnamed.HearableMessage
import unnamed.LogUtil
import unnamed.MessageBundle
import unnamed.y82

class HearableBatteryLife : DiagnosisItem {

    lateinit var mHearableManager: HearableManager
    lateinit var callback: HearableManager.Callback
    var result2: String = ""
    /**
     * -1 marks a count that has not been reported; updateResult puts both back to -1, so a result
     * built before any cycle reply shows "-1".
     */
    var leftCycle: Int = -1
    var rightCycle: Int = -1
    var pendingResult: String = ""
    var placeholder: Void? = null

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override suspend fun diagnose(
        context: Context,
        refresh: Boolean,
    ): DiagnosisResult {
        // The manager must be stored before anything else runs, because resetState and the
        // callback both read this lateinit field.
        mHearableManager = HearableManager.instance(context)
        placeholder = null

        val device = mHearableManager.getDevice(DeviceConfig.deviceAddress())
        // The connection is only started here, and diagnose does not wait for it; the callback
        // later sees the connected message and sends the request from there.
        if (!mHearableManager.isConnected() && (
                device.name.startsWith("Buds+") || device.name.startsWith("Buds Live") ||
                    device.name.startsWith("Buds Pro") || device.name.startsWith("Buds2")
                )
        ) {
            mHearableManager.connect(device)
        }
        return requestBatteryLife(context)
    }

    /**
     * Clears the verdict and both counts together, so the counts reported next come from a new
     * reply.
     */
    private fun updateResult(text: String) {
        result2 = text
        leftCycle = -1
        rightCycle = -1
        pendingResult = text
        placeholder = null
    }

    private fun resetState() {
        updateResult("")
        // The answer to this request arrives later as a cycle-read message in the callback.
        mHearableManager.requestBatteryCycle()
    }

    private suspend fun requestBatteryLife(context: Context): ResultHearableBattery =
        suspendCancellableCoroutine { cont ->
            callback = object : HearableManager.Callback {
                override fun onMessage(
                    msg: HearableMessage?,
                    bundle: MessageBundle,
                ) {
                    when (msg) {
                        HearableMessage.MSG_BT_STATUS_LISTEN -> LogUtil.d("Listening..")
                        HearableMessage.MSG_BT_STATUS_CONNECTING -> LogUtil.d("Connecting..")
                        HearableMessage.MSG_BT_STATUS_NONE -> {
                            LogUtil.d("MSG_BT_STATUS_NONE..")
                            // A dropped connection ends the check with N/A, and the counts keep
                            // whatever they held, normally -1 after a reset.
                            cont.resume(
                                ResultHearableBattery(
                                    "N/A",
                                    leftCycle.toString(),
                                    rightCycle.toString(),
                                )
                            )
                            mHearableManager.setCallback(HearableManager.Callback { _, _ -> })
                            return
                        }

                        // Once connected, the counts are cleared and the cycle request is sent.
                        HearableMessage.MSG_BT_STATUS_CONNECTED -> resetState()
                        HearableMessage.MSG_BATTERY_CYCLE_READ -> {
                            leftCycle = bundle.getInt("L_BATTERY_CYCLE", -1)
                            rightCycle = bundle.getInt("R_BATTERY_CYCLE", -1)
                            LogUtil.d("MSG_BATTERY_CYCLE_READ : $leftCycle, $rightCycle")
                            // A negative count means the bud did not report; over 400 cycles needs checking
                            val result = when {
                                leftCycle < 0 -> "N/A"
                                rightCycle < 0 -> "N/A"
                                leftCycle <= 400 && rightCycle <= 400 -> "Pass"
                                else -> "Check1"
                            }
                            result2 = result
                            cont.resume(
                                ResultHearableBattery(
                                    result2,
                                    leftCycle.toString(),
                                    rightCycle.toString(),
                                )
                            )
                            // The continuation can be resumed only once, so the callback is
                            // swapped out to stop further messages from reaching it.
                            mHearableManager.setCallback(HearableManager.Callback { _, _ -> })
                            return
                        }
                        else -> return
                    }
                    return
                }
            }
            mHearableManager.setCallback(callback)
            // On cancellation the listener is detached so the manager no longer calls into a
            // finished coroutine.
            cont.invokeOnCancellation {
                mHearableManager.setCallback(HearableManager.Callback { _, _ -> })
            }
            // Models other than BUDS request the counts at once; the BUDS model type skips the
            // request and resumes immediately with N/A.
            if (HearableInfo.getInstance().getModelType() != HearableInfo.ModelType.BUDS) {
                resetState()
            } else {
                cont.resume(
                    ResultHearableBattery(
                        "N/A",
                        leftCycle.toString(),
                        rightCycle.toString(),
                    )
                )
                mHearableManager.setCallback(HearableManager.Callback { _, _ -> })
                LogUtil.d("Not supported")
            }
        }

    @Keep
    data class ResultHearableBattery(
        @y82("result") var result: String,
        @y82("l_battery_cycle") var l_battery_cycle: String,
        @y82("r_battery_cycle") var r_battery_cycle: String,
    ) : DiagnosisResult
}
