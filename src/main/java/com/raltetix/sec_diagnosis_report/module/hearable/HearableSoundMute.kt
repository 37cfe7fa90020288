/*
 * Produces a sound-mute diagnosis for a connected earbud. probe assigns mHearableManager, starts a
 * connection for known model names, then suspends in awaitMuteResult until the link is up or
 * reports no status. evaluateMute groups the stored records for this device into hourly buckets
 * and flags hours whose scaled ratio is high, adding them to soundMuteInfos. StatusCallback holds
 * the continuation and resumes it on a connected or no-status message, after which the listener is
 * set to EmptyEventListener.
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
import unnamed.DiagnosisLogger
import unnamed.EmptyEventListener
import unnamed.HearableManager
import unnamed.HearableMessage
import com.google.gson.annotations.SerializedName

class HearableSoundMute : BarometerProbe {
    lateinit var mHearableManager: HearableManager
    lateinit var callback: HearableManager.Listener
    /**
     * Filled by evaluateMute with one entry per flagged hour and returned as the result list.
     */
    var soundMuteInfos = ArrayList<SoundMuteInfo>()
    var previousResult: String = ""
    var resultText: String = ""

    private fun applyResult(result: String) {
        previousResult = result
        resultText = result
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override suspend fun probe(context: Context, settings: Boolean): DataValue {

        // BUDS-type devices get N/A at once, without using the hearable manager.
        if (DeviceConfig.getInstance().deviceType == DeviceConfig.DeviceType.BUDS) {
            DiagnosisLogger.log("Not supported")
            return ResultBTSoundMute("N/A", emptyList())
        }

        mHearableManager = HearableManager.getInstance(context)
        val device = mHearableManager.getRemoteDevice(HearableAddressHolder.btAddress)

        // A connection is started only when the link is down, the device has a name and that name
        // contains one of the four model strings; otherwise awaitMuteResult waits for the next
        // status the manager reports.
        if (!mHearableManager.isConnected && device.name != null) {
            when {
                device.name.contains("Buds+") -> mHearableManager.connectDevice(device)
                device.name.contains("Buds Live") -> mHearableManager.connectDevice(device)
                device.name.contains("Buds Pro") -> mHearableManager.connectDevice(device)
                device.name.contains("Buds2") -> mHearableManager.connectDevice(device)
            }
        }

        // mHearableManager must be assigned above before this call, because awaitMuteResult and
        // evaluateMute read the lateinit field.
        return awaitMuteResult()
    }

    private fun evaluateMute(): String {
        resultText = "N/A"

        // With no stored records the result is N/A, not Pass.
        if (MainReportDatabaseManager.cameraInfos.size <= 0) {
            return "N/A"
        }

        val recordType = HashMap<String, HourlyStats>()
        for (i in MainReportDatabaseManager.cameraInfos) {
            DiagnosisLogger.log(i.toString())

            // Only records whose imageSensor equals the device name, ignoring case, are counted.
            if (mHearableManager.getDeviceName().equals(i.imageSensor, true)) {
                val inputDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                try {
                    val date = inputDateFormat.parse(i.time)
                    val outputDateFormat = SimpleDateFormat("yyyyMMddHH")
                    // Reformatting drops the minutes, so 14:05 and 14:37 on the same day share one
                    // yyyyMMddHH key and are summed into one bucket.
                    val dateTime = outputDateFormat.format(date)

                    if (!recordType.containsKey(dateTime)) {
                        recordType[dateTime] = HourlyStats()
                    }
                    val stats = recordType[dateTime]!!
                    // muteCount sums countVersion and playTime sums countType for the hour.
                    stats.muteCount += i.countVersion
                    stats.playTime += i.countType
                    recordType[dateTime] = stats

                } catch (e: ParseException) {
                    // A record with an unparsable time is skipped, and the loop continues with the
                    // rest.
                    e.printStackTrace()
                }
            }
        }

        val toLog = StringBuilder()
        var checkSound = "Pass"
        // HashMap iteration order is unspecified, so soundMuteInfos is not ordered by hour.
        for ((time: String, stats) in recordType.entries) {
            DiagnosisLogger.log("Time : $time, playTime : ${stats.muteCount}, muteCount : ${stats.playTime}")

            // Hours with a muteCount of 3600 or less are never flagged.
            if (stats.muteCount > 3600) {
                // Scale the ratio to a per-hour value
                val muteCountValue = stats.playTime * 3600 / stats.muteCount

                DiagnosisLogger.log("Added Date : $time, Value : $muteCountValue")

                if (muteCountValue > 1000) {
                    soundMuteInfos.add(
                        SoundMuteInfo(
                            time, stats.playTime.toString()
                        )
                    )
                    checkSound = "Check2"
                }
            }
        }

        if (toLog.isNotEmpty()) {
            resultText = toLog.toString()
        }

        // Check2 if any hour was flagged, otherwise Pass, including when no record matched.
        return checkSound
    }

    /**
     * Resumes at once when the link is already connected; otherwise it resumes when StatusCallback
     * receives a connected or no-status message.
     */
    suspend fun awaitMuteResult(): ResultBTSoundMute =
        suspendCancellableCoroutine { continuation ->
            val statusCallback = StatusCallback(continuation, this)

            callback = statusCallback
            mHearableManager.setListener(statusCallback)
            // Cancelling the waiting coroutine detaches the callback, so it no longer receives
            // status messages.
            continuation.invokeOnCancellation { mHearableManager.setListener(EmptyEventListener) }

            if (mHearableManager.isConnected) {
                if (DeviceConfig.getInstance().deviceType != DeviceConfig.DeviceType.BUDS) {
                    continuation.resume(ResultBTSoundMute(evaluateMute(), soundMuteInfos))

                    mHearableManager.setListener(EmptyEventListener)
                } else {
                    DiagnosisLogger.log("Not supported")
                    continuation.resume(ResultBTSoundMute("N/A", emptyList()))
                    mHearableManager.setListener(EmptyEventListener)
                }
            }
        }

    private class StatusCallback(
        private val continuation: CancellableContinuation<ResultBTSoundMute>,
        private val mute: HearableSoundMute
    ): HearableManager.Listener {
        /**
         * Any message other than the two handled here leaves the coroutine suspended.
         */
        override fun onResult(msg: HearableMessage?, data: Bundle2?) {
            when (msg) {
                HearableMessage.MSG_BT_STATUS_CONNECTED -> {
                    continuation.resume(ResultBTSoundMute(mute.evaluateMute(), mute.soundMuteInfos))
                    mute.mHearableManager.setListener(EmptyEventListener)
                }
                HearableMessage.MSG_BT_STATUS_NONE -> {
                    DiagnosisLogger.log("MSG_BT_STATUS_NONE..")
                    continuation.resume(ResultBTSoundMute("N/A", emptyList()))
                    mute.mHearableManager.setListener(EmptyEventListener)
                }
                else -> Unit
            }
        }
    }

    /**
     * Totals for one hour, keyed by the yyyyMMddHH string in evaluateMute.
     */
    class HourlyStats {
        var muteCount = 0
        var playTime = 0

        override fun toString(): String {
            return "$muteCount,$playTime"
        }
    }

    @Keep
    data class ResultBTSoundMute(
        @SerializedName("result")
        var result: String,
        @SerializedName("list")
        var list: List<SoundMuteInfo>
    ) : DataValue

    @Keep
    data class SoundMuteInfo(
        var date: String,
        var count: String,
    )
}
