/*
 * Fills a settings diagnosis card in a report list: it shows the item's result text, color and
 * icon, then rebuilds a container of inflated rows. Each row compares a value the code expects
 * with the value read from the device, and colors the actual value by whether the two match.
 * bindHolder drives everything: it adds section headers and rows to holder.layoutTabList in a
 * fixed order, and that order is the order they appear on screen. bindToggleItem, bindSecondsItem
 * and bindAccessibilityItem each fill and color one row, and getModeLabel and getBracketedTitle
 * build the strings they show. Accessibility rows are added only when the item also carries a
 * settings value.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.RequiresApi

import com.raltetix.rs.activity.raltetix.aas2.R
import com.raltetix.sec_diagnosis_report.module.faulty_operation.AccessibilityValue
import com.raltetix.sec_diagnosis_report.module.faulty_operation.SettingsValue

/**
 * The annotation tells lint that every member of this object needs API level 28 or later, so call
 * sites on lower levels are flagged unless they are guarded by a version check.
 */
@RequiresApi(Build.VERSION_CODES.P)
object DiagnosisSettingsRenderer {
    /**
     * holder.layoutTabList is emptied before the rows are added, so binding the same holder again
     * shows each row once.
     */
    fun bindHolder(context: Context, holder: SettingsHolder, item: ReportItem) {
        // The single status value drives the result text, its color and its icon, so the three
        // always describe the same outcome for this item.
        val result = item.status
        holder.result.setText(result)
        // DiagnosisResources turns the same status into a color, so the text color follows
        // whatever mapping that object defines for each status.
        holder.result.setTextColor(
            DiagnosisResources.getResultColor(
                result
            )
        )
        // The icon is set as the view background, not as an image source, from the drawable that
        // DiagnosisResources picks for this status.
        holder.resultIcon.background = context.getDrawable(
            DiagnosisResources.getResultIcon(
                result
            )
        )
        // The card title is the same fixed resource for every item, whatever its code or status.
        holder.diagnosisName.setText(context.getString(R.string.diagnosis_settings_title))
        // Only the type icon depends on item.code; CallDropIconMapper turns the code into a
        // drawable resource id.
        holder.typeIcon.background =
            context.getDrawable(CallDropIconMapper.getIconResId(item.code))
        // This runs before the null check on settings, so a holder reused for an item with no
        // settings does not keep rows from the item it showed before.
        holder.layoutTabList.removeAllViews()
        // When settings is null the container stays empty. Accessibility data is then ignored as
        // well, because its block is nested inside this one.
        val settingsValue: SettingsValue? = item.settings
        if (settingsValue != null) {
            val parent = holder.layoutTabList
            // The inflater is taken from the context passed in. Every row below is inflated
            // against the container with attachToRoot false, so it gets the container's layout
            // params but is not attached until addView. That lets its text be filled in first.
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Section headers use the sub_title layout and value rows use the sub_item layout. The
            // first row is inflated here, before its header is added, but only the addView order
            // decides where it appears.
            val infate11 = inflater.inflate(R.layout.diagnosis_settings_sub_title, parent, false)
            val infate12 = inflater.inflate(R.layout.diagnosis_settings_sub_item, parent, false)
            val view1_1 = infate11.findViewById<TextView>(R.id.settings_sub_title)
            // Section headers show their resource text wrapped in square brackets, for example a
            // title that resolves to Display is shown as [Display].
            view1_1.setText(getBracketedTitle(context, R.string.diagnosis_setting_display))
            parent.addView(infate11)
            // SettingItemBinder.getTitle takes the row view, a tag, the title resource and a
            // message string, and returns the string the binder then shows as the row title. The
            // same call shape is used for every row below.
            val title12 = SettingItemBinder.getTitle(infate12, "subItem", context, R.string.diagnosis_setting_auto_brighteness, "context.getString(R.stri\u2026setting_auto_brighteness)")
            // Auto brightness is the one toggle whose expected value is on. Every other status row
            // below expects off, except battery, which expects normal, and volume, which expects
            // "-".
            val string = context.getString(R.string.diagnosis_setting_on)
            // ResultStatusHelper turns the raw brightness mode into the label shown in the actual
            // column. Coloring compares that label as text with the expected string, so both must
            // come from matching resources for a match to count.
            val statusLabel = ResultStatusHelper.instance.getStatusLabel(context, settingsValue.screenBrightnessMode)
            bindToggleItem(context, infate12, title12, string, statusLabel, true)
            // Rows are appended right after they are bound, so screen order is exactly the order
            // of these addView calls.
            parent.addView(infate12)
            val infate21 = inflater.inflate(R.layout.diagnosis_settings_sub_item, parent, false)
            val title21 = SettingItemBinder
                .getTitle(
                    infate21,
                    "subItem",
                    context,
                    R.string.diagnosis_setting_screen_timeout,
                    "context.getString(R.stri\u2026s_setting_screen_timeout)"
                )
            // Screen timeout is compared as a number and not as text. With expected "30", an
            // actual label of "15" is colored as matching and "60" as different.
            bindSecondsItem(
                context,
                infate21,
                title21,
                "30",
                ResultStatusHelper.instance.getTimeoutLabel(settingsValue.screenOffTimeOut)
            )
            parent.addView(infate21)
            val infate22 = inflater.inflate(R.layout.diagnosis_settings_sub_item, parent, false)
            val title22 = SettingItemBinder
                .getTitle(
                    infate22,
                    "subItem",
                    context,
                    R.string.diagnosis_setting_smart_stay,
                    "context.getString(R.stri\u2026nosis_setting_smart_stay)"
                )
            // Smart stay expects off. If the label for intellgentSleepMode equals the off string,
            // the value is colored settings_coincide; any other label, except N/A, is colored
            // settings_different.
            bindToggleItem(
                context,
                infate22,
                title22,
                context.getString(R.string.diagnosis_setting_off),
                ResultStatusHelper.instance.getStatusLabel(
                    context,
                    settingsValue.intellgentSleepMode
                ),
                true
            )
            parent.addView(infate22)
            // The Wi-Fi section has a single status row, built from the same header-then-row
            // pattern as every other section.
            val infate31 = inflater.inflate(R.layout.diagnosis_settings_sub_title, parent, false)
            infate31.findViewById<TextView>(R.id.settings_sub_title)
                .setText(getBracketedTitle(context, R.string.diagnosis_setting_wifi))
            parent.addView(infate31)
            val infate32 = inflater.inflate(R.layout.diagnosis_settings_sub_item, parent, false)
            val title32 = SettingItemBinder
                .getTitle(
                    infate32,
                    "subItem",
                    context,
                    R.string.diagnosis_setting_status,
                    "context.getString(R.stri\u2026diagnosis_setting_status)"
                )
            // The Wi-Fi row expects off, so a device with Wi-Fi on shows its value in the
            // settings_different color.
            bindToggleItem(
                context,
                infate32,
                title32,
                context.getString(R.string.diagnosis_setting_off),
                ResultStatusHelper.instance.getStatusLabel(context, settingsValue.isWifiOn),
                true
            )
            parent.addView(infate32)
            // The Bluetooth section reuses the generic status title resource, so it is told apart
            // from the Wi-Fi row only by its bracketed header.
            val infate41 = inflater.inflate(R.layout.diagnosis_settings_sub_title, parent, false)
            infate41.findViewById<TextView>(R.id.settings_sub_title)
                .setText(getBracketedTitle(context, R.string.diagnosis_setting_Bluetooth))
            parent.addView(infate41)
            val infate42 = inflater.inflate(R.layout.diagnosis_settings_sub_item, parent, false)
            val title42 = SettingItemBinder
                .getTitle(
                    infate42,
                    "subItem",
                    context,
                    R.string.diagnosis_setting_status,
                    "context.getString(R.stri\u2026diagnosis_setting_status)"
                )
            bindToggleItem(
                context,
                infate42,
                title42,
                context.getString(R.string.diagnosis_setting_off),
                ResultStatusHelper.instance.getStatusLabel(context, settingsValue.bluetooth),
                true
            )
            parent.addView(infate42)
            // The Touch section has one row, for touch sensitivity, and it expects off.
            val infate51 = inflater.inflate(R.layout.diagnosis_settings_sub_title, parent, false)
            infate51.findViewById<TextView>(R.id.settings_sub_title)
                .setText(getBracketedTitle(context, R.string.diagnosis_setting_Touch))
            parent.addView(infate51)
            val infate52 = inflater.inflate(R.layout.diagnosis_settings_sub_item, parent, false)
            val title52 = SettingItemBinder
                .getTitle(
                    infate52,
                    "subItem",
                    context,
                    R.string.diagnosis_setting_Touch_sensitivity_improvement,
                    "context.getString(R.stri\u2026_sensitivity_improvement)"
                )
            bindToggleItem(
                context,
                infate52,
                title52,
                context.getString(R.string.diagnosis_setting_off),
                ResultStatusHelper.instance.getStatusLabel(context, settingsValue.touch),
                true
            )
            parent.addView(infate52)
            // The Battery section holds the only row whose label comes from getModeLabel and not
            // from ResultStatusHelper.
            val infate61 = inflater.inflate(R.layout.diagnosis_settings_sub_title, parent, false)
            infate61.findViewById<TextView>(R.id.settings_sub_title)
                .setText(getBracketedTitle(context, R.string.diagnosis_setting_Battery))
            parent.addView(infate61)
            val infate62 = inflater.inflate(R.layout.diagnosis_settings_sub_item, parent, false)
            val title62 = SettingItemBinder
                .getTitle(
                    infate62,
                    "subItem",
                    context,
                    R.string.diagnosis_setting_power_saving,
                    "context.getString(R.stri\u2026sis_setting_power_saving)"
                )
            // The expected value is the normal label, and getModeLabel also returns normal for
            // unknown codes. So mode "0" or an unknown code such as "7" is colored as matching,
            // while "1" gives the low label and is colored as different.
            bindToggleItem(
                context,
                infate62,
                title62,
                context.getString(R.string.diagnosis_setting_normal),
                getModeLabel(context, settingsValue.batterySave),
                true
            )
            parent.addView(infate62)
            // The sound section holds seven rows, Dolby Atmos through Adapt Sound, and each one
            // expects off.
            val infate71 = inflater.inflate(R.layout.diagnosis_settings_sub_title, parent, false)
            infate71.findViewById<TextView>(R.id.settings_sub_title)
                .setText(getBracketedTitle(context, R.string.diagnosis_setting_sound_title))
            parent.addView(infate71)
            val infate72 = inflater.inflate(R.layout.diagnosis_settings_sub_item, parent, false)
            val title72 = SettingItemBinder
                .getTitle(
                    infate72,
                    "subItem",
                    context,
                    R.string.diagnosis_setting_Dolby_Atmos,
                    "context.getString(R.stri\u2026osis_setting_Dolby_Atmos)"
                )
            // Every sound row goes through ResultStatusHelper.getStatusLabel with its own field of
            // settingsValue, so a field the helper cannot read shows whatever label it returns,
            // such as N/A, in the unknown color.
            bindToggleItem(
                context,
                infate72,
                title72,
                context.getString(R.string.diagnosis_setting_off),
                ResultStatusHelper.instance.getStatusLabel(context, settingsValue.dolbyAtmos),
                true
            )
            parent.addView(infate72)
            val infate73 = inflater.inflate(R.layout.diagnosis_settings_sub_item, parent, false)
            val title73 = SettingItemBinder
                .getTitle(
                    infate73,
                    "subItem",
                    context,
                    R.string.diagnosis_setting_Dolby_Atmos_gaming,
                    "context.getString(R.stri\u2026tting_Dolby_Atmos_gaming)"
                )
            bindToggleItem(
                context,
                infate73,
                title73,
                context.getString(R.string.diagnosis_setting_off),
                ResultStatusHelper.instance.getStatusLabel(
                    context,
                    settingsValue.dolbyatmosGaming
                ),
                true
            )
            parent.addView(infate73)
            val infate74 = inflater.inflate(R.layout.diagnosis_settings_sub_item, parent, false)
            val title74 = SettingItemBinder
                .getTitle(
                    infate74,
                    "subItem",
                    context,
                    R.string.diagnosis_setting_Equalizer,
                    "context.getString(R.stri\u2026gnosis_setting_Equalizer)"
                )
            bindToggleItem(
                context,
                infate74,
                title74,
                context.getString(R.string.diagnosis_setting_off),
                ResultStatusHelper.instance.getStatusLabel(context, settingsValue.equalizer),
                true
            )
            parent.addView(infate74)
            val infate75 = inflater.inflate(R.layout.diagnosis_settings_sub_item, parent, false)
            val title75 = SettingItemBinder
                .getTitle(
                    infate75,
                    "subItem",
                    context,
                    R.string.diagnosis_setting_tubeamp,
                    "context.getString(R.stri\u2026iagnosis_setting_tubeamp)"
                )
            bindToggleItem(
                context,
                infate75,
                title75,
                context.getString(R.string.diagnosis_setting_off),
                ResultStatusHelper.instance.getStatusLabel(context, settingsValue.tubeAmpPro),
                true
            )
            parent.addView(infate75)
            val infate76 = inflater.inflate(R.layout.diagnosis_settings_sub_item, parent, false)
            val title76 = SettingItemBinder
                .getTitle(
                    infate76,
                    "subItem",
                    context,
                    R.string.diagnosis_setting_concerthall,
                    "context.getString(R.stri\u2026osis_setting_concerthall)"
                )
            bindToggleItem(
                context,
                infate76,
                title76,
                context.getString(R.string.diagnosis_setting_off),
                ResultStatusHelper.instance.getStatusLabel(context, settingsValue.concertHall),
                true
            )
            parent.addView(infate76)
            val infate77 = inflater.inflate(R.layout.diagnosis_settings_sub_item, parent, false)
            val title77 = SettingItemBinder
                .getTitle(
                    infate77,
                    "subItem",
                    context,
                    R.string.diagnosis_setting_Surround,
                    "context.getString(R.stri\u2026agnosis_setting_Surround)"
                )
            bindToggleItem(
                context,
                infate77,
                title77,
                context.getString(R.string.diagnosis_setting_off),
                ResultStatusHelper.instance.getStatusLabel(context, settingsValue.surround),
                true
            )
            parent.addView(infate77)
            val infate78 = inflater.inflate(R.layout.diagnosis_settings_sub_item, parent, false)
            val title78 = SettingItemBinder
                .getTitle(
                    infate78,
                    "subItem",
                    context,
                    R.string.diagnosis_setting_Adapt_Sound,
                    "context.getString(R.stri\u2026osis_setting_Adapt_Sound)"
                )
            bindToggleItem(
                context,
                infate78,
                title78,
                context.getString(R.string.diagnosis_setting_off),
                ResultStatusHelper.instance.getStatusLabel(context, settingsValue.adaptSound),
                true
            )
            parent.addView(infate78)
            // The Account section has one row, for auto sync, and it expects off.
            val infate81 = inflater.inflate(R.layout.diagnosis_settings_sub_title, parent, false)
            infate81.findViewById<TextView>(R.id.settings_sub_title)
                .setText(getBracketedTitle(context, R.string.diagnosis_setting_Account))
            parent.addView(infate81)
            val infate82 = inflater.inflate(R.layout.diagnosis_settings_sub_item, parent, false)
            val title82 = SettingItemBinder
                .getTitle(
                    infate82,
                    "subItem",
                    context,
                    R.string.diagnosis_setting_auto_sync,
                    "context.getString(R.stri\u2026gnosis_setting_auto_sync)"
                )
            bindToggleItem(
                context,
                infate82,
                title82,
                context.getString(R.string.diagnosis_setting_off),
                ResultStatusHelper.instance.getStatusLabel(context, settingsValue.accountSync),
                true
            )
            parent.addView(infate82)
            // The volume header and the volume row title use the same string resource, so the row
            // repeats its section name.
            val infate91 = inflater.inflate(R.layout.diagnosis_settings_sub_title, parent, false)
            infate91.findViewById<TextView>(R.id.settings_sub_title)
                .setText(getBracketedTitle(context, R.string.diagnosis_setting_volume))
            parent.addView(infate91)
            val infate92 = inflater.inflate(R.layout.diagnosis_settings_sub_item, parent, false)
            val title92 = SettingItemBinder
                .getTitle(
                    infate92,
                    "subItem",
                    context,
                    R.string.diagnosis_setting_volume,
                    "context.getString(R.stri\u2026diagnosis_setting_volume)"
                )
            // This is the only row bound with defaultShow false. soundVolume is shown raw, with
            // "-" in the expected column, and is always colored settings_normal, so no comparison
            // is made.
            bindToggleItem(
                context,
                infate92,
                title92,
                "-",
                settingsValue.soundVolume,
                false
            )
            parent.addView(infate92)
            // The useful features section holds three rows, video HDR, lift to wake and double tap
            // to wake, and each one expects off.
            val infate101 = inflater.inflate(R.layout.diagnosis_settings_sub_title, parent, false)
            infate101.findViewById<TextView>(R.id.settings_sub_title)
                .setText(getBracketedTitle(context, R.string.diagnosis_setting_useful_features))
            parent.addView(infate101)
            val infate102 = inflater.inflate(R.layout.diagnosis_settings_sub_item, parent, false)
            val title102 = SettingItemBinder
                .getTitle(
                    infate102,
                    "subItem",
                    context,
                    R.string.diagnosis_setting_video_hdr,
                    "context.getString(R.stri\u2026gnosis_setting_video_hdr)"
                )
            bindToggleItem(
                context,
                infate102,
                title102,
                context.getString(R.string.diagnosis_setting_off),
                ResultStatusHelper.instance.getStatusLabel(context, settingsValue.videoHdr),
                true
            )
            parent.addView(infate102)
            val infate103 = inflater.inflate(R.layout.diagnosis_settings_sub_item, parent, false)
            val title103 = SettingItemBinder
                .getTitle(
                    infate103,
                    "subItem",
                    context,
                    R.string.diagnosis_setting_liftToWake,
                    "context.getString(R.stri\u2026nosis_setting_liftToWake)"
                )
            bindToggleItem(
                context,
                infate103,
                title103,
                context.getString(R.string.diagnosis_setting_off),
                ResultStatusHelper.instance.getStatusLabel(context, settingsValue.liftToWake),
                true
            )
            parent.addView(infate103)
            val infate104 = inflater.inflate(R.layout.diagnosis_settings_sub_item, parent, false)
            val title104 = SettingItemBinder
                .getTitle(
                    infate104,
                    "subItem",
                    context,
                    R.string.diagnosis_setting_doubleTabWake,
                    "context.getString(R.stri\u2026is_setting_doubleTabWake)"
                )
            bindToggleItem(
                context,
                infate104,
                title104,
                context.getString(R.string.diagnosis_setting_off),
                ResultStatusHelper.instance.getStatusLabel(context, settingsValue.doubleTabWake),
                true
            )
            parent.addView(infate104)
            // Accessibility is read from the item itself and not from settingsValue, but it is
            // reached only after all settings rows have been added, so it always comes last.
            val accessibility: AccessibilityValue? = item.accessibility
            if (accessibility != null) {
                // Accessibility rows use their own header and item layouts. The item layout must
                // also contain item_4, which bindAccessibilityItem fills with a description.
                val infate111 = inflater.inflate(R.layout.diagnosis_settings_accessibility_sub_title, parent, false)
                infate111.findViewById<TextView>(R.id.settings_sub_title)
                    .setText(getBracketedTitle(context, R.string.diagnosis_setting_accessibility_title))
                parent.addView(infate111)
                val infate112 = inflater.inflate(R.layout.diagnosis_settings_accessibility_sub_item, parent, false)
                val title112 = SettingItemBinder
                    .getTitle(
                        infate112,
                        "subItem",
                        context,
                        R.string.diagnosis_accessibility_high_text_contrast,
                        "context.getString(R.stri\u2026ility_high_text_contrast)"
                    )
                // bindAccessibilityItem has no defaultShow flag, so every accessibility row is
                // colored. It gets the N/A, matching or different color by comparing the label
                // with the off string.
                bindAccessibilityItem(
                    context,
                    infate112,
                    title112,
                    context.getString(R.string.diagnosis_setting_off),
                    ResultStatusHelper.instance
                        .getStatusLabel(
                            context,
                            accessibility.highContrastText
                        ),
                    context.getString(R.string.diagnosis_accessibility_high_text_contrast_desc)
                )
                // There are fifteen accessibility rows, all following the same pattern: title
                // resource, off as the expected value, a status label from one AccessibilityValue
                // field, and a matching _desc string shown under the row.
                parent.addView(infate112)
                val infate113 = inflater.inflate(R.layout.diagnosis_settings_accessibility_sub_item, parent, false)
                val title113 = SettingItemBinder
                    .getTitle(
                        infate113,
                        "subItem",
                        context,
                        R.string.diagnosis_accessibility_high_keyboard_contrast,
                        "context.getString(R.stri\u2026y_high_keyboard_contrast)"
                    )
                bindAccessibilityItem(
                    context,
                    infate113,
                    title113,
                    context.getString(R.string.diagnosis_setting_off),
                    ResultStatusHelper.instance
                        .getStatusLabel(
                            context,
                            accessibility.highContrastKeyboard
                        ),
                    context.getString(R.string.diagnosis_accessibility_high_keyboard_contrast_desc)
                )
                parent.addView(infate113)
                val infate114 = inflater.inflate(R.layout.diagnosis_settings_accessibility_sub_item, parent, false)
                val title114 = SettingItemBinder
                    .getTitle(
                        infate114,
                        "subItem",
                        context,
                        R.string.diagnosis_accessibility_show_button_background,
                        "context.getString(R.stri\u2026y_show_button_background)"
                    )
                bindAccessibilityItem(
                    context,
                    infate114,
                    title114,
                    context.getString(R.string.diagnosis_setting_off),
                    ResultStatusHelper.instance
                        .getStatusLabel(
                            context,
                            accessibility.highlightButtons
                        ),
                    context.getString(R.string.diagnosis_accessibility_show_button_background_desc)
                )
                parent.addView(infate114)
                val infate115 = inflater.inflate(R.layout.diagnosis_settings_accessibility_sub_item, parent, false)
                val title115 = SettingItemBinder
                    .getTitle(
                        infate115,
                        "subItem",
                        context,
                        R.string.diagnosis_accessibility_relumino_switch,
                        "context.getString(R.stri\u2026sibility_relumino_switch)"
                    )
                bindAccessibilityItem(
                    context,
                    infate115,
                    title115,
                    context.getString(R.string.diagnosis_setting_off),
                    ResultStatusHelper.instance
                        .getStatusLabel(
                            context,
                            accessibility.reluminoOutline
                        ),
                    context.getString(R.string.diagnosis_accessibility_relumino_switch_desc)
                )
                parent.addView(infate115)
                val infate116 = inflater.inflate(R.layout.diagnosis_settings_accessibility_sub_item, parent, false)
                val title116 = SettingItemBinder
                    .getTitle(
                        infate116,
                        "subItem",
                        context,
                        R.string.diagnosis_accessibility_display_inversion,
                        "context.getString(R.stri\u2026bility_display_inversion)"
                    )
                // This row and the next two read colorInversion, colorCorrection and colorFilter.
                // They are independent fields, so any combination of them can show as different at
                // once.
                bindAccessibilityItem(
                    context,
                    infate116,
                    title116,
                    context.getString(R.string.diagnosis_setting_off),
                    ResultStatusHelper.instance
                        .getStatusLabel(context, accessibility.colorInversion),
                    context.getString(R.string.diagnosis_accessibility_display_inversion_desc)
                )
                parent.addView(infate116)
                val infate117 = inflater.inflate(R.layout.diagnosis_settings_accessibility_sub_item, parent, false)
                val title117 = SettingItemBinder
                    .getTitle(
                        infate117,
                        "subItem",
                        context,
                        R.string.diagnosis_accessibility_display_daltonizer,
                        "context.getString(R.stri\u2026ility_display_daltonizer)"
                    )
                bindAccessibilityItem(
                    context,
                    infate117,
                    title117,
                    context.getString(R.string.diagnosis_setting_off),
                    ResultStatusHelper.instance
                        .getStatusLabel(context, accessibility.colorCorrection),
                    context.getString(R.string.diagnosis_accessibility_display_daltonizer_desc)
                )
                parent.addView(infate117)
                val infate118 = inflater.inflate(R.layout.diagnosis_settings_accessibility_sub_item, parent, false)
                val title118 = SettingItemBinder
                    .getTitle(
                        infate118,
                        "subItem",
                        context,
                        R.string.diagnosis_accessibility_color_lens,
                        "context.getString(R.stri\u2026accessibility_color_lens)"
                    )
                bindAccessibilityItem(
                    context,
                    infate118,
                    title118,
                    context.getString(R.string.diagnosis_setting_off),
                    ResultStatusHelper.instance
                        .getStatusLabel(context, accessibility.colorFilter),
                    context.getString(R.string.diagnosis_accessibility_color_lens_desc)
                )
                parent.addView(infate118)
                val infate119 = inflater.inflate(R.layout.diagnosis_settings_accessibility_sub_item, parent, false)
                val title119 = SettingItemBinder
                    .getTitle(
                        infate119,
                        "subItem",
                        context,
                        R.string.diagnosis_accessibility_remove_animations,
                        "context.getString(R.stri\u2026bility_remove_animations)"
                    )
                bindAccessibilityItem(
                    context,
                    infate119,
                    title119,
                    context.getString(R.string.diagnosis_setting_off),
                    ResultStatusHelper.instance
                        .getStatusLabel(context, accessibility.reduceAnimations),
                    context.getString(R.string.diagnosis_accessibility_remove_animations_desc)
                )
                parent.addView(infate119)
                val infate1110 = inflater.inflate(R.layout.diagnosis_settings_accessibility_sub_item, parent, false)
                val title1110 = SettingItemBinder
                    .getTitle(
                        infate1110,
                        "subItem",
                        context,
                        R.string.diagnosis_accessibility_reduce_transparency,
                        "context.getString(R.stri\u2026lity_reduce_transparency)"
                    )
                bindAccessibilityItem(
                    context,
                    infate1110,
                    title1110,
                    context.getString(R.string.diagnosis_setting_off),
                    ResultStatusHelper.instance
                        .getStatusLabel(context, accessibility.reduceTransparencyBlur),
                    context.getString(R.string.diagnosis_accessibility_reduce_transparency_desc)
                )
                parent.addView(infate1110)
                val infate1111 = inflater.inflate(R.layout.diagnosis_settings_accessibility_sub_item, parent, false)
                val title1111 = SettingItemBinder
                    .getTitle(
                        infate1111,
                        "subItem",
                        context,
                        R.string.diagnosis_accessibility_reduce_bright,
                        "context.getString(R.stri\u2026essibility_reduce_bright)"
                    )
                bindAccessibilityItem(
                    context,
                    infate1111,
                    title1111,
                    context.getString(R.string.diagnosis_setting_off),
                    ResultStatusHelper.instance
                        .getStatusLabel(context, accessibility.extraDim),
                    context.getString(R.string.diagnosis_accessibility_reduce_bright_desc)
                )
                parent.addView(infate1111)
                val infate1112 = inflater.inflate(R.layout.diagnosis_settings_accessibility_sub_item, parent, false)
                val title1112 = SettingItemBinder
                    .getTitle(
                        infate1112,
                        "subItem",
                        context,
                        R.string.diagnosis_accessibility_talkback,
                        "context.getString(R.stri\u2026s_accessibility_talkback)"
                    )
                // TalkBack is compared with off like the rest, so a device with it enabled shows
                // the settings_different color on this row.
                bindAccessibilityItem(
                    context,
                    infate1112,
                    title1112,
                    context.getString(R.string.diagnosis_setting_off),
                    ResultStatusHelper.instance
                        .getStatusLabel(context, accessibility.talkbackEnabled),
                    context.getString(R.string.diagnosis_accessibility_talkback_desc)
                )
                parent.addView(infate1112)
                val infate1113 = inflater.inflate(R.layout.diagnosis_settings_accessibility_sub_item, parent, false)
                val title1113 = SettingItemBinder
                    .getTitle(
                        infate1113,
                        "subItem",
                        context,
                        R.string.diagnosis_accessibility_qs_target,
                        "context.getString(R.stri\u2026_accessibility_qs_target)"
                    )
                bindAccessibilityItem(
                    context,
                    infate1113,
                    title1113,
                    context.getString(R.string.diagnosis_setting_off),
                    ResultStatusHelper.instance
                        .getStatusLabel(context, accessibility.quickSettingsButton),
                    context.getString(R.string.diagnosis_accessibility_qs_target_desc)
                )
                parent.addView(infate1113)
                val infate1114 = inflater.inflate(R.layout.diagnosis_settings_accessibility_sub_item, parent, false)
                val title1114 = SettingItemBinder
                    .getTitle(
                        infate1114,
                        "subItem",
                        context,
                        R.string.diagnosis_accessibility_button_target,
                        "context.getString(R.stri\u2026essibility_button_target)"
                    )
                bindAccessibilityItem(
                    context,
                    infate1114,
                    title1114,
                    context.getString(R.string.diagnosis_setting_off),
                    ResultStatusHelper.instance
                        .getStatusLabel(context, accessibility.accessibilityButton),
                    context.getString(R.string.diagnosis_accessibility_button_target_desc)
                )
                parent.addView(infate1114)
                val infate1115 = inflater.inflate(R.layout.diagnosis_settings_accessibility_sub_item, parent, false)
                val title1115 = SettingItemBinder
                    .getTitle(
                        infate1115,
                        "subItem",
                        context,
                        R.string.diagnosis_accessibility_direct_access,
                        "context.getString(R.stri\u2026essibility_direct_access)"
                    )
                // The direct access row reads sideKeyVolumeUp, and the shortcut row after it reads
                // volumeUpDown. The title and the field are paired only by the order of these
                // arguments.
                bindAccessibilityItem(
                    context,
                    infate1115,
                    title1115,
                    context.getString(R.string.diagnosis_setting_off),
                    ResultStatusHelper.instance
                        .getStatusLabel(context, accessibility.sideKeyVolumeUp),
                    context.getString(R.string.diagnosis_accessibility_direct_access_desc)
                )
                parent.addView(infate1115)
                val infate1116 = inflater.inflate(R.layout.diagnosis_settings_accessibility_sub_item, parent, false)
                val title1116 = SettingItemBinder
                    .getTitle(
                        infate1116,
                        "subItem",
                        context,
                        R.string.diagnosis_accessibility_shortcut_volume,
                        "context.getString(R.stri\u2026sibility_shortcut_volume)"
                    )
                bindAccessibilityItem(
                    context,
                    infate1116,
                    title1116,
                    context.getString(R.string.diagnosis_setting_off),
                    ResultStatusHelper.instance
                        .getStatusLabel(context, accessibility.volumeUpDown),
                    context.getString(R.string.diagnosis_accessibility_shortcut_volume_desc)
                )
                parent.addView(infate1116)
            }
        }
    }

    /**
     * This is plain string concatenation around the resolved resource, with no trimming or
     * localization of the brackets themselves.
     */
    fun getBracketedTitle(context: Context, titleRes: Int): String {
        return "[" + context.getString(titleRes) + "]"
    }

    // Colors the actual value against the expected one only when defaultShow is set.
    fun bindToggleItem(context: Context, view: View, title: String, expected: String, actual: String, defaultShow: Boolean) {
        // Toggle rows use three text fields: item_1 for the title, item_2 for the expected value
        // and item_3 for the actual value.
        val titleView = view.findViewById<TextView>(R.id.item_1)
        // TextViewHelper.setTextAndFindView gets the title view, the title and the id item_2. Its
        // return value is cast to TextView and used as the expected view, and the next call
        // repeats this step to reach item_3.
        val expectedView = TextViewHelper.setTextAndFindView(titleView, title, view, R.id.item_2, "null cannot be cast to non-null type android.widget.TextView") as TextView
        val actualView = TextViewHelper.setTextAndFindView(expectedView, expected, view, R.id.item_3, "null cannot be cast to non-null type android.widget.TextView") as TextView
        // The actual value is set directly on item_3. Only this view's color changes below; the
        // title and expected views keep their layout colors.
        actualView.setText(actual)
        if (defaultShow) {
            // N/A is tested before equality, so an unknown value is shown in the unknown color
            // even if the expected string were also N/A.
            if (actual == "N/A") {
                actualView.setTextColor(context.getColor(R.color.battery_unknown))
                return
            }
            // Kotlin == on strings compares their content, case sensitively, so "Off" and "off"
            // count as different values.
            if (expected == actual) {
                actualView.setTextColor(context.getColor(R.color.settings_coincide))
                return
            }
            actualView.setTextColor(context.getColor(R.color.settings_different))
            return
        }
        // Rows with defaultShow false are never compared, so their value is always colored
        // settings_normal.
        actualView.setTextColor(context.getColor(R.color.settings_normal))
    }

    /**
     * The expected and actual seconds values arrive as bare integer strings, and the seconds
     * suffix is added only to the displayed text. Parsing below uses the unsuffixed arguments.
     */
    fun bindSecondsItem(context: Context, view: View, title: String, expected: String, actual: String) {
        val titleView = view.findViewById<TextView>(R.id.item_1)
        val expectedView = TextViewHelper.setTextAndFindView(titleView, title, view, R.id.item_2, "null cannot be cast to non-null type android.widget.TextView") as TextView
        // With expected "30", the expected column shows "30" followed by the
        // diagnosis_setting_second string.
        expectedView.setText(expected + context.getString(R.string.diagnosis_setting_second))
        // item_3 is looked up directly here instead of through TextViewHelper, because the actual
        // text is set with its suffix on the next line.
        val actualView = view.findViewById<TextView>(R.id.item_3)
        actualView.setText(actual + context.getString(R.string.diagnosis_setting_second))
        // The rule is that a timeout at or below the expected one counts as matching: actual "30"
        // matches, "31" does not. A label that is not a base-10 integer, such as "N/A", makes
        // toInt throw NumberFormatException after the texts are set but before any color is
        // applied.
        if (actual.toInt() <= expected.toInt()) {
            actualView.setTextColor(context.getColor(R.color.settings_coincide))
            return
        }
        actualView.setTextColor(context.getColor(R.color.settings_different))
    }

    // Maps the battery saving mode code to its label; unknown codes fall back to normal.
    fun getModeLabel(context: Context, mode: String): String {
        // Codes are matched as exact strings: "0" gives normal, "1" low, "2" ultrasave and "3"
        // high performance. A code with spaces or leading zeros, such as "01", matches none of
        // them and falls into the last branch.
        return if (mode.equals("0")) context.getString(R.string.diagnosis_setting_normal) else if (mode.equals("1")) context.getString(R.string.diagnosis_setting_low) else if (mode.equals("2")) context.getString(R.string.diagnosis_setting_ultrasave) else if (mode.equals("3")) context.getString(R.string.diagnosis_setting_high_performance) else context.getString(R.string.diagnosis_setting_normal)
    }

    /**
     * This works like bindToggleItem with defaultShow always on, plus a fourth field, item_4, that
     * holds an explanatory description under the value.
     */
    fun bindAccessibilityItem(context: Context, view: View, title: String, expected: String, actual: String, description: String) {
        val titleView = view.findViewById<TextView>(R.id.item_1)
        val expectedView = TextViewHelper.setTextAndFindView(titleView, title, view, R.id.item_2, "null cannot be cast to non-null type android.widget.TextView") as TextView
        val actualView = TextViewHelper.setTextAndFindView(expectedView, expected, view, R.id.item_3, "null cannot be cast to non-null type android.widget.TextView") as TextView
        // The same chaining continues one step further: the actual view and actual label go to the
        // helper with item_4, and the returned view receives the description on the next line.
        val descriptionView = TextViewHelper.setTextAndFindView(actualView, actual, view, R.id.item_4, "null cannot be cast to non-null type android.widget.TextView") as TextView
        descriptionView.setText(description)
        // The coloring order matches bindToggleItem: unknown first, then an exact text match with
        // the expected value, then different. All three branches color only the actual view.
        if (actual == "N/A") {
            actualView.setTextColor(context.getColor(R.color.battery_unknown))
            return
        }
        if (expected == actual) {
            actualView.setTextColor(context.getColor(R.color.settings_coincide))
            return
        }
        actualView.setTextColor(context.getColor(R.color.settings_different))
    }
}
