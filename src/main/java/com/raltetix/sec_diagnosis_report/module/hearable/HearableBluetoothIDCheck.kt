/*
 * Reads the Bluetooth ID of each earbud of a hearable and reports a combined status plus a status
 * per side. probe looks up the device at HearableAddressHolder.btAddress and may start a
 * connection. requestBluetoothId then suspends until a HearableManager.Listener message resumes
 * it. The four status and result fields are shared by that listener, reset and evaluateStatus. The
 * listener is installed before any command is sent. Each path that resumes also swaps in
 * EmptyEventListener, so later messages cannot resume the coroutine a second time.
 */
package com.raltetix.sec_diagnosis_report.module.hearable

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.Bundle2
import unnamed.BarometerProbe
import unnamed.CommandFactory
import unnamed.CommandType
import unnamed.DataValue
import unnamed.DeviceConfig
import unnamed.DiagnosisLogger
import unnamed.EmptyEventListener
import unnamed.HearableManager
import unnamed.HearableMessage
import com.google.gson.annotations.SerializedName

class HearableBluetoothIDCheck : BarometerProbe {
    lateinit var mHearableManager: HearableManager

    var l_status = ""
    var r_status = ""
    var l_result = ""
    var r_result = ""

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override suspend fun probe(context: Context, isSecurity: Boolean): DataValue {
        mHearableManager = HearableManager.getInstance(context)
        val device: BluetoothDevice = mHearableManager.getRemoteDevice(HearableAddressHolder.btAddress)
        // A connection is started only when nothing is connected and the name contains one of the
        // four listed substrings. Any other name skips the connect but still goes on to the
        // request.
        if (!mHearableManager.isConnected && device.name != null) {
            if (device.name.contains("Buds+")) {
                mHearableManager.connectDevice(device)
            } else if (device.name.contains("Buds Live")) {
                mHearableManager.connectDevice(device)
            } else if (device.name.contains("Buds Pro")) {
                mHearableManager.connectDevice(device)
            } else if (device.name.contains("Buds2")) {
                mHearableManager.connectDevice(device)
            }
        }

        // connectDevice is not awaited here. If the connection comes later, the
        // MSG_BT_STATUS_CONNECTED branch of the listener continues the request.
        return requestBluetoothId(context)
    }

    // Combines both sides: "N/A" when unknown, "Check1" if either side failed, else "Pass".
    private fun evaluateStatus(): String {
        return if (l_status.isNotEmpty() && r_status.isNotEmpty()) {
            // For example, left "Pass" and right "Check1" give "Check1", both "Pass" give "Pass",
            // and an empty status on either side gives "N/A".
            if (l_status == "N/A" && r_status == "N/A") {
                "N/A"
            } else if (l_status == "Check1" || r_status == "Check1") {
                "Check1"
            } else {
                "Pass"
            }
        } else {
            "N/A"
        }
    }

    private fun reset() {
        l_status = ""
        // l_status was just set to empty, so this chain leaves all four fields empty before a new
        // ID is requested.
        l_result = l_status
        r_status = l_status
        r_result = l_status

        // The fields are cleared first so that the MSG_BT_ID that follows fills in fresh values
        // only.
        mHearableManager.requestBtId()
    }

    suspend fun requestBluetoothId(context: Context): ResultHearableBluetoothID {
        return suspendCancellableCoroutine { continuation ->
            val listener = object : HearableManager.Listener {
                override fun onResult(message: HearableMessage?, bundle: Bundle2?) {
                    when (message) {
                        HearableMessage.MSG_FACTORY_HIDDEN_MODE_ON -> {
                            // The hidden command mode is now on, so the fields are cleared and the
                            // ID is requested.
                            reset()
                        }

                        HearableMessage.MSG_BT_STATUS_NONE -> {
                            DiagnosisLogger.log("MSG_BT_STATUS_NONE..")
                            // All three fields are "N/A" when the device reports no Bluetooth
                            // status. The listener is swapped right after, because resuming a
                            // continuation twice throws.
                            continuation.resume(ResultHearableBluetoothID("N/A", "N/A", "N/A"))
                            mHearableManager.setListener(EmptyEventListener)
                        }

                        HearableMessage.MSG_BT_STATUS_CONNECTED -> {
                            // The device has just connected, so the request enters hidden command
                            // mode with the BT_ID_CHECK command.
                            mHearableManager.requestFactoryHiddenCmdMode(
                                CommandFactory.getInstance().createCommand(CommandType.BT_ID_CHECK)
                            )
                        }

                        HearableMessage.MSG_BT_ID -> {
                            // A missing key reads as an empty string, which counts as a failed
                            // side below.
                            l_result = bundle!!.getString("L_RESULT", "")
                            r_result = bundle.getString("R_RESULT", "")
                            DiagnosisLogger.log("MSG_BT_ID : ${l_result}, $r_result")

                            // For example, L_RESULT "abc" with R_RESULT missing gives left "Pass"
                            // and right "Check1", and evaluateStatus returns "Check1". The raw IDs
                            // are logged but not returned.
                            if (l_result != "") l_status = "Pass"
                            else {
                                l_status = "Check1"
                                l_result = "emptry"
                            }
                            if (r_result != "") r_status = "Pass"
                            else {
                                r_status = "Check1"
                                r_result = "emptry"
                            }
                            continuation.resume(ResultHearableBluetoothID(evaluateStatus(), l_status, r_status))
                            mHearableManager.setListener(EmptyEventListener)
                        }

                        else -> {}
                    }
                }
            }
            mHearableManager.setListener(listener)
            // If the caller cancels, the real listener is dropped so that later messages reach
            // nothing.
            continuation.invokeOnCancellation { mHearableManager.setListener(EmptyEventListener) }

            if (mHearableManager.isConnected) {
                // A connected device of type BUDS returns "N/A" at once. Any other type gets the
                // command and then reset.
                if (DeviceConfig.getInstance().getDeviceType() != DeviceConfig.DeviceType.BUDS) {
                    mHearableManager.requestFactoryHiddenCmdMode(CommandFactory.getInstance().createCommand(CommandType.BT_ID_CHECK))
                    reset()
                } else {
                    continuation.resume(ResultHearableBluetoothID("N/A", "N/A", "N/A"))
                    mHearableManager.setListener(EmptyEventListener)
                    DiagnosisLogger.log("Not supported")
                }
            }
        }
    }

    @Keep
    data class ResultHearableBluetoothID(
        @SerializedName("result")
        var result: String,
        @SerializedName("left_result")
        var left_result: String,
        @SerializedName("right_result")
        var right_result: String
    ) : DataValue
}
