package com.raltetix.sec_diagnosis_report.module.bigdata.communication

import android.content.Context
import android.database.Cursor
import android.provider.CallLog
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DiagnosisLogger
import unnamed.WifiOnlySetting
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * AG4 call drop: the calls of the last seven days (six days back from 00:00 to now) from the call
 * log, counted by direction and by network (3G voice, VoLTE, video), and matched against the
 * DQA call-drop records (DROP/CEND) taken while a call was up. A matched call counts as an error.
 * Any error gives Check1, none Pass; a Wi-Fi-only device or an unreadable call log gives N/A.
 */
class CallDrop : BarometerProbe {
    // CallLog.Calls.TYPE values, as the viewer and the call-log rows carry them
    val callTypeIncoming = CallLog.Calls.INCOMING_TYPE.toString()
    val callTypeOutgoing = CallLog.Calls.OUTGOING_TYPE.toString()
    val callTypeMissed = CallLog.Calls.MISSED_TYPE.toString()
    val callTypeVoiceMail = CallLog.Calls.VOICEMAIL_TYPE.toString()
    val callTypeUnsubscribe = CallLog.Calls.REJECTED_TYPE.toString()
    val callTypeBlock = CallLog.Calls.BLOCKED_TYPE.toString()

    // network of a call: 3G voice, VoLTE (4G) and video
    val logType1 = 1
    val logType2 = 2
    val logType3 = 3

    /**
     * Counts per network; every value is a number in text.
     */
    @Keep
    class CallDropInfo {
        @JvmField var Total_Call = "0"
        @JvmField var Total_dialedCount = "0"
        @JvmField var Total_receivedCount = "0"
        @JvmField var Total_missedCount = "0"
        @JvmField var Total_voiceMailCount = "0"
        @JvmField var Total_refusedListCount = "0"
        @JvmField var Total_rejectedCount = "0"
        @JvmField var Total_error = "0"
        @JvmField var Total_Call_3g = "0"
        @JvmField var threeG_dialedCount = "0"
        @JvmField var threeG_receivedCount = "0"
        @JvmField var threeG_missedCount = "0"
        @JvmField var threeG_voiceMailCount = "0"
        @JvmField var threeG_refusedListCount = "0"
        @JvmField var threeG_rejectedCount = "0"
        @JvmField var threeG_error = "0"
        @JvmField var Total_Call_4g = "0"
        @JvmField var fourG_dialedCount = "0"
        @JvmField var fourG_receivedCount = "0"
        @JvmField var fourG_missedCount = "0"
        @JvmField var fourG_voiceMailCount = "0"
        @JvmField var fourG_refusedListCount = "0"
        @JvmField var fourG_rejectedCount = "0"
        @JvmField var fourG_error = "0"
        @JvmField var Total_Call_Video = "0"
        @JvmField var video_dialedCount = "0"
        @JvmField var video_receivedCount = "0"
        @JvmField var video_missedCount = "0"
        @JvmField var video_voiceMailCount = "0"
        @JvmField var video_refusedListCount = "0"
        @JvmField var video_rejectedCount = "0"
        @JvmField var video_error = "0"

        fun getTotal_Call() = Total_Call
        fun getTotal_dialedCount() = Total_dialedCount
        fun getTotal_receivedCount() = Total_receivedCount
        fun getTotal_missedCount() = Total_missedCount
        fun getTotal_voiceMailCount() = Total_voiceMailCount
        fun getTotal_refusedListCount() = Total_refusedListCount
        fun getTotal_rejectedCount() = Total_rejectedCount
        fun getTotal_error() = Total_error
        fun getTotal_Call_3g() = Total_Call_3g
        fun getThreeG_dialedCount() = threeG_dialedCount
        fun getThreeG_receivedCount() = threeG_receivedCount
        fun getThreeG_missedCount() = threeG_missedCount
        fun getThreeG_voiceMailCount() = threeG_voiceMailCount
        fun getThreeG_refusedListCount() = threeG_refusedListCount
        fun getThreeG_rejectedCount() = threeG_rejectedCount
        fun getThreeG_error() = threeG_error
        fun getTotal_Call_4g() = Total_Call_4g
        fun getFourG_dialedCount() = fourG_dialedCount
        fun getFourG_receivedCount() = fourG_receivedCount
        fun getFourG_missedCount() = fourG_missedCount
        fun getFourG_voiceMailCount() = fourG_voiceMailCount
        fun getFourG_refusedListCount() = fourG_refusedListCount
        fun getFourG_rejectedCount() = fourG_rejectedCount
        fun getFourG_error() = fourG_error
        fun getTotal_Call_Video() = Total_Call_Video
        fun getVideo_dialedCount() = video_dialedCount
        fun getVideo_receivedCount() = video_receivedCount
        fun getVideo_missedCount() = video_missedCount
        fun getVideo_voiceMailCount() = video_voiceMailCount
        fun getVideo_refusedListCount() = video_refusedListCount
        fun getVideo_rejectedCount() = video_rejectedCount
        fun getVideo_error() = video_error
    }

    /**
     * One call of the period. callEndType is "1" for a call a drop record fell in, "5" for a
     * missed call and "2" for a normal end; touchHistory is "1" when a mute record fell in the
     * call.
     */
    @Keep
    data class CallLogRow(
        @SerializedName("time") val time: String,
        @SerializedName("duration") val duration: String,
        @SerializedName("logType") val logType: String,
        @SerializedName("callType") val callType: String,
        @SerializedName("callEndType") val callEndType: String,
        @SerializedName("touchHistory") val touchHistory: String
    )

    @Keep
    data class ResultCallDrop(
        @SerializedName("result") val result: String,
        @SerializedName("callDropInfo") val callDropInfo: CallDropInfo,
        @SerializedName("list") val list: List<CallLogRow>
    ) : DataValue

    private class Counts {
        var total = 0; var dialed = 0; var received = 0; var missed = 0
        var voiceMail = 0; var refused = 0; var rejected = 0; var error = 0
    }

    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    override suspend fun probe(context: Context, flag: Boolean): DataValue {
        if (WifiOnlySetting.isWifiOnly) {
            return ResultCallDrop("N/A", CallDropInfo(), emptyList())
        }
        val start = Calendar.getInstance().apply {
            add(Calendar.DATE, -6)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        val cursor: Cursor? = try {
            context.contentResolver.query(
                CallLog.Calls.CONTENT_URI,
                arrayOf(CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE, CallLog.Calls.FEATURES),
                CallLog.Calls.DATE + " >= ?",
                arrayOf(start.toString()),
                CallLog.Calls.DATE + " DESC"
            )
        } catch (e: Exception) {
            DiagnosisLogger.logException(e)
            null
        }
        if (cursor == null) {
            return ResultCallDrop("N/A", CallDropInfo(), emptyList())
        }

        val drops = recordTimes("DROP", "CEND")
        val mutes = recordTimes("MUTE")
        val all = Counts()
        val byNetwork = mapOf(logType1 to Counts(), logType2 to Counts(), logType3 to Counts())
        val rows = ArrayList<CallLogRow>()
        cursor.use {
            while (it.moveToNext()) {
                val date = it.getLong(0)
                val duration = it.getLong(1)
                val type = it.getInt(2)
                val features = it.getInt(3)
                val logType = when {
                    features and CallLog.Calls.FEATURES_VIDEO != 0 -> logType3
                    features and CallLog.Calls.FEATURES_VOLTE != 0 -> logType2
                    else -> logType1
                }
                // a record up to a minute after the call's end still belongs to it
                val end = date + duration * 1000 + 60_000
                val dropped = drops.any { t -> t in date..end }
                val muted = mutes.any { t -> t in date..end }
                for (counts in listOf(all, byNetwork.getValue(logType))) {
                    counts.total++
                    when (type) {
                        CallLog.Calls.OUTGOING_TYPE -> counts.dialed++
                        CallLog.Calls.INCOMING_TYPE -> counts.received++
                        CallLog.Calls.MISSED_TYPE -> counts.missed++
                        CallLog.Calls.VOICEMAIL_TYPE -> counts.voiceMail++
                        CallLog.Calls.BLOCKED_TYPE -> counts.refused++
                        CallLog.Calls.REJECTED_TYPE -> counts.rejected++
                    }
                    if (dropped) counts.error++
                }
                val callEndType = when {
                    dropped -> "1"
                    type == CallLog.Calls.MISSED_TYPE -> "5"
                    else -> "2"
                }
                rows.add(
                    CallLogRow(
                        timeFormat.format(Date(date)), duration.toString(), logType.toString(),
                        type.toString(), callEndType, if (muted) "1" else "0"
                    )
                )
            }
        }

        val info = CallDropInfo()
        info.Total_Call = all.total.toString()
        info.Total_dialedCount = all.dialed.toString()
        info.Total_receivedCount = all.received.toString()
        info.Total_missedCount = all.missed.toString()
        info.Total_voiceMailCount = all.voiceMail.toString()
        info.Total_refusedListCount = all.refused.toString()
        info.Total_rejectedCount = all.rejected.toString()
        info.Total_error = all.error.toString()
        byNetwork.getValue(logType1).let {
            info.Total_Call_3g = it.total.toString()
            info.threeG_dialedCount = it.dialed.toString()
            info.threeG_receivedCount = it.received.toString()
            info.threeG_missedCount = it.missed.toString()
            info.threeG_voiceMailCount = it.voiceMail.toString()
            info.threeG_refusedListCount = it.refused.toString()
            info.threeG_rejectedCount = it.rejected.toString()
            info.threeG_error = it.error.toString()
        }
        byNetwork.getValue(logType2).let {
            info.Total_Call_4g = it.total.toString()
            info.fourG_dialedCount = it.dialed.toString()
            info.fourG_receivedCount = it.received.toString()
            info.fourG_missedCount = it.missed.toString()
            info.fourG_voiceMailCount = it.voiceMail.toString()
            info.fourG_refusedListCount = it.refused.toString()
            info.fourG_rejectedCount = it.rejected.toString()
            info.fourG_error = it.error.toString()
        }
        byNetwork.getValue(logType3).let {
            info.Total_Call_Video = it.total.toString()
            info.video_dialedCount = it.dialed.toString()
            info.video_receivedCount = it.received.toString()
            info.video_missedCount = it.missed.toString()
            info.video_voiceMailCount = it.voiceMail.toString()
            info.video_refusedListCount = it.refused.toString()
            info.video_rejectedCount = it.rejected.toString()
            info.video_error = it.error.toString()
        }
        return ResultCallDrop(if (all.error > 0) "Check1" else "Pass", info, rows)
    }

    /**
     * Times (epoch ms) of the DQA communication entries ("yyyy-MM-dd HH:mm:ss\t<ftn>\t<nlg>")
     * whose feature code contains one of the codes.
     */
    private fun recordTimes(vararg codes: String): List<Long> {
        val entries = MainReportDatabaseManager.getCommunicationList() ?: return emptyList()
        val times = ArrayList<Long>()
        for (entry in entries) {
            val parts = entry.split("\t")
            if (parts.size < 2 || codes.none { parts[1].contains(it) }) continue
            try {
                timeFormat.parse(parts[0])?.let { times.add(it.time) }
            } catch (e: Exception) {
                DiagnosisLogger.logException(e)
            }
        }
        return times
    }
}
