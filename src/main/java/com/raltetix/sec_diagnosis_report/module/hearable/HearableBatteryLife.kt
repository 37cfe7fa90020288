/*
 * Connects to a paired earbud through HearableManager when needed, asks it for the left and right
 * battery cycle counts, and suspends until a listener message delivers them or reports a lost
 * connection. probe gets the manager and may start a connection. awaitBatteryCycle then registers
 * a listener, requests the counts through resetState, and resumes the coroutine from that
 * listener. Every path that resumes, and cancellation too, then swaps in EmptyEventListener. The
 * cycle counts live in shared fields that resetState sets to -1 before each request.
 */
package com.raltetix.sec_diagnosis_report.module.hearable

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceConfig
import unnamed.DiagnosisLogger
import unnamed.EmptyEventListener
import unnamed.HearableManager
import unnamed.HearableMessage
import com.google.gson.annotations.SerializedName

class HearableBatteryLife : BarometerProbe {

    /**
     * The cycle counts are sent as text, and "-1" means no count was read.
     */
    @Keep
    data class ResultHearableBattery(
        @SerializedName("result") var result: String,
        @SerializedName("l_battery_cycle") var l_battery_cycle: String,
        @SerializedName("r_battery_cycle") var r_battery_cycle: String,
    ) : DataValue

    /**
     * Assigned in probe; resetState and the listener both use it, so neither may run before probe.
     */
    lateinit var mHearableManager: HearableManager
    var unitSens: Void? = null
    /**
     * Assigned anew on each awaitBatteryCycle call and registered with the manager there.
     */
    lateinit var callback: HearableManager.Listener

    var batteryResult: String = ""
    var lBatteryCycle : Int = -1
    var rBatteryCycle : Int = -1
    var lastResult:String = ""

    private fun resetState() {
        updateResult("")
        mHearableManager.requestBatteryCycleCount()
    }

    /**
     * Sets both counts to -1 so that a reading from an earlier probe cannot leak into a new
     * result.
     */
    private fun updateResult(result: String) {
        batteryResult = result
        lBatteryCycle = -1
        rBatteryCycle = -1
        lastResult = result
        unitSens = null
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override suspend fun probe(context: Context, skipCalibration: Boolean): DataValue {

        mHearableManager = HearableManager.getInstance(context)
        unitSens = null
        val macAddress = HearableAddressHolder.btAddress
        val device = mHearableManager.getRemoteDevice(macAddress)
        // A connect is attempted only when the manager is not connected and the device name
        // contains one of four fragments. Any other name skips connecting but still waits for a
        // listener message.
        if (!mHearableManager.isConnected && device.name != null) {
            when {
                device.name.contains("Buds+") -> {
                    mHearableManager.connectDevice(device)
                }
                device.name.contains("Buds Live") -> {
                    mHearableManager.connectDevice(device)
                }
                device.name.contains("Buds Pro") -> {
                    mHearableManager.connectDevice(device)
                }
                device.name.contains("Buds2") -> {
                    mHearableManager.connectDevice(device)
                }
            }
        }
        return awaitBatteryCycle(context)
    }

    // Suspends until the manager reports the battery cycles or a lost connection
    suspend fun awaitBatteryCycle(context: Context): ResultHearableBattery {

        val resultHearableBattery = suspendCancellableCoroutine<ResultHearableBattery> { continuation ->

            callback = HearableManager.Listener { result, data ->

                when (result) {
                    HearableMessage.MSG_BATTERY_CYCLE_READ -> {
                        // -1 is the default when a key is missing, and the next check grades that
                        // as N/A.
                        lBatteryCycle = data.getInt("L_BATTERY_CYCLE", -1)
                        rBatteryCycle = data.getInt("R_BATTERY_CYCLE", -1)
                        DiagnosisLogger.info("MSG_BATTERY_CYCLE_READ : $lBatteryCycle, $rBatteryCycle")

                        // Negative counts take priority: L=-1, R=500 gives N/A, and L=120, R=410
                        // gives Check1. L=400, R=400 gives Pass because the limit is exclusive.
                        if (lBatteryCycle < 0 ||  rBatteryCycle < 0) {
                            batteryResult = "N/A"
                        } else if (lBatteryCycle > 400 || rBatteryCycle  > 400) {
                            batteryResult = "Check1"
                        } else {
                            batteryResult = "Pass"
                        }
                        continuation.resume(ResultHearableBattery(batteryResult, lBatteryCycle.toString(), rBatteryCycle.toString()))
                        // Replacing the listener after resuming keeps later messages from resuming
                        // this continuation a second time.
                        mHearableManager.setListener(EmptyEventListener)
                    }
                    HearableMessage.MSG_BT_STATUS_CONNECTING -> {
                        DiagnosisLogger.info("Connecting..")
                    }
                    HearableMessage.MSG_BT_STATUS_CONNECTED -> {
                        // Each connected message clears the counts and sends a new request, so a
                        // reconnect restarts the read.
                        resetState()
                    }
                    HearableMessage.MSG_BT_STATUS_LISTEN -> {
                        DiagnosisLogger.info("Listening..")
                    }
                    HearableMessage.MSG_BT_STATUS_NONE -> {
                        DiagnosisLogger.info("MSG_BT_STATUS_NONE..")
                        // The counts are whatever the fields hold, normally -1 after resetState.
                        continuation.resume(ResultHearableBattery("N/A", lBatteryCycle.toString(), rBatteryCycle.toString()))
                        mHearableManager.setListener(EmptyEventListener)
                    }
                    else -> {}
                }
            }

            mHearableManager.setListener(callback)
            // Cancellation detaches the listener so that no message reaches a cancelled
            // continuation.
            continuation.invokeOnCancellation {
                mHearableManager.setListener(EmptyEventListener)
            }

            // For the BUDS device type the read is skipped, and N/A is returned at once without a
            // request.
            if(DeviceConfig.getInstance().deviceType == DeviceConfig.DeviceType.BUDS) {
                continuation.resume(ResultHearableBattery("N/A", lBatteryCycle.toString(), rBatteryCycle.toString()))
                mHearableManager.setListener(EmptyEventListener)
                DiagnosisLogger.info("Not supported")
            } else {
                // The first request goes out only after the listener is registered, so a reply
                // cannot arrive with no listener in place.
                resetState()
            }
        }

        return resultHearableBattery
    }
}
