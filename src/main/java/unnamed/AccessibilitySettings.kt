package unnamed

import android.content.Context
import android.provider.Settings

/**
 * Reads the accessibility settings reported by the settings item (CD0) on Korean devices. Each
 * getter gives the stored value (0 = off), the default 0 when the key is absent, or -1 when the
 * read fails.
 */
object AccessibilitySettings {

    private fun secure(context: Context, key: String): Int = try {
        Settings.Secure.getInt(context.contentResolver, key, 0)
    } catch (e: Exception) {
        DiagnosisLogger.logException(e)
        -1
    }

    private fun system(context: Context, key: String): Int = try {
        Settings.System.getInt(context.contentResolver, key, 0)
    } catch (e: Exception) {
        DiagnosisLogger.logException(e)
        -1
    }

    @JvmStatic
    fun getHighContrastText(context: Context): Int = secure(context, "high_text_contrast_enabled")

    @JvmStatic
    fun getHighContrastKeyboard(context: Context): Int = secure(context, "high_contrast_keyboard")

    @JvmStatic
    fun getHighlightButtons(context: Context): Int = secure(context, "show_button_background")

    @JvmStatic
    fun getReluminoOutline(context: Context): Int = secure(context, "relumino_outline")

    @JvmStatic
    fun getColorInversion(context: Context): Int = secure(context, "accessibility_display_inversion_enabled")

    @JvmStatic
    fun getColorCorrection(context: Context): Int = secure(context, "accessibility_display_daltonizer_enabled")

    @JvmStatic
    fun getColorFilter(context: Context): Int = secure(context, "color_lens_switch")

    /**
     * Off (0) unless animations were removed.
     */
    @JvmStatic
    fun getReduceAnimations(context: Context): Int = try {
        if (Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) == 0.0f) 1 else 0
    } catch (e: Exception) {
        DiagnosisLogger.logException(e)
        -1
    }

    @JvmStatic
    fun getReduceTransparencyBlur(context: Context): Int = system(context, "accessibility_reduce_transparency")

    @JvmStatic
    fun getExtraDim(context: Context): Int = secure(context, "reduce_bright_colors_activated")

    /**
     * 1 when an enabled accessibility service is TalkBack.
     */
    @JvmStatic
    fun getTalkbackEnabled(context: Context): Int = try {
        val services = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
        if (services != null && services.contains("talkback", ignoreCase = true)) 1 else 0
    } catch (e: Exception) {
        DiagnosisLogger.logException(e)
        -1
    }

    /**
     * 1 when a shortcut target is set for the quick settings tile.
     */
    @JvmStatic
    fun getQuickSettingsButton(context: Context): Int = shortcut(context, "accessibility_qs_targets")

    @JvmStatic
    fun getAccessibilityButton(context: Context): Int = shortcut(context, "accessibility_button_targets")

    @JvmStatic
    fun getSideKeyVolumeUp(context: Context): Int = shortcut(context, "accessibility_direct_access_target_service")

    @JvmStatic
    fun getVolumeUpDown(context: Context): Int = shortcut(context, "accessibility_shortcut_target_service")

    private fun shortcut(context: Context, key: String): Int = try {
        if (Settings.Secure.getString(context.contentResolver, key).isNullOrEmpty()) 0 else 1
    } catch (e: Exception) {
        DiagnosisLogger.logException(e)
        -1
    }
}
