package unnamed

import android.content.Context
import android.view.View

/**
 * BN4: whether adaptive, wireless and super fast charging are on. The report parser keeps them in
 * timezone, language and country as "1" (on), "0" (off) or "-1" (not supported).
 */
object ChargeInfoRenderer {
    fun bind(context: Context, holder: ChargeInfoHolder, item: ReportItem) {
        CardHeaderBinder.bindTitle(
            context, holder.titleView, DiagnosisResources.getTitle(context, item.code),
            holder.resultView, holder.resultIconView, holder.typeIconView, item
        )
        holder.descriptionView.text = DiagnosisResources.getDescription(context, item.code, item.status)
        holder.adaptiveText.text = ResultStatusHelper.instance.getStatusLabel(context, item.timezone)
        holder.wirelessText.text = ResultStatusHelper.instance.getStatusLabel(context, item.language)
        holder.superFastText.text = ResultStatusHelper.instance.getStatusLabel(context, item.country)
        if (ResultStatusHelper.shouldHideDetails(item.status, item.code)) {
            holder.descriptionView.visibility = View.GONE
        }
    }
}
