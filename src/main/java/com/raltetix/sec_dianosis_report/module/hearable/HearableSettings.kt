/*
 * Collects the current settings of connected earbuds and reports them as a diagnosis result made
 * of display strings. fetchSettings obtains the HearableManager and starts a connection when the
 * target device's name matches a Buds family. It then suspends in requestSettings until the link
 * is up or reported absent. On a supported model, loadSettings translates the manager's raw byte
 * and int values into the string fields, which are copied into a ResultHearableSettings along with
 * a "Pass" or "N/A" verdict. After resuming, the status callback is swapped for a no-op so later
 * status events no longer reach the finished coroutine.
 */
package com.raltetix.sec_dianosis_report.module.hearable

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import unnamed.BluetoothStatus
import unnamed.BluetoothStatusData
import unnamed.DeviceModelManager
import unnamed.DiagnosisModule
import unnamed.DiagnosisResult
import unnamed.HearableManager
import unnamed.HearableSpecification
import unnamed.JsonKey
import unnamed.Logger
import unnamed.TargetDevice

class HearableSettings : DiagnosisModule {
    /**
     * Every field starts as "N/A" and keeps that value until loadSettings overwrites it. The N/A
     * result paths copy whatever these fields currently hold, so a reused instance reports values
     * from an earlier load.
     */
    var equalizerType: String = "N/A"
    var touchPadLock: String = "N/A"
    var leftTouchPadOption: String = "N/A"
    var rightTouchPadOption: String = "N/A"
    var speakSeamlessly: String = "N/A"
    var bixbyVoiceWakeUp: String = "N/A"
    var detectConversations: String = "N/A"
    var hearingEnhancements: String = "N/A"
    var noiseControls: String = "N/A"

    lateinit var mSpecification : HearableSpecification
    /**
     * Assigned in fetchSettings, and requestSettings and loadSettings both read it, so calling
     * either of them first throws UninitializedPropertyAccessException.
     */
    lateinit var mHearableManager : HearableManager
    lateinit var callback : HearableManager.StatusCallback

    // Resumes right away when the buds are already connected, otherwise once the connection state changes
    suspend fun requestSettings() : ResultHearableSettings {
        // The callback is registered before the isConnected check so that, when the buds are not
        // yet connected, a later CONNECTED or NONE event still reaches it. If they are already
        // connected, the block resumes synchronously.
        return suspendCancellableCoroutine { cont ->
            callback = object : HearableManager.StatusCallback {
                override fun onStatusChanged(status: BluetoothStatus?, data: BluetoothStatusData?) {
                    when (status) {
                        BluetoothStatus.MSG_BT_STATUS_CONNECTED -> {
                            Logger.log("MSG_BT_STATUS_CONNECTED")
                            // Only BUDS_PRO, BUDS_LIVE and BUDS_2 have their settings read. Any
                            // other model resumes with result "N/A" and the current field values,
                            // without calling loadSettings.
                            if(DeviceModelManager.getInstance().getModel() != DeviceModelManager.Model.BUDS_PRO && DeviceModelManager.getInstance().getModel() != DeviceModelManager.Model.BUDS_LIVE && DeviceModelManager.getInstance().getModel() != DeviceModelManager.Model.BUDS_2){
                                Logger.log("Not supported")
                                cont.resume(ResultHearableSettings("N/A", equalizerType, touchPadLock, leftTouchPadOption, rightTouchPadOption, speakSeamlessly, bixbyVoiceWakeUp, detectConversations, hearingEnhancements, noiseControls))
                                // Replacing the callback with a no-op stops further status events
                                // from resuming the continuation a second time, which would throw
                                // IllegalStateException.
                                mHearableManager.setStatusCallback(HearableManager.StatusCallback { _, _ -> })
                            } else {
                                loadSettings()
                                cont.resume(ResultHearableSettings("Pass", equalizerType, touchPadLock, leftTouchPadOption, rightTouchPadOption, speakSeamlessly, bixbyVoiceWakeUp, detectConversations, hearingEnhancements, noiseControls))
                                mHearableManager.setStatusCallback(HearableManager.StatusCallback { _, _ -> })
                            }
                        }
                        // Intermediate states leave the coroutine suspended until CONNECTED or
                        // NONE arrives.
                        BluetoothStatus.MSG_BT_STATUS_CONNECTING -> {}
                        BluetoothStatus.MSG_BT_STATUS_LISTEN -> {}
                        // With no connection, the result is "N/A" and no settings are read.
                        BluetoothStatus.MSG_BT_STATUS_NONE -> {
                            Logger.log("MSG_BT_STATUS_NONE..")
                            cont.resume(ResultHearableSettings("N/A", equalizerType, touchPadLock, leftTouchPadOption, rightTouchPadOption, speakSeamlessly, bixbyVoiceWakeUp, detectConversations, hearingEnhancements, noiseControls))
                            mHearableManager.setStatusCallback(HearableManager.StatusCallback { _, _ -> })
                        }
                        null -> {}
                    }
                }
            }
            mHearableManager.setStatusCallback(callback)
            // Applies the same model gate as the CONNECTED branch, for buds that were already
            // connected before the callback was set.
            if(mHearableManager.isConnected()) {
                if(DeviceModelManager.getInstance().getModel() != DeviceModelManager.Model.BUDS_PRO && DeviceModelManager.getInstance().getModel() != DeviceModelManager.Model.BUDS_LIVE && DeviceModelManager.getInstance().getModel() != DeviceModelManager.Model.BUDS_2){
                    Logger.log("Not supported")
                    cont.resume(ResultHearableSettings("N/A", equalizerType, touchPadLock, leftTouchPadOption, rightTouchPadOption, speakSeamlessly, bixbyVoiceWakeUp, detectConversations, hearingEnhancements, noiseControls))
                    mHearableManager.setStatusCallback(HearableManager.StatusCallback { _, _ -> })
                } else {
                    loadSettings()
                    cont.resume(ResultHearableSettings("Pass", equalizerType, touchPadLock, leftTouchPadOption, rightTouchPadOption, speakSeamlessly, bixbyVoiceWakeUp, detectConversations, hearingEnhancements, noiseControls))
                    mHearableManager.setStatusCallback(HearableManager.StatusCallback { _, _ -> })
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override suspend fun fetchSettings(context: Context, isAutomaticExecution: Boolean): DiagnosisResult {
        mHearableManager = HearableManager.instance(context)
        val device = mHearableManager.getDevice(TargetDevice.Companion.address())
        // A connection attempt is made only when the buds are not yet connected and the device
        // name contains "Buds+", "Buds Live", "Buds Pro" or "Buds2". In every other case,
        // requestSettings relies on the manager's status events alone.
        if (!mHearableManager.isConnected() && (device.name.contains("Buds+") || device.name.contains("Buds Live") || device.name.contains("Buds Pro") || device.name.contains("Buds2"))) mHearableManager.connect(device)
        return requestSettings()
    }

    // Reads the current earbud settings from the hearable manager
    private fun loadSettings() {
        // eqType bytes 0 through 5 map to named presets; for example, 2 gives "Soft". Any other
        // value gives "N/A".
        equalizerType = when {
            mHearableManager.eqType == 0.toByte() -> {
                "Normal"
            }
            mHearableManager.eqType == 1.toByte() -> {
                "BassBoost"
            }
            mHearableManager.eqType == 2.toByte() -> {
                "Soft"
            }
            mHearableManager.eqType == 3.toByte() -> {
                "Dynamic"
            }
            mHearableManager.eqType == 4.toByte() -> {
                "Clear"
            }
            mHearableManager.eqType == 5.toByte() -> {
                "TrebleBoost"
            }
            else -> {
                "N/A"
            }
        }
        // Only the byte 1 counts as ON; every other value reads as OFF.
        touchPadLock = if(mHearableManager.touchpadLock == (1.toByte())) "ON"
        else "OFF"
        // Options are compared as Int. Code 3 is VolumeDown on the left pad and VolumeUp on the
        // right, while 1 and 2 mean the same on both sides.
        leftTouchPadOption = when (mHearableManager.touchpadOptionLeft)  {
            1 -> { "BixbyWakeUp" }
            2 -> { "AmbientSound" }
            3 -> { "VolumeDown" }
            else -> { "N/A" }
        }
        rightTouchPadOption = when (mHearableManager.touchpadOptionRight)  {
            1 -> { "BixbyWakeUp" }
            2 -> { "AmbientSound" }
            3 -> { "VolumeUp" }
            else -> { "N/A" }
        }
        // This toggle is inverted relative to the others: a seamlessConnection of 0 gives "ON".
        speakSeamlessly = if(mHearableManager.seamlessConnection == (0.toByte())) "ON" else "OFF"
        // These three settings are read only for BUDS_PRO and BUDS_2; BUDS_LIVE gets "N/A" for
        // each of them.
        if(DeviceModelManager.getInstance().getModel() == DeviceModelManager.Model.BUDS_PRO || DeviceModelManager.getInstance().getModel() == DeviceModelManager.Model.BUDS_2){
            bixbyVoiceWakeUp = if(mHearableManager.voiceWakeUp == (1.toByte())) "ON" else "OFF"
            detectConversations = if(mHearableManager.voiceDetect == (1.toByte())) "ON" else "OFF"
            // The accepted range is 0 to 32 inclusive, so a level of 12 becomes "12". An
            // out-of-range level leaves hearingEnhancements at its previous value rather than
            // resetting it.
            if(mHearableManager.hearingEnhancementLevel <= 32 && mHearableManager.hearingEnhancementLevel >= 0) hearingEnhancements = mHearableManager.hearingEnhancementLevel.toString()
        } else {
            bixbyVoiceWakeUp = "N/A"
            detectConversations = "N/A"
            hearingEnhancements = "N/A"
        }
        // noiseControlsMode values 0, 1 and 2 map to OFF, ActiveNoiseCanceling and AmbientSound;
        // anything else is "N/A".
        noiseControls = when {
            mHearableManager.noiseControlsMode == 0.toByte() -> {
                "OFF"
            }
            mHearableManager.noiseControlsMode == 1.toByte() -> {
                "ActiveNoiseCanceling"
            }
            mHearableManager.noiseControlsMode == 2.toByte() -> {
                "AmbientSound"
            }
            else -> {
                "N/A"
            }
        }
    }

    @Keep
    data class ResultHearableSettings(
       @JsonKey("result")
       var result: String,
       var equalizerType: String,
       var touchPadLock: String,
       var leftTouchPadOption: String,
       var rightTouchPadOption: String,
       var speakSeamlessly: String,
       var bixbyVoiceWakeUp: String,
       var detectConversations: String,
       var hearingEnhancements: String,
       var noiseControls: String
    ) : DiagnosisResult
}
