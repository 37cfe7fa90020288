/*
 * Reads earbud temperatures over a hearable connection and grades them. probe gets the shared
 * HearableManager. If it is not connected and the device at the stored address has a name matching
 * one of four model strings, probe connects that device. It then suspends in measureTemperature
 * until a result arrives. A listener drives the exchange: a connect message starts the hidden
 * factory command mode, the hidden-mode message starts a temperature request, and a temperature or
 * no-status message resumes the caller. The grade and both readings are held on the instance, so a
 * no-status message returns whatever they last held.
 */
package com.raltetix.sec_diagnosis_report.module.hearable

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.BarometerProbe
import unnamed.Bundle2
import unnamed.CommandFactory
import unnamed.CommandType
import unnamed.DataValue
import unnamed.DeviceConfig
import unnamed.DiagnosisLogger
import unnamed.EmptyEventListener
import unnamed.HearableManager
import unnamed.HearableMessage
import com.google.gson.annotations.SerializedName

class HearableTemperature: BarometerProbe {

    /**
     * Serialized result holding the grade and the raw left and right readings as strings.
     */
    @Keep
    data class ResultHearableTemperature(
        @SerializedName("result") var result: String,
        @SerializedName("left_value") var left_value: String,
        @SerializedName("right_value") var right_value: String
    ): DataValue

    lateinit var mHearableManager: HearableManager
    /**
     * Starts as "N/A" and is set only by a temperature message, so a no-status message that
     * arrives first returns this value.
     */
    var result = "N/A"
    var leftValue = "0"
    var rightValue = "0"
    lateinit var callback: HearableManager.Listener

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override suspend fun probe(context: Context, flag: Boolean): DataValue {
        mHearableManager =
            HearableManager.getInstance(context)
        val device = mHearableManager.getRemoteDevice(HearableAddressHolder.btAddress)
        // A device with no name is never connected here, so measurement continues only if the
        // manager is already connected or reports a connect later.
        if (!mHearableManager.isConnected && device.name != null) {
            val bName = device.name
            if (bName.contains("Buds+") ||
                bName.contains("Buds Live") ||
                bName.contains("Buds Pro") ||
                bName.contains("Buds2")
            ) {
                mHearableManager.connectDevice(device)
            }
        }

        return measureTemperature()
    }
    /**
     * Only the two readings are reset; result keeps its previous grade.
     */
    fun resetValues() {
        leftValue = "0"
        rightValue = "0"
    }

    private fun resetAndStop() {
        resetValues()
        mHearableManager.requestTemperature()
    }


    /**
     * Suspends until a listener message or the direct branch below resumes it. Each resume is
     * followed by installing EmptyEventListener, so later messages no longer reach this callback.
     */
    private suspend fun measureTemperature(): ResultHearableTemperature = suspendCancellableCoroutine { continuation ->
        callback = object : HearableManager.Listener {
            override fun onResult(message: HearableMessage?, bundle: Bundle2?) {
                when (message) {
                    HearableMessage.MSG_BT_STATUS_CONNECTED -> mHearableManager.requestFactoryHiddenCmdMode(
                        CommandFactory.getInstance().createCommand(CommandType.TEMPERATURE)
                    )
                    HearableMessage.MSG_BT_STATUS_NONE -> {
                        DiagnosisLogger.debug("MSG_BT_STATUS_NONE..")
                        continuation.resume(ResultHearableTemperature(result, leftValue, rightValue))
                        mHearableManager.setListener(EmptyEventListener)
                    }
                    // Once hidden mode is on, the readings go back to "0" and requestTemperature
                    // is issued.
                    HearableMessage.MSG_FACTORY_HIDDEN_MODE_ON -> {
                        resetAndStop()
                    }
                    HearableMessage.MSG_TEMPERATURE -> {
                        // This message must carry a non-null bundle, or the !! throws. A missing
                        // key gives "9999", which parses but falls outside the range, so the grade
                        // is Check1.
                        leftValue = bundle!!.getString("L_RESULT", "9999")
                        rightValue = bundle.getString("R_RESULT", "9999")
                        DiagnosisLogger.debug("MSG_TEMPERATURE : $leftValue, $rightValue")
                        try {
                            val leftFloatValue = leftValue.toFloat().toDouble()
                            val rightFloatValue = rightValue.toFloat().toDouble()

                            // Both bounds are inclusive and both sides must pass. For example,
                            // left 36.5 with right 41.0 gives Check1, while 20.0 with 40.0 gives
                            // Pass.
                            result = if (leftFloatValue in 20.0..40.0 && rightFloatValue in 20.0..40.0) {
                                "Pass"
                            } else {
                                "Check1"
                            }
                        } catch (e: NumberFormatException) {
                            DiagnosisLogger.error( e)
                            result = "Check1"
                        }
                        continuation.resume(ResultHearableTemperature(result, leftValue, rightValue))
                        mHearableManager.setListener(EmptyEventListener)
                    }

                    else -> {}
                }
            }
        }

        mHearableManager.setListener(callback)
        // Cancelling the wait detaches the listener, so no later message reaches a cancelled call.
        continuation.invokeOnCancellation { mHearableManager.setListener(EmptyEventListener) }
        // When not connected, nothing is requested here; the flow waits for
        // MSG_BT_STATUS_CONNECTED to reach the listener.
        if (mHearableManager.isConnected) {
            // On an already connected non-BUDS device, hidden mode is requested and the
            // temperature request follows at once, without waiting for MSG_FACTORY_HIDDEN_MODE_ON.
            if (DeviceConfig.getInstance().deviceType != DeviceConfig.DeviceType.BUDS) {
                mHearableManager.requestFactoryHiddenCmdMode(
                    CommandFactory.getInstance().createCommand(CommandType.TEMPERATURE)
                )
                resetAndStop()
            } else {
                DiagnosisLogger.debug("Not supported")
                // BUDS devices get "N/A" together with the current readings.
                continuation.resume(ResultHearableTemperature("N/A", leftValue, rightValue))
                mHearableManager.setListener(EmptyEventListener)
            }
        }
    }
}
