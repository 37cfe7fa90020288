/*
 * Maps a three-character code string to a drawable resource id so the UI can show one icon per
 * code. The work is one static method built on a string switch. Each listed code returns its own
 * drawable. Any other input falls to the generic ic_icon_55_app_check drawable, including the
 * empty string or a code that differs only in case or spacing. The class keeps no state besides a
 * shared instance, and calls need no setup or order.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.raltetix.rs.activity.raltetix.aas2.R;

import kotlin.jvm.internal.Intrinsics;

public final class CallDropIconMapper {

    /**
     * Shared instance created when the class loads; getIconResId is static, so lookups work
     * without it.
     */
    @NonNull
    public static final CallDropIconMapper instance = new CallDropIconMapper();

    /**
     * Returns an id from the generated R.drawable class, usable wherever Android takes a drawable
     * resource id. Example: getIconResId("AG4") yields R.drawable.ic_icon_48_call_drop, while
     * "ag4" matches no label and yields the default.
     */
    public static int getIconResId(@NonNull String code) {
        // Rejects a null code with an exception before the switch, which could not dispatch on
        // null anyway.
        Intrinsics.checkNotNullParameter(code, "code");
        // A string switch compares by hashCode and then equals, so matching is exact and
        // case-sensitive; nothing is trimmed or normalised first.
        switch (code) {
            case "AC1":
                return R.drawable.ic_icon_54_analyze_app;
            case "AE1":
                return R.drawable.ic_icon_3_memory_usage;
            case "AE3":
                return R.drawable.ic_icon_4_running_app;
            case "AE4":
                return R.drawable.ic_icon_5_cache_usage;
            case "AE6":
                return R.drawable.ic_icon_02_background_data;
            case "AEA":
                return R.drawable.ic_icon_8_operating_time2;
            case "AG0":
                return R.drawable.ic_icon_44_signal_strength;
            case "AG1":
                return R.drawable.ic_icon_45_network_registration;
            case "AG2":
                return R.drawable.ic_icon_46_modem_recognition;
            case "AG3":
                return R.drawable.ic_icon_47_usim_status;
            case "AG4":
                return R.drawable.ic_icon_48_call_drop;
            case "AG6":
                return R.drawable.ic_icon_49_abnormal_sim_detection;
            case "AG9":
                return R.drawable.ic_icon_28_modem_reset_black;
            case "AGE":
                return R.drawable.ic_icon_26_call_mute;
            case "AGF":
                return R.drawable.ic_icon_27_microphone_blocked_during_calls;
            case "AGK":
                return R.drawable.ic_icon_02_5_g_connect_history;
            case "AGQ":
                return R.drawable.ic_icon_50_volte_registration;
            case "AGT":
                return R.drawable.ic_icon_02_period_data;
            case "AK1":
                return R.drawable.ic_icon_22_wifi__connection;
            case "AK2":
                return R.drawable.ic_icon_23_wifi_app;
            case "AL4":
                return R.drawable.ic_icon_02_low_bluetooth;
            case "AN1":
                return R.drawable.ic_icon_51_toast;
            case "AS1":
                return R.drawable.ic_icon_42_finger_print;
            case "AU0":
                return R.drawable.ic_icon_29_gyroscope;
            case "AX0":
                return R.drawable.ic_icon_30_hrm;
            case "AZ0":
                return R.drawable.ic_icon_31_magnetic;
            case "BF0":
                return R.drawable.ic_icon_2_rooting;
            case "BF1":
                return R.drawable.ic_icon_43_hdm;
            case "BI0":
                return R.drawable.ic_icon_32_barometer;
            case "BN1":
                return R.drawable.ic_icon_02_battery_check;
            case "BN2":
                return R.drawable.ic_icon_1_battery_life;
            case "BN4":
                return R.drawable.ic_icon_02_charg_setting;
            case "BV0":
                return R.drawable.ic_icon_33_mst;
            case "CC0":
                return R.drawable.ic_icon_16_if_connector_water_detection;
            case "CC1":
                return R.drawable.ic_icon_34_ufs_status;
            case "CC2":
                return R.drawable.ic_icon_35_sd_card_status;
            case "CC5":
                return R.drawable.ic_icon_20_speaker_connection;
            case "CC6":
                return R.drawable.ic_icon_21_speaker_status;
            case "CC7":
                return R.drawable.ic_icon_6_heating_causing_app;
            case "CC8":
                return R.drawable.ic_icon_10_discharging_causing_app;
            case "CC9":
                return R.drawable.ic_icon_7_app_sluggish;
            case "CCA":
                return R.drawable.ic_icon_11_charging_operation;
            case "CCC":
                return R.drawable.ic_icon_12_fast_charging_operation;
            case "CCD":
                return R.drawable.ic_icon_13_fast_charger_connect_status;
            case "CCF":
                return R.drawable.ic_icon_17_touch_panel_communication;
            case "CCG":
                return R.drawable.ic_icon_24_bluetooth_chipset_status;
            case "CCH":
                return R.drawable.ic_icon_25_nfc_chipset_status;
            case "CCJ":
                return R.drawable.ic_icon_36_accelerometer_status;
            case "CCK":
                return R.drawable.ic_icon_37_proximity_light_status;
            case "CCL":
                return R.drawable.ic_icon_14_charging_accessories;
            case "CCM":
                return R.drawable.ic_icon_15_charging_current;
            case "CCN":
                return R.drawable.ic_icon_18_s_pen_battery_drain_gray;
            case "CCO":
                return R.drawable.ic_icon_19_s_pen_connection;
            // Case order has no effect: each label is matched exactly and the compiler forbids
            // duplicate labels, so CD0 can sit among the CC codes without changing any result.
            case "CD0":
                return R.drawable.ic_icon_41_h_settings;
            // Different codes may point at drawables with similar names, such as CC1 to
            // ic_icon_34_ufs_status and CCP to ic_icon_40_ufs_status; these are separate
            // resources.
            case "CCP":
                return R.drawable.ic_icon_40_ufs_status;
            case "CCQ":
                return R.drawable.ic_icon_52_cool_down;
            case "CCR":
                return R.drawable.ic_icon_52_2_popup;
            case "CE0":
                return R.drawable.ic_icon_38_sensor_hub;
            case "CE1":
                return R.drawable.ic_icon_39_temperature;
            // The RA codes map to the drawables numbered 56 to 61.
            case "RA1":
                return R.drawable.ic_icon_56_battery_life;
            case "RA3":
                return R.drawable.ic_icon_57_bluetooth_chipset_status;
            case "RA9":
                return R.drawable.ic_icon_58_temperature;
            case "RAC":
                return R.drawable.ic_icon_59_bluetooth;
            case "RAD":
                return R.drawable.ic_icon_60_speaker_calibration;
            case "RAE":
                return R.drawable.ic_icon_61_h_settings;
            case "VER":
                return R.drawable.ic_icon_53_sw_reset;
            // Fallback for every code not listed above, so an unknown code still gets a usable
            // drawable id rather than an error.
            default:
                return R.drawable.ic_icon_55_app_check;
        }
    }
}
