/*
 * Reads the current settings of a pair of earbuds through HearableManager and returns them as a
 * ResultHearableSettings value. probe gets the manager and asks for a connection to the device at
 * HearableAddressHolder.btAddress when none exists and the device name matches a known model. It
 * then awaits fetchSettings, which installs a listener and produces a result right away if already
 * connected, or later when a connected or no-status message arrives. updateSettings turns the
 * manager's raw numbers into labels stored in the instance fields, and each result copies those
 * fields. Every completion path resets the listener to EmptyEventListener.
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
import unnamed.DataValue
import unnamed.DeviceConfig
import unnamed.EmptyEventListener
import unnamed.HearableManager
import unnamed.HearableMessage
import unnamed.Logger2
import com.google.gson.annotations.SerializedName

class HearableSettings : BarometerProbe {

    /**
     * Assigned in probe and read by fetchSettings and updateSettings, so probe must run first or
     * lateinit access throws.
     */
    lateinit var mHearableManager: HearableManager
    /**
     * Replaced on each fetchSettings call with a listener bound to that call's continuation.
     */
    lateinit var callback: HearableManager.Listener

    /**
     * Label fields start as "N/A" and only updateSettings overwrites them. Results built on "N/A"
     * paths copy whatever the fields hold, including values left from an earlier call on the same
     * instance.
     */
    var equalizerType = "N/A"
    var touchPadLock = "N/A"

    var leftTouchPadOption = "N/A"
    var rightTouchPadOption = "N/A"

    var speakSeamlessly = "N/A"

    // Only read for Buds Pro and Buds2
    var bixbyVoiceWakeUp = "N/A"
    var detectConversations = "N/A"
    var hearingEnhancements = "N/A"

    var noiseControls = "N/A"


    /**
     * Maps raw manager values to labels, and codes outside a table become "N/A": equalizerType 3
     * gives "Dynamic" and 7 gives "N/A".
     */
    private fun updateSettings() {
        equalizerType = when (mHearableManager.equalizerType.toInt()) {
            0 -> "Normal"
            1 -> "BassBoost"
            2 -> "Soft"
            3 -> "Dynamic"
            4 -> "Clear"
            5 -> "TrebleBoost"
            else -> "N/A"
        }
        // Only 1 means ON, so 0, 2 or any other value gives "OFF".
        touchPadLock = if (mHearableManager.touchPadLock.toInt() == 1) "ON" else "OFF"

        // The left and right tables differ only at code 3, which is VolumeDown on the left and
        // VolumeUp on the right.
        leftTouchPadOption = when (mHearableManager.leftTouchPadOption) {
            1 -> "BixbyWakeUp"
            2 -> "AmbientSound"
            3 -> "VolumeDown"
            else -> "N/A"
        }

        rightTouchPadOption = when (mHearableManager.rightTouchPadOption) {
            1 -> "BixbyWakeUp"
            2 -> "AmbientSound"
            3 -> "VolumeUp"
            else -> "N/A"
        }

        // 0 == "ON", otherwise "OFF"
        speakSeamlessly = if (mHearableManager.speakSeamlessly.toInt() == 0) "ON" else "OFF"

        // BUDS_LIVE passes fetchSettings' support check but lands in the else branch here, so its
        // results carry "N/A" for these three settings.
        if (DeviceConfig.getInstance().deviceType == DeviceConfig.DeviceType.BUDS_PRO || DeviceConfig.getInstance().deviceType == DeviceConfig.DeviceType.BUDS_2) {
            bixbyVoiceWakeUp = if (mHearableManager.bixbyVoiceWakeUp.toInt() == 1) "ON" else "OFF"
            detectConversations =
                if (mHearableManager.detectConversations.toInt() == 1) "ON" else "OFF"

            // Out-of-range levels keep the previous value
            hearingEnhancements = mHearableManager.hearingEnhancements.let {
                // For example, 12 becomes "12", while 40 or -1 leaves the field unchanged, which
                // is "N/A" on first use.
                if (it in 0..32) it.toString() else hearingEnhancements
            }
        } else {
            bixbyVoiceWakeUp = "N/A"
            detectConversations = "N/A"
            hearingEnhancements = "N/A"
        }

        // The noise control mode is read from voiceWakeupNew: 0 is off, 1 is active noise
        // canceling and 2 is ambient sound.
        noiseControls = when (mHearableManager.voiceWakeupNew.toInt()) {
            0 -> "OFF"
            1 -> "ActiveNoiseCanceling"
            2 -> "AmbientSound"
            else -> "N/A"
        }
    }

    /**
     * Suspends until a result exists. If the manager is not connected at the check below, the
     * coroutine waits for MSG_BT_STATUS_CONNECTED, MSG_BT_STATUS_NONE or cancellation.
     */
    suspend fun fetchSettings() =
        suspendCancellableCoroutine<ResultHearableSettings> { continuation ->
            callback = object : HearableManager.Listener {
                override fun onResult(message: HearableMessage?, bundle: Bundle2?) {
                    // Any other message, or null, is ignored and the coroutine keeps waiting.
                    when(message) {
                        HearableMessage.MSG_BT_STATUS_CONNECTED -> {
                            Logger2.log("MSG_BT_STATUS_CONNECTED")

                            // Only BUDS_PRO, BUDS_LIVE and BUDS_2 are read. Other device types get
                            // result "N/A" and their fields are not refreshed.
                            if (!(DeviceConfig.getInstance().deviceType === DeviceConfig.DeviceType.BUDS_PRO || DeviceConfig.getInstance().deviceType === DeviceConfig.DeviceType.BUDS_LIVE || DeviceConfig.getInstance().deviceType === DeviceConfig.DeviceType.BUDS_2)) {
                                Logger2.log("Not supported")
                                continuation.resume(
                                    ResultHearableSettings(
                                        "N/A",
                                        equalizerType,
                                        touchPadLock,
                                        leftTouchPadOption,
                                        rightTouchPadOption,
                                        speakSeamlessly,
                                        bixbyVoiceWakeUp,
                                        detectConversations,
                                        hearingEnhancements,
                                        noiseControls
                                    )
                                )
                                // Detaching the listener after resuming stops later status
                                // messages from reaching this finished continuation.
                                mHearableManager.setListener(EmptyEventListener)
                                // Leaves onResult so the "Pass" path below is skipped.
                                return
                            }

                            updateSettings()

                            continuation.resume(
                                ResultHearableSettings(
                                    "Pass",
                                    equalizerType,
                                    touchPadLock,
                                    leftTouchPadOption,
                                    rightTouchPadOption,
                                    speakSeamlessly,
                                    bixbyVoiceWakeUp,
                                    detectConversations,
                                    hearingEnhancements,
                                    noiseControls
                                )
                            )
                            mHearableManager.setListener(EmptyEventListener)
                        }
                        // With no connection status, reports "N/A" without reading the device.
                        HearableMessage.MSG_BT_STATUS_NONE -> {
                            Logger2.log("MSG_BT_STATUS_NONE..")
                            continuation.resume(
                                ResultHearableSettings(
                                    "N/A",
                                    equalizerType,
                                    touchPadLock,
                                    leftTouchPadOption,
                                    rightTouchPadOption,
                                    speakSeamlessly,
                                    bixbyVoiceWakeUp,
                                    detectConversations,
                                    hearingEnhancements,
                                    noiseControls
                                )
                            )
                            mHearableManager.setListener(EmptyEventListener)
                        }
                        else -> {}
                    }
                }
            }

            // The listener is installed before the isConnected() check, so a connection event
            // that arrives after the check is still delivered to it.
            mHearableManager.setListener(callback)
            // Cancellation also detaches the listener, so it does not outlive the coroutine.
            continuation.invokeOnCancellation { mHearableManager.setListener(EmptyEventListener) }

            // When already connected, the result is produced at once, with the same support check
            // as the connected-message path.
            if (mHearableManager.isConnected()) {
                if (!(DeviceConfig.getInstance().deviceType === DeviceConfig.DeviceType.BUDS_PRO || DeviceConfig.getInstance().deviceType === DeviceConfig.DeviceType.BUDS_LIVE || DeviceConfig.getInstance().deviceType === DeviceConfig.DeviceType.BUDS_2)) {
                    Logger2.log("Not supported")
                    continuation.resume(
                        ResultHearableSettings(
                            "N/A",
                            equalizerType,
                            touchPadLock,
                            leftTouchPadOption,
                            rightTouchPadOption,
                            speakSeamlessly,
                            bixbyVoiceWakeUp,
                            detectConversations,
                            hearingEnhancements,
                            noiseControls
                        )
                    )
                    mHearableManager.setListener(EmptyEventListener)
                } else {
                    updateSettings()
                    continuation.resume(
                        ResultHearableSettings(
                            "Pass",
                            equalizerType,
                            touchPadLock,
                            leftTouchPadOption,
                            rightTouchPadOption,
                            speakSeamlessly,
                            bixbyVoiceWakeUp,
                            detectConversations,
                            hearingEnhancements,
                            noiseControls
                        )
                    )
                    mHearableManager.setListener(EmptyEventListener)
                }
            }
        }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override suspend fun probe(context: Context, isCached: Boolean): DataValue {
        // Sets the manager that fetchSettings relies on, so this must come before that call.
        mHearableManager = HearableManager.getInstance(context)
        val remoteDevice = mHearableManager.getRemoteDevice(HearableAddressHolder.btAddress)

        // A connection is started only when none exists and the name is non-null; the outcome
        // comes later as a message to the listener installed in fetchSettings.
        if (!mHearableManager.isConnected() && remoteDevice.name != null) {
            // All four branches make the same call. Names matching none are left unconnected, so
            // fetchSettings then waits for a status message.
            when {
                remoteDevice.name.contains("Buds+") -> {
                    mHearableManager.connectDevice(remoteDevice)
                }
                remoteDevice.name.contains("Buds Live") -> {
                    mHearableManager.connectDevice(remoteDevice)
                }
                remoteDevice.name.contains("Buds Pro") -> {
                    mHearableManager.connectDevice(remoteDevice)
                }
                remoteDevice.name.contains("Buds2") -> {
                    mHearableManager.connectDevice(remoteDevice)
                }
            }
        }

        // The ResultHearableSettings produced there is returned as this probe's DataValue.
        return fetchSettings()
    }

    @Keep
    data class ResultHearableSettings(
        @SerializedName("result") var result: String,
        var equalizerType: String,
        var touchPadLock: String,
        var leftTouchPadOption: String,
        var rightTouchPadOption: String,
        var speakSeamlessly: String,
        var bixbyVoiceWakeUp: String,
        var detectConversations: String,
        var hearingEnhancements: String,
        var noiseControls: String
    ) : DataValue
}
