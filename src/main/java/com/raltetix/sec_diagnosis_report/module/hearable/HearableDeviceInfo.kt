/*
 * Collects the device name, model, serial numbers and software versions of an earbud pair, and
 * returns "N/A" placeholders when the device is not supported. probe connects if needed, then
 * awaitDeviceInfo suspends until a listener on the HearableManager has seen both the serial-number
 * and software-version messages, or a status-none event. A background thread started on each
 * serial message waits for the version and, on timeout, reconnects and asks again. The listener
 * and that thread share the flags and string fields below, and markCompleted lets only the first
 * of the competing paths resume the coroutine.
 */
package com.raltetix.sec_diagnosis_report.module.hearable

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.BarometerProbe
import unnamed.Bundle2
import unnamed.DataValue
import unnamed.EmptyEventListener
import unnamed.HearableManager
import unnamed.HearableMessage
import unnamed.Logger2
import unnamed.SppProtocol.SppMessageType
import kotlin.coroutines.resume

class HearableDeviceInfo : BarometerProbe {
    lateinit var mHearableManager: HearableManager
    lateinit var callback: HearableManager.Listener

    /**
     * Set by the listener and polled by the waiting thread; isCancelled also makes the next
     * connected event skip its requests once and stops the status-none path from resuming.
     */
    var swVersionReceived = false
    var serialReceived = false
    var isTimedOut = false
    var isCancelled = false
    var isCompleted = false

    /**
     * Returned unchanged when the device is unsupported, or when status-none arrives before any
     * data has been stored.
     */
    var deviceName = "N/A"
    var modelName = "N/A"
    var serialL = "N/A"
    var serialR = "N/A"
    var versionL = "N/A"
    var versionR = "N/A"

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override suspend fun probe(context: Context, needFull: Boolean): DataValue {
        mHearableManager = HearableManager.getInstance(context)
        val device = mHearableManager.getRemoteDevice(HearableAddressHolder.btAddress)
        // When not connected, an unsupported device returns the placeholders at once without
        // connecting.
        if (!mHearableManager.isConnected()) {
            if (!mHearableManager.isSupportedDevice(device)) {
                return ResultHearableDeviceInfo(
                    deviceName,
                    modelName,
                    serialL,
                    serialR,
                    versionL,
                    versionR
                )
            }
            // This only starts the connection; the requests are sent later, when
            // MSG_BT_STATUS_CONNECTED reaches the listener.
            mHearableManager.connectDevice(device)
        }

        return awaitDeviceInfo()
    }

    suspend fun awaitDeviceInfo(): ResultHearableDeviceInfo =
        suspendCancellableCoroutine { cont ->
            callback = object : HearableManager.Listener {
                override fun onResult(event: HearableMessage?, bundle: Bundle2?) {
                    when (event) {
                        // On connect it first switches factory hidden command mode off, then
                        // requests the serial. After a timeout retry this event is consumed only
                        // to clear isCancelled, because the retry already sent its own serial
                        // request.
                        HearableMessage.MSG_BT_STATUS_CONNECTED -> {
                            Logger2.log("MSG_BT_STATUS_CONNECTED")
                            if (!isCancelled) {
                                mHearableManager.requestFactoryHiddenCmdMode(SppMessageType.OFF)
                                mHearableManager.requestSerialNumber()
                            } else isCancelled = false
                        }

                        // Resumes with whatever values are stored so far, except during a retry,
                        // where this event comes from the deliberate disconnect.
                        HearableMessage.MSG_BT_STATUS_NONE -> {
                            Logger2.log("MSG_BT_STATUS_NONE..")
                            if (!isCancelled && markCompleted()) {
                                cont.resume(
                                    ResultHearableDeviceInfo(
                                        deviceName,
                                        modelName,
                                        serialL,
                                        serialR,
                                        versionL,
                                        versionR
                                    )
                                )
                                mHearableManager.setListener(EmptyEventListener)
                            }
                        }

                        // The bundle values are replaced by loadDeviceInfo before any result is
                        // returned.
                        HearableMessage.MSG_SW_VERSION -> {
                            Logger2.log("MSG_SW_VERSION")
                            bundle?.let {
                                swVersionReceived = true
                                versionL = it.getString("L_SW_VERSION", "Unknwon")
                                versionR = it.getString("R_SW_VERSION", "Unknwon")
                                Logger2.log("MSG_SW_VERSION left = $versionL")
                                Logger2.log("MSG_SW_VERSION right = $versionR")
                            }
                            // This resumes only if the serial number has already arrived;
                            // otherwise the serial handler's thread finishes the job.
                            resumeIfReady(cont)
                        }

                        HearableMessage.MSG_SERIAL_NUMBER -> {
                            Logger2.log("MSG_SERIAL_NUMBER")
                            serialReceived = true
                            // A null bundle on this message throws here.
                            serialL = bundle!!.getString("L_SERIAL_NUMBER", "N/A")
                            serialR = bundle.getString("R_SERIAL_NUMBER", "N/A")
                            // Wait up to 6 seconds for the software version; on timeout reconnect and retry
                            Thread {
                                // Runs 30 polls of 200 ms each, about 6 s. It stops early once the
                                // version arrives, and the thread returns outright if isCancelled
                                // is set.
                                for (waittime in 0 until 6000 step 200) {
                                    if (swVersionReceived) break
                                    if (!isCancelled) Thread.sleep(200) else return@Thread

                                }
                                Logger2.log("MSG_SERIAL_NUMBER wait sec")
                                if (swVersionReceived) {
                                    loadDeviceInfo()
                                    if (markCompleted()) {
                                        cont.resume(
                                            ResultHearableDeviceInfo(
                                                deviceName, modelName, serialL, serialR, versionL,
                                                versionR
                                            )
                                        )
                                        mHearableManager.setListener(EmptyEventListener)
                                    }
                                } else if (!isCancelled) {
                                    // On timeout, isCancelled is set so the status-none caused by
                                    // the disconnect does not end the probe. The new serial
                                    // request then brings another MSG_SERIAL_NUMBER and another
                                    // waiting thread.
                                    isTimedOut = true
                                    isCancelled = true
                                    mHearableManager.disconnect()
                                    mHearableManager.connectDevice(
                                        mHearableManager.getRemoteDevice(HearableAddressHolder.btAddress)
                                    )
                                    mHearableManager.requestSerialNumber()
                                }
                            }.start()
                        }

                        else -> {}
                    }
                }
            }
            // The listener is installed before any request is sent, so no reply can arrive
            // unheard. On cancellation the empty listener stops further callbacks.
            mHearableManager.setListener(callback)
            cont.invokeOnCancellation { mHearableManager.setListener(EmptyEventListener) }
            // An already open link produces no connected event, so the requests are sent here
            // directly.
            if (mHearableManager.isConnected()) {
                mHearableManager.requestFactoryHiddenCmdMode(SppMessageType.OFF)
                mHearableManager.requestSerialNumber()
            }
        }

    /**
     * Called after each version message. It resumes only when both flags are set, and
     * markCompleted keeps it from resuming a second time.
     */
    fun resumeIfReady(
        continuation: CancellableContinuation<ResultHearableDeviceInfo>
    ) {
        if (serialReceived && swVersionReceived) {
            loadDeviceInfo()
            if (markCompleted()) {
                continuation.resume(
                    ResultHearableDeviceInfo(deviceName, modelName, serialL, serialR, versionL, versionR)
                )
                mHearableManager.setListener(EmptyEventListener)
            }
        }
    }

    /**
     * The listener thread and the waiting thread can both reach a resume. This check-and-set under
     * the instance lock returns true to the first caller only.
     */
    private fun markCompleted(): Boolean = synchronized(this) {
        if (isCompleted) false else {
            isCompleted = true
            true
        }
    }

    /**
     * Reads the name, model and versions from the manager, overwriting the versions taken from the
     * message bundle.
     */
    fun loadDeviceInfo() {
        deviceName = mHearableManager.getDeviceName()
        modelName = mHearableManager.getModelName()
        versionL = mHearableManager.getSwVersion(HearableManager.Earbud.LEFT)
        versionR = mHearableManager.getSwVersion(HearableManager.Earbud.RIGHT)
    }

    @Keep
    data class ResultHearableDeviceInfo(
        var Device: String,
        var Model: String,
        var SerialL: String,
        var SerialR: String,
        var VersionL: String,
        var VersionR: String
    ) : DataValue
}
