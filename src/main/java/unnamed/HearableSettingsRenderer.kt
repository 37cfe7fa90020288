package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.content.res.AppCompatResources

/**
 * RAE: the earbuds' settings as the buds report them, one value per row of the card.
 */
object HearableSettingsRenderer {
    fun bind(context: Context, holder: HearableSettingsHolder, item: ReportItem) {
        holder.diagnosisName.text = DiagnosisResources.getTitle(context, item.code)
        holder.diagnosisDes.text = DiagnosisResources.getDescription(context, item.code, item.status)
        holder.result.text = item.status
        holder.result.setTextColor(DiagnosisResources.getResultColor(item.status))
        holder.resultIcon.background = AppCompatResources.getDrawable(context, DiagnosisResources.getResultIcon(item.status))
        holder.typeIcon.background = AppCompatResources.getDrawable(context, CallDropIconMapper.getIconResId(item.code))
        holder.diagnosisTip.visibility = View.GONE
        // Without settings (the buds did not answer) the rows keep their empty text.
        val settings = item.hearable ?: return
        holder.valueEq.text = settings.equalizerType
        holder.valueTouch.text = settings.touchPadLock
        holder.valueLeftLong.text = settings.leftTouchPadOption
        holder.valueRightLong.text = settings.rightTouchPadOption
        holder.valueSpeak.text = settings.speakSeamlessly
        holder.valueBixby.text = settings.bixbyVoiceWakeUp
        holder.valueConversation.text = settings.detectConversations
        holder.valueEnhancement.text = settings.hearingEnhancements
        holder.valueNoiseControl.text = settings.noiseControls
    }
}
