/*
 * Runs an earbud temperature check as a suspending diagnosis step. measure gets the shared manager
 * and connects the device only when it is not already connected and its name starts with one of
 * four prefixes. It then suspends in measureTemperature until a manager callback message resumes
 * it with a result. The result, leftValue and rightValue fields persist across calls, so each run
 * overwrites them. Each resume is followed by installing a no-op callback, so later messages no
 * longer reach this coroutine.
 */
package com.raltetix.sec_dianosis_report.module.hearable

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AppLog
import unnamed.DiagnosisItem
import unnamed.DiagnosisResult
import unnamed.HearableCommandFactory
import unnamed.HearableInfo
import unnamed.HearableManager
import unnamed.HearableMessage
import unnamed.HearableModel
import unnamed.HearableTestType
import unnamed.MessageBundle
import unnamed.y82
import kotlin.coroutines.resume

class HearableTemperature : DiagnosisItem {
    lateinit var callback: HearableManager.Callback

    lateinit var mHearableManager: HearableManager
    /**
     * Nothing resets this field, so a later MSG_BT_STATUS_NONE reply returns whatever outcome the
     * previous run left here.
     */
    var result: String = "N/A"
    /**
     * Both sides start at "0", and finish (through resetValues) sets them back to "0".
     */
    var leftValue: String = "0"
    var rightValue: String = "0"

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override suspend fun measure(context: Context, asPDF: Boolean): DiagnosisResult {
        mHearableManager = HearableManager.instance(context)
        val device = mHearableManager.getDevice(HearableInfo.getAddress())
        // A disconnected device whose name matches none of these prefixes gets no connect call and
        // goes straight to measureTemperature.
        if (!mHearableManager.isConnected() && (
                device.name.startsWith("Buds+")
                    || device.name.startsWith("Buds Live")
                    || device.name.startsWith("Buds Pro")
                    || device.name.startsWith("Buds2")
                    )
        ) {
            mHearableManager.connect(device)
        }

        return measureTemperature()
    }

    suspend fun measureTemperature(): ResultHearableTemperature {
        return suspendCancellableCoroutine { cont ->
            callback = object : HearableManager.Callback {
                override fun onMessage(msg: HearableMessage?, bundle: MessageBundle) {
                    when (msg) {
                        HearableMessage.MSG_BT_STATUS_NONE ->
                        {
                            AppLog.d("MSG_BT_STATUS_NONE.." )
                            cont.resume(ResultHearableTemperature(result, leftValue, rightValue))
                            // Detach by installing a no-op callback.
                            mHearableManager.setCallback { _, _ -> }
                        }
                        HearableMessage.MSG_TEMPERATURE ->
                        {
                            // A missing key gives "9999". That parses but lies outside 20..40, so
                            // the result becomes "Check1".
                            leftValue = bundle.getString("L_RESULT", "9999")
                            rightValue = bundle.getString("R_RESULT", "9999")

                            AppLog.d("MSG_TEMPERATURE : $leftValue, $rightValue")
                            // Example: left "36.5" and right "19.9" give "Check1" because the
                            // right value is below 20. Both bounds are inclusive, so 20.0 and 40.0
                            // pass.
                            try {
                                val leftTemperature: Float = leftValue.toFloat()
                                val rightTemperature: Float = rightValue.toFloat()
                                // Both earbuds must report a value between 20 and 40 to pass.
                                result = if ((20.0<=leftTemperature&&leftTemperature<=40.0) && (20.0<=rightTemperature&&rightTemperature<=40.0))"Pass" else "Check1"
                            } catch (e : NumberFormatException){
                                // A value that is not a number, such as an empty string, ends here
                                // and counts as a failed check.
                                AppLog.e(e)
                                result = "Check1"
                            }
                            cont.resume(ResultHearableTemperature(result, leftValue, rightValue))
                            mHearableManager.setCallback { _, _ -> }
                        }
                        HearableMessage.MSG_BT_STATUS_CONNECTED ->
                        {
                            // A connection completed after the connect call in measure triggers
                            // the temperature command here. Its reply comes back as
                            // MSG_TEMPERATURE.
                            mHearableManager.sendCommand(HearableCommandFactory.getInstance().create(HearableTestType.TEMPERATURE))
                        }
                        HearableMessage.MSG_BT_STATUS_LISTEN, HearableMessage.MSG_BT_STATUS_CONNECTING ->
                        {
                            //Start wait to connect.
                        }
                        HearableMessage.MSG_FACTORY_HIDDEN_MODE_ON ->
                        {
                            // finish resets the side values and requests a measurement, and the
                            // coroutine stays suspended.
                            finish()
                        }
                        else -> {

                        }
                    }
                }
            }
            // The callback is installed before the connection check so that replies to the command
            // sent below are not missed.
            mHearableManager.setCallback(callback)
            // When the device is not connected, nothing is sent here, and the coroutine waits for
            // a CONNECTED or NONE message.
            if (mHearableManager.isConnected()) {
                // For a non-BUDS type, the command is sent immediately and finish also runs. The
                // BUDS type returns "N/A" with no measurement.
                if (HearableModel.getInstance().getType() != HearableModel.Type.BUDS) {
                    mHearableManager.sendCommand(HearableCommandFactory.getInstance().create(HearableTestType.TEMPERATURE))
                    finish()
                }else{
                    AppLog.d("Not supported")
                    cont.resume(
                        ResultHearableTemperature("N/A",leftValue,rightValue)
                    )
                    mHearableManager.setCallback { _, _ -> }
                }
            }
        }
    }

    /**
     * Clears only the side values, never result.
     */
    fun resetValues(){
        leftValue = "0"
        rightValue = "0"
    }

    fun finish(){
        resetValues()
        mHearableManager.requestMeasurement()
    }

    @Keep
    data class ResultHearableTemperature(
        @field:y82("result") var result: String,
        @field:y82("left_value") var left_value: String,
        @field:y82("right_value") var right_value: String
    ) : DiagnosisResult
}
