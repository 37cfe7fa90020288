/*
 * Checks that each earbud reports a Bluetooth ID and combines both sides into one Pass, Check1 or
 * N/A verdict. diagnose returns N/A at once when the device is disconnected and its name is null
 * or matches none of four prefixes; a disconnected device with a matching name is connected first.
 * requestBluetoothId installs a callback and sends the ID-check command right away if already
 * connected, or after the connected message arrives. The ID reply fills the four status and ID
 * fields, overallStatus reads them, and the coroutine resumes. Every resuming path then installs a
 * no-op callback.
 */
package com.raltetix.sec_dianosis_report.module.hearable

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.CommandFactory
import unnamed.DeviceConfig
import unnamed.DiagnosisItem
import unnamed.DiagnosisResult
import unnamed.HearableCommand
import unnamed.HearableInfo
import unnamed.HearableManager
import unnamed.HearableMessage
import unnamed.LogUtil
import unnamed.MessageBundle
import unnamed.y82

class HearableBluetoothIDCheck : DiagnosisItem {

    lateinit var mHearableManager: HearableManager
    var leftStatus: String = ""
    var rightStatus: String = ""
    var leftId: String = ""
    var rightId: String = ""

    /**
     * An empty status on either side gives N/A. Otherwise any Check1 wins, unless both sides are
     * "N/A". Examples: Pass with Check1 gives Check1, Pass with Pass gives Pass, and N/A with Pass
     * gives Pass.
     */
    private val overallStatus: String
        get() = when {
            leftStatus.length <= 0 -> "N/A"
            rightStatus.length <= 0 -> "N/A"
            leftStatus != "N/A" || rightStatus != "N/A" -> {
                if (leftStatus == "Check1" || rightStatus == "Check1") "Check1" else "Pass"
            }
            else -> "N/A"
        }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override suspend fun diagnose(
        context: Context,
        refresh: Boolean,
    ): DiagnosisResult {
        mHearableManager = HearableManager.instance(context)

        val device = mHearableManager.getDevice(DeviceConfig.deviceAddress())
        // The null test guards startsWith. A disconnected device with any other name is reported
        // as N/A without trying to connect.
        if (!mHearableManager.isConnected() && device.name != null && (
                device.name.startsWith("Buds+") || device.name.startsWith("Buds Live") ||
                    device.name.startsWith("Buds Pro") || device.name.startsWith("Buds2")
                )
        ) {
            mHearableManager.connect(device)
        } else if (!mHearableManager.isConnected()) {
            // N/A in all three fields marks a device that cannot be checked.
            return ResultHearableBluetoothID(
                "N/A",
                "N/A",
                "N/A",
            )
        }
        return requestBluetoothId(context)
    }

    /**
     * Sets all four fields to the same text; with an empty string, overallStatus yields N/A until
     * an ID reply arrives.
     */
    private fun resetValues(text: String) {
        leftStatus = text
        leftId = text
        rightStatus = text
        rightId = text
    }

    private fun resetCheck() {
        resetValues("")
        // The IDs come back later as the MSG_BT_ID message handled in the callback.
        mHearableManager.requestBluetoothId()
    }

    private suspend fun requestBluetoothId(context: Context): ResultHearableBluetoothID =
        suspendCancellableCoroutine { cont ->
            val callback = object : HearableManager.Callback {
                override fun onMessage(
                    msg: HearableMessage?,
                    bundle: MessageBundle,
                ) {
                    when (msg) {
                        // Entering factory hidden mode clears the fields and requests the IDs
                        // again.
                        HearableMessage.MSG_FACTORY_HIDDEN_MODE_ON -> resetCheck()
                        HearableMessage.MSG_BT_STATUS_CONNECTED -> {
                            // When the connection completes after diagnose started it, the command
                            // is sent here, because the connected branch below was skipped.
                            mHearableManager.sendCommand(CommandFactory.getBuilder().build(HearableCommand.BT_ID_CHECK))
                        }
                        HearableMessage.MSG_BT_ID -> {
                            leftId = bundle.getString("L_RESULT", "")
                            rightId = bundle.getString("R_RESULT", "")
                            LogUtil.d("MSG_BT_ID : $leftId, $rightId")
                            // An empty ID fails that side with Check1. The ID field is then
                            // overwritten with a fixed marker string, which does not reach the
                            // result.
                            leftStatus = if (leftId != "") "Pass" else "Check1"
                            if (leftId == "") leftId = "emptry"
                            rightStatus = if (rightId != "") "Pass" else "Check1"
                            if (rightId == "") rightId = "emptry"
                            // At this point both statuses are Pass or Check1, so the verdict is
                            // Check1 if either ID was empty and Pass otherwise; the IDs themselves
                            // are not returned.
                            val result = overallStatus
                            cont.resume(
                                ResultHearableBluetoothID(
                                    result,
                                    leftStatus,
                                    rightStatus,
                                )
                            )
                            mHearableManager.setCallback(HearableManager.Callback { _, _ -> })
                            return
                        }
                        HearableMessage.MSG_BT_STATUS_NONE -> {
                            LogUtil.d("MSG_BT_STATUS_NONE..")
                            // Losing the connection ends the check with N/A in every field.
                            cont.resume(
                                ResultHearableBluetoothID(
                                    "N/A",
                                    "N/A",
                                    "N/A",
                                )
                            )
                            mHearableManager.setCallback(HearableManager.Callback { _, _ -> })
                            return
                        }
                        else -> return
                    }
                }
            }
            mHearableManager.setCallback(callback)
            // When not yet connected, nothing is sent here; the coroutine waits for the connected
            // or status-none message.
            if (mHearableManager.isConnected()) {
                if (HearableInfo.getInstance().getModelType() != HearableInfo.ModelType.BUDS) {
                    // The command is sent, then resetCheck clears the fields and calls
                    // requestBluetoothId, so two requests go out before the reply.
                    mHearableManager.sendCommand(CommandFactory.getBuilder().build(HearableCommand.BT_ID_CHECK))
                    resetCheck()
                } else {
                    cont.resume(
                        ResultHearableBluetoothID(
                            "N/A",
                            "N/A",
                            "N/A",
                        )
                    )
                    mHearableManager.setCallback(HearableManager.Callback { _, _ -> })
                    LogUtil.d("Not supported")
                }
            }
        }

    /**
     * Serialized result holding the overall verdict and each side's status, for example "Check1",
     * "Pass", "Check1".
     */
    @Keep
    data class ResultHearableBluetoothID(
        @y82("result") var result: String,
        @y82("left_result") var left_result: String,
        @y82("right_result") var right_result: String,
    ) : DiagnosisResult
}
