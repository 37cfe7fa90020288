/*
 * Collects a hearable device's name, model, left and right serial numbers and left and right
 * software versions, and returns them as one report result. collect connects to the target if
 * needed, then fetchDeviceInfo suspends until a registered callback or SerialWaitTask resumes it.
 * Those paths share the received flags, the connectionPending and completed fields and the
 * collected strings. The path that sets completed first resumes the continuation and then installs
 * EmptyCallback.DEFAULT. Any value that never arrives stays "N/A".
 */
package com.raltetix.sec_dianosis_report.module.hearable

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.EmptyCallback
import unnamed.HearableBundle
import unnamed.HearableManager
import unnamed.HearableMessage
import unnamed.HearableSetting
import unnamed.Logger
import unnamed.ReportModule
import unnamed.ReportResult
import unnamed.TargetDevice

class HearableDeviceInfo : ReportModule {
    var swVersionReceived: Boolean = false
    var serialNumberReceived: Boolean = false
    var retried = false
    /**
     * Set by SerialWaitTask while it reconnects. It makes the next connected message only clear
     * the flag, blocks the no-status result and makes a waiting SerialWaitTask return.
     */
    var connectionPending: Boolean = false
    /**
     * Every resume path checks this flag and sets it just before resuming, so a path that comes
     * later skips the resume.
     */
    var completed: Boolean = false
    var deviceName: String = "N/A"
    var modelName: String = "N/A"
    var serialLeft: String = "N/A"
    var serialRight: String = "N/A"
    var versionLeft: String = "N/A"
    var versionRight: String = "N/A"
    lateinit var mHearableManager: HearableManager
    lateinit var callback: HearableManager.Callback


    @Keep
    data class ResultHearableDeviceInfo(
        var Device: String,
        var Model: String,
        var SerialL: String,
        var SerialR: String,
        var VersionL: String,
        var VersionR: String
    ) : ReportResult

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override suspend fun collect(context: Context, flag: Boolean): ReportResult {
        mHearableManager = HearableManager.instance(context)

        // The target is looked up by TargetDevice's address before any connection check.
        val target = mHearableManager.getDevice(TargetDevice.Companion.address())
        // If the device is already connected, collect goes straight to fetching. If it is not
        // connected and cannot be, collect returns the defaults at once.
        if (!mHearableManager.isConnected()) {
            if (!mHearableManager.canConnect(target)) {
                // 이어버즈 미연결일때
                return ResultHearableDeviceInfo(
                    deviceName,
                    modelName,
                    serialLeft,
                    serialRight,
                    versionLeft,
                    versionRight
                )
            }
            // After connect, the callback in fetchDeviceInfo waits for the connected message and
            // then requests the info.
            mHearableManager.connect(target)
        }
        return fetchDeviceInfo()
    }

    suspend fun fetchDeviceInfo(): ResultHearableDeviceInfo {
        // The coroutine stays suspended until one of the completion paths calls resume on this
        // continuation.
        return suspendCancellableCoroutine { continuation ->
            callback = object : HearableManager.Callback {
                override fun onMessage(message: HearableMessage?, bundle: HearableBundle?) {
                    when (message) {
                        HearableMessage.MSG_BT_STATUS_NONE -> {
                            Logger.debug("MSG_BT_STATUS_NONE..")

                            // A no-status message ends the wait with whatever has been collected
                            // so far. It does nothing while a reconnect is pending or after a
                            // result was already sent.
                            if (!connectionPending && !completed) {
                                completed = true
                                continuation.resume(
                                    ResultHearableDeviceInfo(
                                        deviceName,
                                        modelName,
                                        serialLeft,
                                        serialRight,
                                        versionLeft,
                                        versionRight
                                    )
                                )
                                mHearableManager.setCallback(EmptyCallback.DEFAULT)
                            }
                        }
                        HearableMessage.MSG_BT_STATUS_CONNECTED -> {
                            Logger.debug("MSG_BT_STATUS_CONNECTED")

                            // On a normal connection, the mode is turned off and info is
                            // requested. After SerialWaitTask's reconnect, that task has already
                            // requested the info, so only the pending flag is cleared.
                            if (!connectionPending) {
                                mHearableManager.setMode(HearableSetting.Mode.OFF)
                                mHearableManager.requestDeviceInfo()
                            } else {
                                connectionPending = false
                            }
                        }
                        HearableMessage.MSG_SERIAL_NUMBER -> {
                            Logger.debug("MSG_SERIAL_NUMBER")

                            serialNumberReceived = true
                            // If a key is missing, the value falls back to N/A.
                            serialLeft = (bundle as HearableBundle).getString("L_SERIAL_NUMBER", "N/A")!!
                            serialRight = (bundle as HearableBundle).getString("R_SERIAL_NUMBER", "N/A")!!
                            // A serial number alone does not complete the fetch. A separate thread
                            // waits for the version and may reconnect.
                            Thread(SerialWaitTask(this@HearableDeviceInfo, continuation)).start()
                        }
                        HearableMessage.MSG_SW_VERSION -> {
                            Logger.debug("MSG_SW_VERSION")

                            // Without a bundle the flag stays false, so completeIfReady returns
                            // without completing.
                            if (bundle != null) {
                                swVersionReceived = true
                                versionLeft = (bundle as HearableBundle).getString("L_SW_VERSION", "Unknwon")!!
                                versionRight = (bundle as HearableBundle).getString("R_SW_VERSION", "Unknwon")!!
                                Logger.debug("MSG_SW_VERSION left = $versionLeft")
                                Logger.debug("MSG_SW_VERSION right = $versionRight")
                            }
                            // This completes only if the serial number came first. If the version
                            // came first, this returns early and the SerialWaitTask started later
                            // finishes the fetch.
                            completeIfReady(continuation)
                        }
                        else -> {
                        }
                    }
                }
            }
            mHearableManager.setCallback(callback)

            // When the device is already connected, the info is requested right away instead of
            // waiting for the connected message.
            if (mHearableManager.isConnected()) {
                mHearableManager.setMode(HearableSetting.Mode.OFF)
                mHearableManager.requestDeviceInfo()
            }
        }
    }

    /**
     * Both flags must be true. For example, with the serial number received and the version not
     * yet received, this returns and waits for the next message.
     */
    fun completeIfReady(continuation: CancellableContinuation<in ResultHearableDeviceInfo>) {
        if (!serialNumberReceived || !this.swVersionReceived) {
            return
        }
        // The versions taken from the bundle are replaced here by the manager's values.
        loadDeviceInfo()
        if (!completed) {
            completed = true
            continuation.resume(
                ResultHearableDeviceInfo(
                    deviceName,
                    modelName,
                    serialLeft,
                    serialRight,
                    versionLeft,
                    versionRight
                )
            )
            mHearableManager.setCallback(EmptyCallback.DEFAULT)
        }
    }

    /**
     * Reads the name, the model and both versions from the manager. The serial numbers stay as
     * they came from the message bundle.
     */
    fun loadDeviceInfo() {
        deviceName = mHearableManager.deviceName
        modelName = mHearableManager.modelName
        versionLeft = mHearableManager.getSwVersion(HearableManager.DEVICE_POSTION.LEFT)
        versionRight = mHearableManager.getSwVersion(HearableManager.DEVICE_POSTION.RIGHT)
    }
}
