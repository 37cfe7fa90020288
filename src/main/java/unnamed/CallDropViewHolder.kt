package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.rs.activity.raltetix.aas2.R

/**
 * Call statistics of the last seven days by network, and the recent calls. Layout: diagnosis_call_drop.
 */
class CallDropViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val categoryIcon: ImageView = itemView.findViewById(R.id.type_icon)
    @JvmField
    val titleText: TextView = itemView.findViewById(R.id.diagnosis_name)
    @JvmField
    val statusText: TextView = itemView.findViewById(R.id.result)
    @JvmField
    val statusIcon: ImageView = itemView.findViewById(R.id.result_icon)
    @JvmField
    val passText: TextView = itemView.findViewById(R.id.pass_text)
    @JvmField
    val totalCallText: TextView = itemView.findViewById(R.id.call_drop_total_call)
    @JvmField
    val totalDialedText: TextView = itemView.findViewById(R.id.call_drop_total_dialed)
    @JvmField
    val totalReceivedText: TextView = itemView.findViewById(R.id.call_drop_total_received)
    @JvmField
    val totalMissedText: TextView = itemView.findViewById(R.id.call_drop_total_missed)
    @JvmField
    val totalVoiceMailText: TextView = itemView.findViewById(R.id.call_drop_total_voice_mail)
    @JvmField
    val totalRefusedListText: TextView = itemView.findViewById(R.id.call_drop_total_refused_list)
    @JvmField
    val totalRejectedText: TextView = itemView.findViewById(R.id.call_drop_total_rejected)
    @JvmField
    val totalErrorText: TextView = itemView.findViewById(R.id.call_drop_total_error)
    @JvmField
    val threeGCallText: TextView = itemView.findViewById(R.id.call_drop_3g_call)
    @JvmField
    val threeGDialedText: TextView = itemView.findViewById(R.id.call_drop_3g_dialed)
    @JvmField
    val threeGReceivedText: TextView = itemView.findViewById(R.id.call_drop_3g_received)
    @JvmField
    val threeGMissedText: TextView = itemView.findViewById(R.id.call_drop_3g_missed)
    @JvmField
    val threeGVoiceMailText: TextView = itemView.findViewById(R.id.call_drop_3g_voice_mail)
    @JvmField
    val threeGRefusedListText: TextView = itemView.findViewById(R.id.call_drop_3g_refused_list)
    @JvmField
    val threeGRejectedText: TextView = itemView.findViewById(R.id.call_drop_3g_rejected)
    @JvmField
    val threeGErrorText: TextView = itemView.findViewById(R.id.call_drop_3g_error)
    @JvmField
    val fourGCallText: TextView = itemView.findViewById(R.id.call_drop_4g_call)
    @JvmField
    val fourGDialedText: TextView = itemView.findViewById(R.id.call_drop_4g_dialed)
    @JvmField
    val fourGReceivedText: TextView = itemView.findViewById(R.id.call_drop_4g_received)
    @JvmField
    val fourGMissedText: TextView = itemView.findViewById(R.id.call_drop_4g_missed)
    @JvmField
    val fourGVoiceMailText: TextView = itemView.findViewById(R.id.call_drop_4g_voice_mail)
    @JvmField
    val fourGRefusedListText: TextView = itemView.findViewById(R.id.call_drop_4g_refused_list)
    @JvmField
    val fourGRejectedText: TextView = itemView.findViewById(R.id.call_drop_4g_rejected)
    @JvmField
    val fourGErrorText: TextView = itemView.findViewById(R.id.call_drop_4g_error)
    @JvmField
    val videoCallText: TextView = itemView.findViewById(R.id.call_drop_video_call)
    @JvmField
    val videoDialedText: TextView = itemView.findViewById(R.id.call_drop_video_dialed)
    @JvmField
    val videoReceivedText: TextView = itemView.findViewById(R.id.call_drop_video_received)
    @JvmField
    val videoMissedText: TextView = itemView.findViewById(R.id.call_drop_video_missed)
    @JvmField
    val videoVoiceMailText: TextView = itemView.findViewById(R.id.call_drop_video_voice_mail)
    @JvmField
    val videoRefusedListText: TextView = itemView.findViewById(R.id.call_drop_video_refused_list)
    @JvmField
    val videoRejectedText: TextView = itemView.findViewById(R.id.call_drop_video_rejected)
    @JvmField
    val videoErrorText: TextView = itemView.findViewById(R.id.call_drop_video_error)
    @JvmField
    val periodText: TextView = itemView.findViewById(R.id.period_text)
    @JvmField
    val callLogContainer: LinearLayout = itemView.findViewById(R.id.call_log_container)
    @JvmField
    val bottomLine: View = itemView.findViewById(R.id.bottom_line)
}
