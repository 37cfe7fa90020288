package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources

/**
 * The part every renderer written for the cards without a binder of their own shares: the title
 * row (title, coloured result, result icon, type icon), and app icons looked up by package name.
 */
object CardHeaderBinder {
    fun bindTitle(
        context: Context,
        title: TextView,
        titleText: String,
        result: TextView,
        resultIcon: ImageView,
        typeIcon: ImageView,
        item: ReportItem
    ) {
        title.text = titleText
        result.text = item.status
        result.setTextColor(DiagnosisResources.getResultColor(item.status))
        resultIcon.background = AppCompatResources.getDrawable(context, DiagnosisResources.getResultIcon(item.status))
        typeIcon.background = AppCompatResources.getDrawable(context, CallDropIconMapper.getIconResId(item.code))
    }

    /** The launcher icon of an installed app, or null when the package is not installed. */
    fun appIcon(context: Context, packageName: String): Bitmap? {
        return try {
            DeviceUtils.getAppIconBitmap(context, packageName)
        } catch (e: Exception) {
            null
        }
    }
}
