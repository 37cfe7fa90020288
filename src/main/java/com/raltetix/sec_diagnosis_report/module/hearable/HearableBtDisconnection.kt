/*
 * Produces a Bluetooth disconnection report for a paired hearable: a verdict string plus a per-day
 * count of link timeouts. probe skips BUDS device types, may start a connection, then suspends in
 * awaitResult until the manager is connected or a status message arrives. awaitResult installs a
 * StatusCallback as the manager's listener, and either branch builds the result through
 * checkDisconnections. That method reads MainReportDatabaseManager.lightInfos and fills the shared
 * disconnectList and status fields as a side effect.
 */
package com.raltetix.sec_diagnosis_report.module.hearable

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.BarometerProbe
import unnamed.Bundle2
import unnamed.DataValue
import unnamed.DeviceConfig
import unnamed.EmptyEventListener
import unnamed.HearableManager
import unnamed.HearableManager.Listener
import unnamed.HearableMessage
import unnamed.Logger2
import com.google.gson.annotations.SerializedName

class HearableBtDisconnection : BarometerProbe {
    @Keep
    data class DisconnectInfo(
        var date: String,
        var count: String
    )

    @Keep
    data class ResultBtDisconnection(
        @SerializedName("result")
        var result: String,
        @SerializedName("list")
        var list: List<DisconnectInfo>
    ) : DataValue

    /**
     * The codes are compared against lightInfo.bytRes in checkDisconnections, which counts only
     * codes 0, 2 and 3.
     */
    enum class TimeoutType(val code: Int) {
        BT_LINK_SUPERVISION_TIMEOUT(0), LE_LINK_SUPERVISION_TIMEOUT(1), BT_LMP_TIMEOUT_LOCAL(2), BT_LMP_TIMEOUT_REMOTE(
            3
        ),
        LE_LMP_TIMEOUT(4), PAGE_TIMEOUT(5);
    }

    /**
     * Holds one day's tallies, keyed by a yyyyMMdd string in checkDisconnections.
     */
    class TimeoutCounter {
        var supervisionTimeouts = 0
        var localLmpTimeouts = 0
        var remoteLmpTimeouts = 0

        fun getTotal() = supervisionTimeouts + localLmpTimeouts + remoteLmpTimeouts

        /**
         * Prints the three counts comma-separated in field order, e.g. "2,0,1".
         */
        override fun toString(): String {
            return "$supervisionTimeouts," + "$localLmpTimeouts," + "$remoteLmpTimeouts"
        }
    }

    /**
     * Assigned in probe before awaitResult runs, and both awaitResult and checkDisconnections
     * depend on it being initialized.
     */
    lateinit var mHearableManager: HearableManager
    var deviceAddress = ""
    var status = ""
    /**
     * checkDisconnections appends one entry per day, and the result object shares this same list.
     */
    var disconnectList = arrayListOf<DisconnectInfo>()


    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override suspend fun probe(context: Context, force: Boolean): DataValue {
        // Returns N/A before touching the manager, so no listener is installed for this device
        // type.
        if (DeviceConfig.getInstance().deviceType == DeviceConfig.DeviceType.BUDS) {
            return ResultBtDisconnection(
                "N/A", emptyList()
            )
        }
        mHearableManager = HearableManager.getInstance(context)

        var device = mHearableManager.getRemoteDevice(HearableAddressHolder.btAddress)


        // Connects only when the manager is disconnected and the name contains one of the four
        // listed substrings. Otherwise awaitResult still waits for a status message from the
        // callback.
        if (!mHearableManager.isConnected() && device.name != null) {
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
        return awaitResult()
    }

    lateinit var callback: Listener

    /**
     * Returns "N/A" when there are no records, otherwise "Pass" or "Check2". It sets status to
     * "N/A" on entry and does not change it afterwards.
     */
    private fun checkDisconnections(): String {
        status = "N/A"
        if (MainReportDatabaseManager.lightInfos.size > 0) {
            val disconnectionsByDate = HashMap<String, TimeoutCounter>()
            for (lightInfo in MainReportDatabaseManager.lightInfos) {
                Logger2.log(lightInfo.toString())
                // A record counts only if its susv matches the device name, ignoring case, and its
                // bytRss is strictly above -70. For example, -65 is kept and -70 is dropped.
                if (mHearableManager.getDeviceName()
                        .equals(
                            lightInfo.susv,
                            true
                        ) && lightInfo.bytRss > -70.0
                ) {
                    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    try {
                        val date = dateFormat.parse(lightInfo.time)
                        // Reduces a minute-resolution time such as "yyyy-MM-dd 14:05" to its day
                        // key, so every record from the same day shares one counter.
                        val finalDate = SimpleDateFormat("yyyyMMdd").format(date)
                        if (!disconnectionsByDate.containsKey(finalDate)) {
                            disconnectionsByDate[finalDate] = TimeoutCounter()
                        }
                        // The non-null assertion holds because the key was inserted just above
                        // when it was absent.
                        val counter: TimeoutCounter = disconnectionsByDate[finalDate]!!
                        val resolution = lightInfo.bytRes
                        // Any other resolution code still leaves a day entry with zero counts,
                        // which later appears in the list with count "0".
                        if (resolution == TimeoutType.BT_LINK_SUPERVISION_TIMEOUT.code) {
                            counter.supervisionTimeouts++
                            disconnectionsByDate[finalDate] = counter
                        } else if (resolution == TimeoutType.BT_LMP_TIMEOUT_LOCAL.code) {
                            counter.localLmpTimeouts++
                            disconnectionsByDate[finalDate] = counter
                        } else if (resolution == TimeoutType.BT_LMP_TIMEOUT_REMOTE.code) {
                            counter.remoteLmpTimeouts++
                            disconnectionsByDate[finalDate] = counter
                        }
                        Logger2.log("Date : $finalDate")
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
            var result = "Pass"
            // HashMap iteration order is unspecified, so the list order is too. A single day above
            // 20 is enough for "Check2": 15+4+2=21 flags the day, while exactly 20 passes.
            for (date in disconnectionsByDate.keys) {
                val counter: TimeoutCounter = disconnectionsByDate[date]!!
                if (counter.getTotal() > 20) {
                    result = "Check2"
                }
                disconnectList.add(DisconnectInfo(date, "${counter.getTotal()}"))
            }
            return result
        } else {
            return "N/A"
        }
    }

    private fun setAddressAndStatus(address: String) {
        deviceAddress = address
        status = address
    }

    /**
     * Completes the suspended awaitResult once the manager reports a final Bluetooth status.
     */
    class StatusCallback(
        private val continuation: CancellableContinuation<ResultBtDisconnection>,
        private val disconnection: HearableBtDisconnection
    ) : Listener {
        override fun onResult(responseMessageType: HearableMessage?, bundle: Bundle2?) {
            when (responseMessageType) {
                // Connected and none both produce the same report. The listener is then swapped to
                // EmptyEventListener so that later events cannot resume the continuation a second
                // time.
                HearableMessage.MSG_BT_STATUS_CONNECTED -> {
                    continuation.resume(
                        ResultBtDisconnection(
                            disconnection.checkDisconnections(),
                            disconnection.disconnectList
                        )
                    )
                    disconnection.mHearableManager.setListener(EmptyEventListener)
                }

                HearableMessage.MSG_BT_STATUS_NONE -> {
                    Logger2.log("MSG_BT_STATUS_NONE..")
                    continuation.resume(
                        ResultBtDisconnection(
                            disconnection.checkDisconnections(),
                            disconnection.disconnectList
                        )
                    )
                    disconnection.mHearableManager.setListener(EmptyEventListener)
                }

                else -> {

                }
            }
        }
    }

    /**
     * Suspends until a result exists. If the manager is already connected, it resumes before
     * returning. Otherwise it waits for StatusCallback.
     */
    suspend fun awaitResult(): ResultBtDisconnection = suspendCancellableCoroutine { continuation ->

        callback = StatusCallback(continuation, this)

        mHearableManager.setListener(callback)
        // Detaches the callback when the caller's coroutine is cancelled, so no stale continuation
        // is resumed.
        continuation.invokeOnCancellation { mHearableManager.setListener(EmptyEventListener) }
        if (mHearableManager.isConnected()) {
            if (DeviceConfig.getInstance().deviceType != DeviceConfig.DeviceType.BUDS) {
                continuation.resume(
                    ResultBtDisconnection(
                        checkDisconnections(),
                        this.disconnectList
                    )
                )
                mHearableManager.setListener(EmptyEventListener)
            } else {
                Logger2.log("Not supported")
                setAddressAndStatus("N/A")
                continuation.resume(
                    ResultBtDisconnection(
                        checkDisconnections(),
                        this.disconnectList
                    )
                )
            }
        }
    }
}
