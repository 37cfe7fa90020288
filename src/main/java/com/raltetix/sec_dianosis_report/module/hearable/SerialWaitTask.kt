/*
 * Runs on its own thread after a serial number message and polls the shared HearableDeviceInfo
 * fields to either finish or retry the fetch. If the version flag turns true during the wait, it
 * loads the device info and resumes the continuation unless completed is already set. If a
 * reconnect is already pending, it quits. Otherwise it disconnects, reconnects to the target and
 * requests the info again, setting connectionPending so the next connected message is not handled
 * twice.
 */
package com.raltetix.sec_dianosis_report.module.hearable

import android.bluetooth.BluetoothDevice
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import unnamed.EmptyCallback
import unnamed.Logger
import unnamed.TargetDevice

/**
 * Waits up to six seconds for the software version after the serial number arrived;
 * if it never comes, reconnects the device once.
 */
class SerialWaitTask(
    private val mInfo: HearableDeviceInfo,
    private val mContinuation: CancellableContinuation<HearableDeviceInfo.ResultHearableDeviceInfo>
) : Runnable {
    override fun run() {
        var i = 0
        // Checks every 200 ms: i goes from 200 up to 6000, so there are at most 30 checks, each
        // followed by a sleep.
        while (i < 6000) {
            i += 200
            if (this.mInfo.swVersionReceived) {
                break
            }
            // Another reconnect is in progress, so this task leaves the completion to the
            // callback.
            if (this.mInfo.connectionPending) {
                return
            }
            Thread.sleep(200L)
        }
        Logger.debug("MSG_SERIAL_NUMBER wait sec")
        if (this.mInfo.swVersionReceived) {
            this.mInfo.loadDeviceInfo()
            if (!this.mInfo.completed) {
                this.mInfo.completed = true
                this.mContinuation.resume(
                    HearableDeviceInfo.ResultHearableDeviceInfo(
                        this.mInfo.deviceName,
                        this.mInfo.modelName,
                        this.mInfo.serialLeft,
                        this.mInfo.serialRight,
                        this.mInfo.versionLeft,
                        this.mInfo.versionRight
                    )
                )
                this.mInfo.mHearableManager.setCallback(EmptyCallback.DEFAULT)
                return
            }
            return
        }
        // The retry runs only when no reconnect is pending. The flag is set before the disconnect,
        // so the callback's status handlers already see it.
        if (!this.mInfo.connectionPending) {
            mInfo.retried = true
            mInfo.connectionPending = true
            mInfo.mHearableManager.disconnect()
            val device: BluetoothDevice = mInfo.mHearableManager.getDevice(TargetDevice.Companion.address())
            mInfo.mHearableManager.connect(device)
            mInfo.mHearableManager.requestDeviceInfo()
        }
    }
}
