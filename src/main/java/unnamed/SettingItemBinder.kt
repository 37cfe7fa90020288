package unnamed

import android.content.Context
import android.view.View

/**
 * Title of one settings row. The row view and its name are passed along with the message of a
 * failed lookup, as the settings renderer calls it; only the string resource is read.
 */
object SettingItemBinder {
    fun getTitle(view: View, name: String, context: Context, resId: Int, message: String): String {
        val title = context.getString(resId)
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, message)
        return title
    }
}
