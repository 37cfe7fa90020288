package unnamed

import android.content.Context
import android.view.View

/**
 * BN0: the battery state the device reports. ReportItem carries it in the fields the report
 * parser fills: manufacturer = status, product = level, hardware = voltage, serial = temperature,
 * imei = battery type, iccid = typical capacity, simState = total capacity, locale = usage time.
 */
object BatteryInfoRenderer {
    fun bind(context: Context, holder: BatteryInfoHolder, item: ReportItem) {
        CardHeaderBinder.bindTitle(
            context, holder.titleView, DiagnosisResources.getTitle(context, item.code),
            holder.resultView, holder.resultIconView, holder.typeIconView, item
        )
        holder.descriptionView.text = DiagnosisResources.getDescription(context, item.code, item.status)
        holder.statusText.text = item.manufacturer
        holder.levelText.text = if (item.product.isEmpty()) "" else item.product + "%"
        holder.voltageText.text = item.hardware
        holder.temperatureText.text = item.serial
        holder.typeText.text = item.imei
        holder.typicalCapacityText.text = item.iccid
        holder.totalCapacityText.text = item.simState
        holder.usageTimeText.text = item.locale
        if (ResultStatusHelper.shouldHideDetails(item.status, item.code)) {
            holder.descriptionView.visibility = View.GONE
        }
    }
}
