/*
 * Maps diagnosis codes and result labels to the user-facing strings, icons and colors of a
 * diagnosis report. Each code-based lookup compares the incoming code against DiagnosisType codes
 * in a fixed sequence, and the first match decides which string resource Context.getString
 * resolves. Codes with no branch get an empty string or an empty list rather than an error. Result
 * labels are matched exactly and case-sensitively against "Pass", "Fail" and "Check", so only the
 * literal "Pass" selects pass wording. Every method is static and reads only its arguments and the
 * given Context's resources, so callers can ask for title, description, tip, columns, icon and
 * color in any order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.sec_diagnosis_report.type.DiagnosisType;

import java.util.ArrayList;

/**
 * Stateless lookup table: each method resolves text through the Context it is handed, so the
 * strings follow that Context's current locale and configuration rather than any value cached
 * here.
 */
public final class DiagnosisResources {

    /**
     * Shared instance of a class whose methods are all static; it carries no fields of its own, so
     * calling through INSTANCE or through the class name gives the same results.
     */
    @NonNull
    public static final DiagnosisResources INSTANCE = new DiagnosisResources();

    /**
     * Picks a battery status sentence from a level constant of BatteryCalculator by testing the
     * constants in the order BAD, GOOD, WEAK, NORMAL, UNKNOWN. If two of those constants ever
     * shared a value, the one tested first would win.
     */
    @NonNull
    public static String getStatusDescription(@NonNull Context context, int level) {
        // BAD is tested first and is the only level that reaches the bad wording on the last line
        // of this method.
        if (level != BatteryCalculator.LEVEL_BAD) {
            // A level equal to LEVEL_GOOD skips this whole block and lands on the shared pass
            // string below, the same text NORMAL gets.
            if (level != BatteryCalculator.LEVEL_GOOD) {
                // WEAK returns early with its own wording before NORMAL and UNKNOWN are
                // considered.
                if (level == BatteryCalculator.LEVEL_WEAK) {
                    return context.getString(R.string.diagnosis_weak_des);
                }
                // Only a level that is neither BAD, GOOD, WEAK nor NORMAL enters here; NORMAL
                // falls out of this block to the shared pass string.
                if (level != BatteryCalculator.LEVEL_NORMAL) {
                    // Any level outside the five known constants also gets the pass wording, so an
                    // unexpected level reads as passed rather than as not available; only
                    // LEVEL_UNKNOWN reaches the not-available text.
                    if (level != BatteryCalculator.LEVEL_UNKNOWN) {
                        return context.getString(R.string.diagnosis_battery_pass);
                    }
                    return context.getString(R.string.diagnosis_battery_na);
                }
            }
            // Shared exit for GOOD and NORMAL: both levels produce identical text, so the screen
            // cannot tell them apart by this string alone.
            return context.getString(R.string.diagnosis_battery_pass);
        }
        return context.getString(R.string.diagnosis_bad_des);
    }

    /**
     * Returns the explanatory paragraph for one diagnosis item. The code selects the branch and,
     * for most codes, result chooses between a pass text and a non-pass text. A result of "Fail",
     * "Check", "" or "pass" in lower case all take the non-pass text, because only an exact "Pass"
     * matches. Some codes ignore result altogether.
     */
    @NonNull
    public static String getDescription(@NonNull Context context, @NonNull String code, @NonNull String result) {
        // Branches run top to bottom and return on the first match, so adding a new code anywhere
        // in the chain is safe as long as its code string differs from every earlier one.
        if (code.equals(DiagnosisType.Rooting.getCode())) {
            // Example: code AE1 with result "Check" skips this kind of test and returns the memory
            // usage non-pass text, while the same code with "Pass" returns the pass variant.
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_rooting_des_pass);
            }
            // On the non-pass path some codes join a main text and a tip with
            // "\n\n" between them. This gives one blank line between the two paragraphs when shown
            // in a single text view.
            return getText(context, R.string.diagnosis_rooting_des_fail) + "\n\n" + getText(context, R.string.diagnosis_rooting_des_fail_tip);
        }
        // Codes from here on follow one of three shapes: a pass/non-pass pair, a non-pass text
        // joined with a tip by a blank line, or a single text regardless of result.
        if (code.equals(DiagnosisType.AE1.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_memory_usage_des_pass);
            }
            return getText(context, R.string.diagnosis_memory_usage_des);
        }
        if (code.equals(DiagnosisType.AE3.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_running_apps_des_pass);
            }
            return getText(context, R.string.diagnosis_running_apps_des);
        }
        if (code.equals(DiagnosisType.AE4.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_cache_des_pass);
            }
            return getText(context, R.string.diagnosis_cache_des);
        }
        if (code.equals(DiagnosisType.CC7.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_heating_des_pass);
            }
            return getText(context, R.string.diagnosis_heating_des);
        }
        if (code.equals(DiagnosisType.CC9.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_sluggish_des_pass);
            }
            return getText(context, R.string.diagnosis_sluggish_des);
        }
        if (code.equals(DiagnosisType.AEA.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_operating_time_des_pass);
            }
            return getText(context, R.string.diagnosis_operating_time_des);
        }
        if (code.equals(DiagnosisType.CC8.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_discharging_des_pass);
            }
            return getText(context, R.string.diagnosis_discharging_des);
        }
        if (code.equals(DiagnosisType.CCA.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_charging_operation_des_pass);
            }
            // Pass returns one paragraph, but a non-pass charging result returns two, so the text
            // length and layout on screen differ with the result.
            return getText(context, R.string.diagnosis_charging_operation_des) + "\n\n" + getText(context, R.string.diagnosis_charging_operation_des_tip);
        }
        if (code.equals(DiagnosisType.CCC.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_fast_charging_des_pass);
            }
            return getText(context, R.string.diagnosis_fast_charging_des) + "\n\n" + getText(context, R.string.diagnosis_fast_charging_des_tip);
        }
        if (code.equals(DiagnosisType.CCD.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_fast_charging_connect_des_pass);
            }
            return getText(context, R.string.diagnosis_fast_charging_connect_des) + "\n\n" + getText(context, R.string.diagnosis_fast_charging_connect_des_tip);
        }
        if (code.equals(DiagnosisType.CCL.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_slow_charging_connect_des_pass);
            }
            return getText(context, R.string.diagnosis_slow_charging_connect_des) + "\n\n" + getText(context, R.string.diagnosis_slow_charging_connect_des_tip);
        }
        if (code.equals(DiagnosisType.CCM.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_slow_charging_temp_des_pass);
            }
            return getText(context, R.string.diagnosis_slow_charging_temp_des);
        }
        if (code.equals(DiagnosisType.CC0.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_moisture_charging_des_pass);
            }
            return getText(context, R.string.diagnosis_moisture_charging_des);
        }
        if (code.equals(DiagnosisType.CCF.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_touch_panel_des_pass);
            }
            return getText(context, R.string.diagnosis_touch_panel_des);
        }
        if (code.equals(DiagnosisType.CCN.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_battery_spen_des_pass);
            }
            return getText(context, R.string.diagnosis_battery_spen_des);
        }
        if (code.equals(DiagnosisType.CCO.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_connect_spen_des_pass);
            }
            return getText(context, R.string.diagnosis_connect_spen_des);
        }
        if (code.equals(DiagnosisType.CC5.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_speaker_connect_des_pass);
            }
            return getText(context, R.string.diagnosis_speaker_connect_des);
        }
        if (code.equals(DiagnosisType.CC6.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_speaker_operation_des_pass);
            }
            return getText(context, R.string.diagnosis_speaker_operation_des);
        }
        // This code ignores result and always returns the same description, even for "Pass".
        if (code.equals(DiagnosisType.AK1.getCode())) {
            return getText(context, R.string.diagnosis_wifi_connection_des);
        }
        if (code.equals(DiagnosisType.AK2.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_apps_wifi_controlling_des_pass);
            }
            return getText(context, R.string.diagnosis_apps_wifi_controlling_des);
        }
        if (code.equals(DiagnosisType.CCG.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_bluetooth_des_pass);
            }
            return getText(context, R.string.diagnosis_bluetooth_des);
        }
        if (code.equals(DiagnosisType.CCH.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_nfc_des_pass);
            }
            return getText(context, R.string.diagnosis_nfc_des);
        }
        if (code.equals(DiagnosisType.AGE.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_mute_button_des_pass);
            }
            return getText(context, R.string.diagnosis_mute_button_des);
        }
        if (code.equals(DiagnosisType.AGF.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_mic_blocked_des_pass);
            }
            return getText(context, R.string.diagnosis_mic_blocked_des);
        }
        if (code.equals(DiagnosisType.AG9.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_modem_reset_des_pass);
            }
            return getText(context, R.string.diagnosis_modem_reset_des);
        }
        // Sensor codes from here down to AZ0 take no account of result: the gyro, heart-rate and
        // magnetic entries return the same text for a pass as for any other label.
        if (code.equals(DiagnosisType.AU0.getCode())) {
            return getText(context, R.string.diagnosis_gyro_sensor_des);
        }
        // The tip is appended regardless of result, so a passed heart sensor item still shows the
        // advice paragraph.
        if (code.equals(DiagnosisType.AX0.getCode())) {
            return getText(context, R.string.diagnosis_heart_sensor_des) + "\n\n" + getText(context, R.string.diagnosis_heart_sensor_des_tip);
        }
        if (code.equals(DiagnosisType.AZ0.getCode())) {
            return getText(context, R.string.diagnosis_magnetic_des) + "\n\n" + getText(context, R.string.diagnosis_magnetic_des_tip);
        }
        if (code.equals(DiagnosisType.BI0.getCode())) {
            return getText(context, R.string.diagnosis_barometer_des);
        }
        // Storage-related codes below return to the pass/non-pass pattern; CC2 is the one that
        // adds a tip on failure.
        if (code.equals(DiagnosisType.BV0.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_mst_des_pass);
            }
            return getText(context, R.string.diagnosis_mst_des);
        }
        if (code.equals(DiagnosisType.CC1.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_ufs_des_pass);
            }
            return getText(context, R.string.diagnosis_ufs_des);
        }
        if (code.equals(DiagnosisType.CC2.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_sd_des_pass);
            }
            return getText(context, R.string.diagnosis_sd_des) + "\n\n" + getText(context, R.string.diagnosis_sd_des_tip);
        }
        // Accelerometer, proximity, sensor hub, settings, fingerprint and 5G history entries are
        // single-text items whose wording never varies with result.
        if (code.equals(DiagnosisType.CCJ.getCode())) {
            return getText(context, R.string.diagnosis_accelerometer_des);
        }
        if (code.equals(DiagnosisType.CCK.getCode())) {
            return getText(context, R.string.diagnosis_proximity_des) + "\n\n" + getText(context, R.string.diagnosis_proximity_des_tip);
        }
        if (code.equals(DiagnosisType.CE0.getCode())) {
            return getText(context, R.string.diagnosis_sensor_hub_des);
        }
        if (code.equals(DiagnosisType.CE1.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_thermistor_des_pass);
            }
            return getText(context, R.string.diagnosis_thermistor_des);
        }
        if (code.equals(DiagnosisType.CCP.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_ufs_performance_des_pass);
            }
            return getText(context, R.string.diagnosis_ufs_performance_des);
        }
        if (code.equals(DiagnosisType.CD0.getCode())) {
            return getText(context, R.string.diagnosis_settings_des);
        }
        if (code.equals(DiagnosisType.AS1.getCode())) {
            return getText(context, R.string.diagnosis_fingerprint_des);
        }
        // Network codes from AG0 onward use *_check resources for the non-pass case instead of
        // *_des names, but the selection rule is unchanged.
        if (code.equals(DiagnosisType.AG0.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_signal_strength_pass);
            }
            return getText(context, R.string.diagnosis_signal_strength_check);
        }
        if (code.equals(DiagnosisType.AG1.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_network_registration_pass);
            }
            return getText(context, R.string.diagnosis_network_registration_check);
        }
        if (code.equals(DiagnosisType.AG2.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_modem_recognition_pass);
            }
            return getText(context, R.string.diagnosis_modem_recognition_check);
        }
        if (code.equals(DiagnosisType.AG3.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_usim_status_pass);
            }
            return getText(context, R.string.diagnosis_usim_status_check);
        }
        if (code.equals(DiagnosisType.AG6.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_usim_detection_pass);
            }
            return getText(context, R.string.diagnosis_usim_detection_check);
        }
        if (code.equals(DiagnosisType.AGQ.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_volte_pass);
            }
            return getText(context, R.string.diagnosis_volte_check);
        }
        if (code.equals(DiagnosisType.VER.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_version_pass);
            }
            return getText(context, R.string.diagnosis_version_check);
        }
        if (code.equals(DiagnosisType.AC1.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_app_defect_pass);
            }
            return getText(context, R.string.diagnosis_app_defect_check);
        }
        if (code.equals(DiagnosisType.RA3.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_bt_id_pass);
            }
            return getText(context, R.string.diagnosis_bt_id_check);
        }
        if (code.equals(DiagnosisType.CCR.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_overheating_pass);
            }
            return getText(context, R.string.diagnosis_overheating_check);
        }
        if (code.equals(DiagnosisType.CCQ.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_cool_down_pass);
            }
            return getText(context, R.string.diagnosis_cool_down_check);
        }
        // Hearable codes draw on resources outside the diagnosis_ naming group, yet follow the
        // same exact-"Pass" rule.
        if (code.equals(DiagnosisType.RA1.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.hearable_battery_pass);
            }
            return getText(context, R.string.hearable_battery_check);
        }
        if (code.equals(DiagnosisType.RA9.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.hearable_temp_pass);
            }
            return getText(context, R.string.hearable_temp_check);
        }
        if (code.equals(DiagnosisType.RAC.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.hearable_bt_disconnection_pass);
            }
            return getText(context, R.string.hearable_bt_disconnection_check);
        }
        if (code.equals(DiagnosisType.RAD.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.hearable_mute_pass);
            }
            return getText(context, R.string.hearable_mute_check);
        }
        if (code.equals(DiagnosisType.AE6.getCode())) {
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_background_data_pass);
            }
            return getText(context, R.string.diagnosis_background_data_check);
        }
        // 5G history is another result-independent entry.
        if (code.equals(DiagnosisType.AGK.getCode())) {
            return getText(context, R.string.diagnosis_5g_history_des);
        }
        // Bluetooth scan is the last matched code; its pass and non-pass texts are chosen like the
        // others.
        if (code.equals(DiagnosisType.AL4.getCode())) {
            getText(context, R.string.diagnosis_bluetooth_scan);
            if (result.equals("Pass")) {
                return getText(context, R.string.diagnosis_bluetooth_scan_pass);
            }
            return getText(context, R.string.diagnosis_bluetooth_scan_check);
        }
        // Codes with no branch in this method, including BF1, AG4, AN1, RAE, BN0, BN4 and AGT,
        // which do have titles in getTitle, end here with an empty string, so a caller shows a
        // blank description instead of failing.
        return "";
    }

    /**
     * Chooses the result badge drawable. Fail and Check share one icon, Pass has its own, and
     * every other string, including an empty one or "pass" in lower case, gets the not-available
     * icon.
     */
    public static int getResultIcon(@NonNull String result) {
        // hash codes of "Fail", "Pass" and "Check"
        switch (result.hashCode()) {
            // Switching on the hash narrows to one candidate label; the equals call that follows
            // confirms the exact text.
            case 2181950:
                if (result.equals("Fail")) {
                    return R.drawable.ic_check_icon;
                }
                // A different string that happens to share this hash fails the equals test and
                // breaks out to the fallback, so only the exact label earns this icon.
                break;
            case 2480177:
                if (result.equals("Pass")) {
                    return R.drawable.ic_pass_icon;
                }
                break;
            case 65074408:
                if (result.equals("Check")) {
                    return R.drawable.ic_check_icon;
                }
                break;
        }
        // Fallback for any label other than the three recognised ones, whether or not its hash
        // matched a case.
        return R.drawable.ic_na_icon;
    }

    /**
     * Chooses the result text color with the same dispatch as getResultIcon: Fail and Check
     * resolve to one shared color, Pass to another, and everything else to a neutral fallback.
     */
    public static int getResultColor(@NonNull String result) {
        // hash codes of "Fail", "Pass" and "Check"
        switch (result.hashCode()) {
            case 2181950:
                if (result.equals("Fail")) {
                    // Color.parseColor turns the hex string into a packed ARGB int; with no alpha
                    // digits given, the color is fully opaque.
                    return Color.parseColor("#fb5747");
                }
                break;
            case 2480177:
                if (result.equals("Pass")) {
                    return Color.parseColor("#2995fa");
                }
                break;
            case 65074408:
                if (result.equals("Check")) {
                    return Color.parseColor("#fb5747");
                }
                break;
        }
        // Returned for unknown or empty labels, so an unexpected result still gets a defined color
        // rather than zero.
        return Color.parseColor("#252525");
    }

    /**
     * Thin wrapper over Context.getString used by every text lookup above and below, so all
     * strings resolve against the passed Context's resources.
     */
    @NonNull
    public static String getText(@NonNull Context context, int resId) {
        return context.getString(resId);
    }

    /**
     * Builds the header row for an item's detail table. The number of titles is the number of
     * columns: most codes give two, AK1, CC8 and CCR give three, and AG0 and AC1 give five. A code
     * without a table gets an empty list.
     */
    @NonNull
    public static ArrayList<String> getColumnTitles(@NonNull Context context, @NonNull String code) {
        // A new list is created on every call, so a caller may add to or reorder it without
        // affecting later calls.
        ArrayList<String> titles = new ArrayList<>();
        if (code.equals(DiagnosisType.AE1.getCode())) {
            titles.add(context.getString(R.string.diagnosis_app_name));
            titles.add(context.getString(R.string.diagnosis_memory_usage_title));
        } else if (code.equals(DiagnosisType.AE4.getCode())) {
            titles.add(context.getString(R.string.diagnosis_app_name));
            titles.add(context.getString(R.string.diagnosis_cache_title));
        } else if (code.equals(DiagnosisType.CC7.getCode()) ? true : code.equals(DiagnosisType.CC9.getCode())) {
            titles.add(context.getString(R.string.diagnosis_app_name));
            titles.add(context.getString(R.string.diagnosis_occurrence_date));
        } else if (code.equals(DiagnosisType.CC0.getCode())) {
            titles.add(context.getString(R.string.diagnosis_date));
            titles.add(context.getString(R.string.diagnosis_wet_connect_time));
        } else if (code.equals(DiagnosisType.AGE.getCode()) ? true : code.equals(DiagnosisType.AGF.getCode())) {
            titles.add(context.getString(R.string.diagnosis_date));
            titles.add(context.getString(R.string.diagnosis_detail));
        } else if (code.equals(DiagnosisType.AK1.getCode())) {
            titles.add(context.getString(R.string.diagnosis_date));
            titles.add(context.getString(R.string.diagnosis_ap_name));
            titles.add(context.getString(R.string.diagnosis_connection_time));
        } else if (code.equals(DiagnosisType.AK2.getCode())) {
            titles.add(context.getString(R.string.diagnosis_package_name));
            titles.add(context.getString(R.string.diagnosis_time));
        } else if (code.equals(DiagnosisType.CC8.getCode())) {
            titles.add(context.getString(R.string.diagnosis_app_name));
            titles.add(context.getString(R.string.diagnosis_occurrence_date));
            titles.add(context.getString(R.string.diagnosis_discharging_power));
        } else if (code.equals(DiagnosisType.BF1.getCode())) {
            // BF1 has table columns here and tip text in getTipText, but no description in
            // getDescription.
            titles.add(context.getString(R.string.hdm_tab_title));
            titles.add(context.getString(R.string.hdm_tab_status));
        } else if (code.equals(DiagnosisType.AG0.getCode())) {
            titles.add(context.getString(R.string.diagnosis_signal_strength_operator));
            titles.add(context.getString(R.string.diagnosis_signal_strength_band));
            titles.add(context.getString(R.string.diagnosis_signal_strength_earcn));
            titles.add(context.getString(R.string.diagnosis_signal_strength_rsrp));
            titles.add(context.getString(R.string.diagnosis_signal_strength_rsrq));
        } else if (code.equals(DiagnosisType.AG6.getCode())) {
            titles.add(context.getString(R.string.diagnosis_date));
            titles.add(context.getString(R.string.diagnosis_count));
        } else if (code.equals(DiagnosisType.CCR.getCode())) {
            titles.add(context.getString(R.string.diagnosis_cool_down_time));
            titles.add(context.getString(R.string.diagnosis_type));
            titles.add(context.getString(R.string.diagnosis_app_name));
        } else if (code.equals(DiagnosisType.CCQ.getCode())) {
            titles.add(context.getString(R.string.diagnosis_cool_down_time));
            titles.add(context.getString(R.string.diagnosis_cool_down_mode));
        } else if (code.equals(DiagnosisType.AC1.getCode())) {
            titles.add(context.getString(R.string.diagnosis_date));
            titles.add(context.getString(R.string.diagnosis_call_drop_type));
            titles.add(context.getString(R.string.diagnosis_app_name));
            titles.add(context.getString(R.string.diagnosis_app_defect_app_type));
            titles.add(context.getString(R.string.diagnosis_app_defect_app_reson));
        } else if (code.equals(DiagnosisType.RAC.getCode()) ? true : code.equals(DiagnosisType.RAD.getCode())) {
            titles.add(context.getString(R.string.diagnosis_date));
            titles.add(context.getString(R.string.hearable_count));
        } else if (code.equals(DiagnosisType.AE6.getCode()) ? true : code.equals(DiagnosisType.RAD.getCode())) {
            titles.add(context.getString(R.string.diagnosis_app_name));
            titles.add(context.getString(R.string.diagnosis_background_data_usage));
        }
        // The list is empty when no branch matched, for example for Rooting or AE3, which have
        // titles and descriptions but no table.
        return titles;
    }

    /**
     * Convenience form of getTipText that fixes the result to "Check"; for BF1 this means the
     * check wording is returned, and for every other code the result does not matter.
     */
    @NonNull
    public static String getTip(@NonNull Context context, @NonNull String code) {
        // Passing "Check" rather than "Pass" is what selects the non-pass text in the one branch
        // that reads result.
        return getTipText(context, code, "Check");
    }

    /**
     * Returns the advice text shown under an item. Only BF1 looks at result; every other listed
     * code returns one fixed tip, and any code without a branch gets an empty string.
     */
    @NonNull
    public static String getTipText(@NonNull Context context, @NonNull String code, @NonNull String result) {
        // As in getDescription, branches return on the first match, so the order only matters if
        // two codes share the same string.
        if (code.equals(DiagnosisType.AE1.getCode())) {
            return getText(context, R.string.diagnosis_memory_usage_tip);
        }
        if (code.equals(DiagnosisType.AE4.getCode())) {
            return getText(context, R.string.diagnosis_cache_tip);
        }
        if (code.equals(DiagnosisType.CC7.getCode())) {
            return getText(context, R.string.diagnosis_heating_tip);
        }
        if (code.equals(DiagnosisType.CC9.getCode())) {
            return getText(context, R.string.diagnosis_sluggish_tip);
        }
        if (code.equals(DiagnosisType.CC8.getCode())) {
            return getText(context, R.string.diagnosis_discharging_tip);
        }
        if (code.equals(DiagnosisType.AGF.getCode())) {
            return getText(context, R.string.diagnosis_mic_blocked_tip);
        }
        if (code.equals(DiagnosisType.AK2.getCode())) {
            return getText(context, R.string.diagnosis_apps_wifi_controlling_tip);
        }
        if (code.equals(DiagnosisType.AG0.getCode())) {
            return getText(context, R.string.diagnosis_signal_strength_tip);
        }
        if (code.equals(DiagnosisType.AG1.getCode())) {
            return getText(context, R.string.diagnosis_network_registration_tip);
        }
        if (code.equals(DiagnosisType.AC1.getCode())) {
            return getText(context, R.string.diagnosis_app_defect_tip);
        }
        if (code.equals(DiagnosisType.AG3.getCode())) {
            return getText(context, R.string.diagnosis_usim_status_tip);
        }
        // BF1 keeps its main wording here rather than in getDescription, and it is the only branch
        // in this method where result changes the output.
        if (code.equals(DiagnosisType.BF1.getCode())) {
            if (result.equals("Pass")) {
                // Both outcomes end with the same closing paragraph, separated by a blank line;
                // only the opening text depends on whether result is exactly "Pass".
                return getText(context, R.string.hdm_des_pass) + "\n\n" + getText(context, R.string.hdm_des_ps);
            }
            return getText(context, R.string.hdm_des_check) + "\n\n" + getText(context, R.string.hdm_des_ps);
        }
        // Codes such as Rooting or CCA, which carry their tips inside getDescription, get an empty
        // string here, so a caller showing both does not print the tip twice.
        return "";
    }

    /**
     * Returns the heading for an item. It covers more codes than getDescription, so a screen can
     * show a title with an empty description for codes such as AG4, AN1 or RAE.
     */
    @NonNull
    public static String getTitle(@NonNull Context context, @NonNull String code) {
        if (code.equals(DiagnosisType.Rooting.getCode())) {
            return getText(context, R.string.diagnosis_rooting_title);
        }
        if (code.equals(DiagnosisType.AE1.getCode())) {
            return getText(context, R.string.diagnosis_memory_usage_title);
        }
        if (code.equals(DiagnosisType.AE3.getCode())) {
            return getText(context, R.string.diagnosis_running_apps_title);
        }
        if (code.equals(DiagnosisType.AE4.getCode())) {
            return getText(context, R.string.diagnosis_cache_title);
        }
        if (code.equals(DiagnosisType.CC7.getCode())) {
            return getText(context, R.string.diagnosis_heating_title);
        }
        if (code.equals(DiagnosisType.CC9.getCode())) {
            return getText(context, R.string.diagnosis_sluggish_title);
        }
        if (code.equals(DiagnosisType.AEA.getCode())) {
            return getText(context, R.string.diagnosis_operating_time_title);
        }
        if (code.equals(DiagnosisType.CC8.getCode())) {
            return getText(context, R.string.diagnosis_discharging_title);
        }
        if (code.equals(DiagnosisType.CCA.getCode())) {
            return getText(context, R.string.diagnosis_charging_operation_title);
        }
        if (code.equals(DiagnosisType.CCC.getCode())) {
            return getText(context, R.string.diagnosis_fast_charging_title);
        }
        if (code.equals(DiagnosisType.CCD.getCode())) {
            return getText(context, R.string.diagnosis_fast_charging_connect_title);
        }
        if (code.equals(DiagnosisType.CCL.getCode())) {
            return getText(context, R.string.diagnosis_slow_charging_connect_title);
        }
        if (code.equals(DiagnosisType.CCM.getCode())) {
            return getText(context, R.string.diagnosis_slow_charging_temp_title);
        }
        if (code.equals(DiagnosisType.CC0.getCode())) {
            return getText(context, R.string.diagnosis_moisture_charging_title);
        }
        if (code.equals(DiagnosisType.CCF.getCode())) {
            return getText(context, R.string.diagnosis_touch_panel_title);
        }
        if (code.equals(DiagnosisType.CCN.getCode())) {
            return getText(context, R.string.diagnosis_battery_spen_title);
        }
        if (code.equals(DiagnosisType.CCO.getCode())) {
            return getText(context, R.string.diagnosis_connect_spen_title);
        }
        if (code.equals(DiagnosisType.CC5.getCode())) {
            return getText(context, R.string.diagnosis_speaker_connect_title);
        }
        if (code.equals(DiagnosisType.CC6.getCode())) {
            return getText(context, R.string.diagnosis_speaker_operation_title);
        }
        if (code.equals(DiagnosisType.AK1.getCode())) {
            return getText(context, R.string.diagnosis_wifi_connection_title);
        }
        if (code.equals(DiagnosisType.AK2.getCode())) {
            return getText(context, R.string.diagnosis_apps_wifi_controlling_title);
        }
        if (code.equals(DiagnosisType.CCG.getCode())) {
            return getText(context, R.string.diagnosis_bluetooth_title);
        }
        if (code.equals(DiagnosisType.CCH.getCode())) {
            return getText(context, R.string.diagnosis_nfc_title);
        }
        if (code.equals(DiagnosisType.AGE.getCode())) {
            return getText(context, R.string.diagnosis_mute_button_title);
        }
        if (code.equals(DiagnosisType.AGF.getCode())) {
            return getText(context, R.string.diagnosis_mic_blocked_title);
        }
        if (code.equals(DiagnosisType.AG9.getCode())) {
            return getText(context, R.string.diagnosis_modem_reset_title);
        }
        if (code.equals(DiagnosisType.AU0.getCode())) {
            return getText(context, R.string.diagnosis_gyro_sensor_title);
        }
        if (code.equals(DiagnosisType.AX0.getCode())) {
            return getText(context, R.string.diagnosis_heart_sensor_title);
        }
        if (code.equals(DiagnosisType.AZ0.getCode())) {
            return getText(context, R.string.diagnosis_magnetic_title);
        }
        if (code.equals(DiagnosisType.BI0.getCode())) {
            return getText(context, R.string.diagnosis_barometer_title);
        }
        if (code.equals(DiagnosisType.BV0.getCode())) {
            return getText(context, R.string.diagnosis_mst_title);
        }
        if (code.equals(DiagnosisType.CC1.getCode())) {
            return getText(context, R.string.diagnosis_ufs_title);
        }
        if (code.equals(DiagnosisType.CC2.getCode())) {
            return getText(context, R.string.diagnosis_sd_title);
        }
        if (code.equals(DiagnosisType.CCJ.getCode())) {
            return getText(context, R.string.diagnosis_accelerometer_title);
        }
        if (code.equals(DiagnosisType.CCK.getCode())) {
            return getText(context, R.string.diagnosis_proximity_title);
        }
        if (code.equals(DiagnosisType.CE0.getCode())) {
            return getText(context, R.string.diagnosis_sensor_hub_title);
        }
        if (code.equals(DiagnosisType.CE1.getCode())) {
            return getText(context, R.string.diagnosis_thermistor_title);
        }
        if (code.equals(DiagnosisType.CCP.getCode())) {
            return getText(context, R.string.diagnosis_ufs_performance_title);
        }
        if (code.equals(DiagnosisType.CD0.getCode())) {
            return getText(context, R.string.diagnosis_settings_title);
        }
        if (code.equals(DiagnosisType.AS1.getCode())) {
            return getText(context, R.string.diagnosis_fingerprint_title);
        }
        // BF1's title comes from the hdm resource group, matching the hdm tip text in getTipText.
        if (code.equals(DiagnosisType.BF1.getCode())) {
            return getText(context, R.string.hdm_title);
        }
        if (code.equals(DiagnosisType.AG0.getCode())) {
            return getText(context, R.string.diagnosis_signal_strength_title);
        }
        if (code.equals(DiagnosisType.AG1.getCode())) {
            return getText(context, R.string.diagnosis_network_registration_title);
        }
        if (code.equals(DiagnosisType.AG2.getCode())) {
            return getText(context, R.string.diagnosis_modem_recognition_title);
        }
        if (code.equals(DiagnosisType.AG3.getCode())) {
            return getText(context, R.string.diagnosis_usim_status_title);
        }
        if (code.equals(DiagnosisType.AG6.getCode())) {
            return getText(context, R.string.diagnosis_usim_detection_title);
        }
        // AG4 has a title here but no branch in getDescription, getTipText or getColumnTitles, so
        // only its heading is resolved by this class.
        if (code.equals(DiagnosisType.AG4.getCode())) {
            return getText(context, R.string.diagnosis_call_drop_title);
        }
        if (code.equals(DiagnosisType.AGQ.getCode())) {
            return getText(context, R.string.diagnosis_volte_title);
        }
        if (code.equals(DiagnosisType.VER.getCode())) {
            return getText(context, R.string.diagnosis_version_title);
        }
        if (code.equals(DiagnosisType.AC1.getCode())) {
            return getText(context, R.string.diagnosis_app_defect_title);
        }
        if (code.equals(DiagnosisType.RA3.getCode())) {
            return getText(context, R.string.diagnosis_bt_id_title);
        }
        // AN1 likewise has only a title in this class.
        if (code.equals(DiagnosisType.AN1.getCode())) {
            return getText(context, R.string.diagnosis_popup_noti_title);
        }
        if (code.equals(DiagnosisType.CCQ.getCode())) {
            return getText(context, R.string.diagnosis_cool_down_title);
        }
        if (code.equals(DiagnosisType.CCR.getCode())) {
            return getText(context, R.string.diagnosis_overheating_title);
        }
        if (code.equals(DiagnosisType.RA1.getCode())) {
            return getText(context, R.string.hearable_battery_title);
        }
        if (code.equals(DiagnosisType.RA9.getCode())) {
            return getText(context, R.string.hearable_temp_title);
        }
        if (code.equals(DiagnosisType.RAC.getCode())) {
            return getText(context, R.string.hearable_bt_disconnection_title);
        }
        if (code.equals(DiagnosisType.RAD.getCode())) {
            return getText(context, R.string.hearable_mute_title);
        }
        if (code.equals(DiagnosisType.RAE.getCode())) {
            return getText(context, R.string.hearable_settings_title);
        }
        if (code.equals(DiagnosisType.BN0.getCode())) {
            return getText(context, R.string.diagnosis_battery_info_title);
        }
        if (code.equals(DiagnosisType.AE6.getCode())) {
            return getText(context, R.string.diagnosis_background_data_title);
        }
        if (code.equals(DiagnosisType.BN4.getCode())) {
            return getText(context, R.string.diagnosis_charge_info_title);
        }
        // The bluetooth scan title reuses the same resource that getDescription reads for AL4,
        // rather than a separate *_title string.
        if (code.equals(DiagnosisType.AL4.getCode())) {
            return getText(context, R.string.diagnosis_bluetooth_scan);
        }
        if (code.equals(DiagnosisType.AGK.getCode())) {
            return getText(context, R.string.diagnosis_5g_history_title);
        }
        // AGT is matched only here in this class; its description, tip and columns resolve to
        // empty values elsewhere.
        if (code.equals(DiagnosisType.AGT.getCode())) {
            return getText(context, R.string.diagnosis_datausage_usage_data_tiltle);
        }
        // Unmatched codes give an empty heading, so an unknown code shows blank text instead of
        // raising an error.
        return "";
    }
}
