/*
 * Turns call-drop diagnosis data into display text and binds it onto a CallDropViewHolder.
 * bindHolder drives the flow: it sets the header from DiagnosisResources and the item's status,
 * and fills the period line through getDateRangeText. It then copies the summary counts from
 * item.callDrop for the total, 3G, 4G and video groups, parses itemsJson into call logs and
 * inflates one row per log. Each row runs its raw string codes through the small mapping helpers
 * above bindHolder, which need a Context only for string lookup and keep no state between calls.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.raltetix.rs.activity.diagnosis.DiagnosisDataParser
import com.raltetix.rs.activity.raltetix.aas2.R
import com.raltetix.sec_diagnosis_report.module.bigdata.communication.CallDrop
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale

object CallDropBinder {

    /**
     * Codes are grouped by exact string match: "1" and "10" give the error text, "5" the missed
     * text, and "3", "11" and "12" the type_1 text. Every other value, including "4", an empty
     * string or an unknown code, shares the type_2 text with "2" and "6" to "9".
     */
    fun getCallEndTypeText(context: Context, value: String): String {
        return when (value) {
            "1", "10" -> context.getString(R.string.diagnosis_call_drop_error)
            "2", "6", "7", "8", "9" -> context.getString(R.string.diagnosis_call_drop_callend_type_2)
            "3", "11", "12" -> context.getString(R.string.diagnosis_call_drop_callend_type_1)
            "5" -> context.getString(R.string.diagnosis_call_drop_missed)
            else -> context.getString(R.string.diagnosis_call_drop_callend_type_2)
        }
    }

    fun getCallTypeText(context: Context, value: String): String {
        // A fresh CallDrop is built on each call just to read its call type values; the raw value
        // must equal one of them exactly, otherwise the row shows the literal "N/A".
        val callDrop = CallDrop()
        return when (value) {
            callDrop.callTypeIncoming -> context.getString(R.string.diagnosis_call_drop_incoming)
            callDrop.callTypeOutgoing -> context.getString(R.string.diagnosis_call_drop_outgoing)
            callDrop.callTypeVoiceMail -> context.getString(R.string.diagnosis_call_drop_voice_mail)
            callDrop.callTypeMissed -> context.getString(R.string.diagnosis_call_drop_missed)
            callDrop.callTypeUnsubscribe -> context.getString(R.string.diagnosis_call_drop_unsubscribe)
            callDrop.callTypeBlock -> context.getString(R.string.diagnosis_call_drop_block)
            else -> "N/A"
        }
    }

    fun getLogTypeText(context: Context, value: String): String {
        // The log type fields are compared through their toString() form, so the raw value must
        // match that text exactly; any other value falls through to "N/A".
        val callDrop = CallDrop()
        return when (value) {
            callDrop.logType1.toString() -> context.getString(R.string.diagnosis_call_drop_log_type_1)
            callDrop.logType2.toString() -> context.getString(R.string.diagnosis_call_drop_log_type_2)
            callDrop.logType3.toString() -> context.getString(R.string.diagnosis_call_drop_log_type_3)
            else -> "N/A"
        }
    }

    /**
     * Splits a second count into hours, minutes and seconds; for 3725, hours is 1, minutes is 62 -
     * 60 = 2 and seconds is 5, giving "01:02:05". Hours are not wrapped at 24, so 90000 gives
     * "25:00:00".
     */
    fun formatDuration(seconds: Int): String {
        val hours = seconds / 3600
        val minutes = (seconds / 60) - (hours * 60)
        val remainingSeconds = seconds % 60
        return String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds)
    }

    fun getTouchHistoryTypeText(context: Context, value: String): String {
        // Only the exact string "0" selects type_2; every other value, including an empty string,
        // selects type_1.
        return if (value == "0") context.getString(R.string.diagnosis_call_drop_touch_history_type_2)
        else context.getString(R.string.diagnosis_call_drop_touch_history_type_1)
    }

    // Fills the template's date placeholders with the day six days ago, then appends today's date after "~".
    fun getDateRangeText(context: Context, text: String): String {
        // The range starts six days back from now, so together with today it covers seven calendar
        // days; the time fields are zeroed, but only year, month and day are read below.
        val calendar = Calendar.getInstance(context.getResources().getConfiguration().locale)
        calendar.add(Calendar.DATE, -6)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)

        val decimalFormat = DecimalFormat("00")
        // Every occurrence of each placeholder is replaced with the start date; a four-digit year
        // and a two-digit month and day keep result the same length as text, which the substring
        // below relies on.
        var result = text.replace("yyyy", calendar.get(Calendar.YEAR).toString() + "", false)
        result = result.replace("MM", decimalFormat.format((calendar.get(Calendar.MONTH) + 1).toLong()), false)
        result = result.replace("dd", decimalFormat.format(calendar.get(Calendar.DATE).toLong()), false)

        val todayCalendar = Calendar.getInstance(Locale.KOREA)
        // Indices found in result are applied to the unfilled template, which gives the
        // placeholder pattern between "(" and "~", for example "yyyy.MM.dd" from "(yyyy.MM.dd~)".
        // The template must contain "(" before "~", otherwise substring throws
        // StringIndexOutOfBoundsException.
        var DateSTring = text.substring(result.indexOf("(") + 1, result.indexOf("~"))
        DiagnosisLogger.log("DateSTring " + DateSTring)
        // The copied pattern is filled with today's date from a separate Calendar created for
        // Locale.KOREA, not from the start calendar.
        DateSTring = DateSTring.replace("yyyy", todayCalendar.get(Calendar.YEAR).toString(), false)
        DateSTring = DateSTring.replace("MM", decimalFormat.format((todayCalendar.get(Calendar.MONTH) + 1).toLong()), false)
        DateSTring = DateSTring.replace("dd", decimalFormat.format(todayCalendar.get(Calendar.DATE).toLong()), false)
        // Today's date is inserted right after each "~"; continuing the example, "(yyyy.MM.dd~)"
        // becomes "(start~today)", with both parts filled in the same pattern.
        result = result.replace("~", "~$DateSTring", false)
        return result
    }

    /**
     * Existing children of callLogContainer are removed before rows are appended, so binding the
     * same holder twice shows each row once.
     */
    fun bindHolder(context: Context, holder: CallDropViewHolder, item: ReportItem) {
        holder.passText.text = context.getString(R.string.diagnosis_call_drop_pass)

        // Title, status color and status icon all come from DiagnosisResources, keyed by item.code
        // or item.status; both icons are set as view backgrounds.
        val title = DiagnosisResources.getTitle(context, item.code)
        holder.titleText.text = title
        holder.statusText.text = item.status
        holder.statusText.setTextColor(DiagnosisResources.getResultColor(item.status))
        holder.statusIcon.background = ContextCompat.getDrawable(context, DiagnosisResources.getResultIcon(item.status))
        holder.categoryIcon.background = ContextCompat.getDrawable(context, CallDropIconMapper.getIconResId(item.code))
        // The period line is the recent call detail title string run through getDateRangeText, so
        // that resource must have the "(" … "~" shape it expects.
        holder.periodText.text = getDateRangeText(context, context.getString(R.string.diagnosis_call_drop_recent_call_detail_title))
        // Bind summary data
        holder.totalCallText.text = item.callDrop.getTotal_Call()
        // Summary cells take each getter's value as is, with no formatting; the 3G, 4G and video
        // blocks repeat the same eight fields as the total block.
        holder.totalDialedText.text = item.callDrop.getTotal_dialedCount()
        holder.totalReceivedText.text = item.callDrop.getTotal_receivedCount()
        holder.totalMissedText.text = item.callDrop.getTotal_missedCount()
        holder.totalVoiceMailText.text = item.callDrop.getTotal_voiceMailCount()
        holder.totalRefusedListText.text = item.callDrop.getTotal_refusedListCount()
        holder.totalRejectedText.text = item.callDrop.getTotal_rejectedCount()
        holder.totalErrorText.text = item.callDrop.getTotal_error()
        holder.threeGCallText.text = item.callDrop.getTotal_Call_3g()
        holder.threeGDialedText.text = item.callDrop.getThreeG_dialedCount()
        holder.threeGReceivedText.text = item.callDrop.getThreeG_receivedCount()
        holder.threeGMissedText.text = item.callDrop.getThreeG_missedCount()
        holder.threeGVoiceMailText.text = item.callDrop.getThreeG_voiceMailCount()
        holder.threeGRefusedListText.text = item.callDrop.getThreeG_refusedListCount()
        holder.threeGRejectedText.text = item.callDrop.getThreeG_rejectedCount()
        holder.threeGErrorText.text = item.callDrop.getThreeG_error()
        holder.fourGCallText.text = item.callDrop.getTotal_Call_4g()
        holder.fourGDialedText.text = item.callDrop.getFourG_dialedCount()
        holder.fourGReceivedText.text = item.callDrop.getFourG_receivedCount()
        holder.fourGMissedText.text = item.callDrop.getFourG_missedCount()
        holder.fourGVoiceMailText.text = item.callDrop.getFourG_voiceMailCount()
        holder.fourGRefusedListText.text = item.callDrop.getFourG_refusedListCount()
        holder.fourGRejectedText.text = item.callDrop.getFourG_rejectedCount()
        holder.fourGErrorText.text = item.callDrop.getFourG_error()
        holder.videoCallText.text = item.callDrop.getTotal_Call_Video()
        holder.videoDialedText.text = item.callDrop.getVideo_dialedCount()
        holder.videoReceivedText.text = item.callDrop.getVideo_receivedCount()
        holder.videoMissedText.text = item.callDrop.getVideo_missedCount()
        holder.videoVoiceMailText.text = item.callDrop.getVideo_voiceMailCount()
        holder.videoRefusedListText.text = item.callDrop.getVideo_refusedListCount()
        holder.videoRejectedText.text = item.callDrop.getVideo_rejectedCount()
        holder.videoErrorText.text = item.callDrop.getVideo_error()
        // Bind call logs list
        val callLogs = item.itemsJson?.let { DiagnosisDataParser.parseCallLogs(it) }
        holder.callLogContainer.removeAllViews()
        // A null itemsJson or an empty parsed list leaves the container empty.
        if (callLogs != null && callLogs.isNotEmpty()) {
            // Inflate and add each call log item from XML
            val container = holder.callLogContainer
            // One inflater is fetched before the loop and reused for every row.
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            callLogs.forEach { callLog ->
                val logView = inflater.inflate(R.layout.diagnosis_call_drop_item, container, false).apply {
                    findViewById<TextView>(R.id.item_1).text = callLog.item1
                    // item2 is read as whole seconds; toInt() throws NumberFormatException for a
                    // non-numeric value, which stops the bind partway with earlier rows already
                    // added.
                    findViewById<TextView>(R.id.item_2).text = formatDuration(callLog.item2.toInt())
                    findViewById<TextView>(R.id.item_3).text = getLogTypeText(context, callLog.item3)
                    findViewById<TextView>(R.id.item_4).text = getCallTypeText(context, callLog.item4)
                    findViewById<TextView>(R.id.item_5).text = getCallEndTypeText(context, callLog.item5)
                    findViewById<TextView>(R.id.item_6).text = getTouchHistoryTypeText(context, callLog.item6)
                }
                container.addView(logView)
            }
        }
    }
}
