/*
 * Rates three fast-charging toggles, adaptive, wireless and super, reading each from system
 * settings only when its floating feature flag is on. run queries them, logs the raw codes and
 * folds them into one verdict (Pass, Check2 or N/A); probe just delegates to run. Each code is the
 * setting's value, or -1 when the flag is off or the read throws.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.charging

import android.content.Context
import android.provider.Settings
import androidx.annotation.Keep
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

class ChargingSetting : BarometerProbe {
    var status: String = "N/A"

    override suspend fun probe(ctx: Context, verbose: Boolean): DataValue {
        return run(ctx)
    }

    // Returns the setting value, or -1 when the feature is unsupported or the read fails
    fun queryAdaptiveFastCharging(context: Context): Int {
        // Stays -1 when the read throws, because the assignment below never completes.
        var res: Int = -1
        try {
            res = if (isFloatingFeatureEnabled("SEC_FLOATING_FEATURE_BATTERY_SUPPORT_HV")) {
                // A missing setting reads as 1, so an unset toggle counts as on.
                Settings.System.getInt(
                    context.contentResolver,
                    "adaptive_fast_charging", 1
                )
            } else {
                -1
            }
        } catch (e: Exception) {
            e.stackTrace
        }
        return res
    }

    /**
     * Same pattern as the adaptive query, gated by the PD_HV flag and reading super_fast_charging.
     */
    fun querySuperFastCharging(context: Context): Int {
        var res = -1
        try {
            res = if (isFloatingFeatureEnabled("SEC_FLOATING_FEATURE_BATTERY_SUPPORT_PD_HV")) {
                Settings.System.getInt(context.contentResolver, "super_fast_charging", 1)
            } else {
                -1
            }
        } catch (e: Exception) {
            e.stackTrace
        }
        return res
    }

    /**
     * Gated by the WIRELESS_HV flag; yields the wireless_fast_charging setting or -1.
     */
    fun queryWirelessFastCharging(context: Context): Int {
        var res = -1
        try {
            res = if (isFloatingFeatureEnabled("SEC_FLOATING_FEATURE_BATTERY_SUPPORT_WIRELESS_HV")) {
                Settings.System.getInt(context.contentResolver, "wireless_fast_charging", 1)
            } else {
                -1
            }
        } catch (e: Exception) {
            e.stackTrace
        }
        return res
    }

    fun run(context: Context): ResultChargingSetting {
        var resultStatus: String

        val AFCValue = queryAdaptiveFastCharging(context)
        val WFCValue = queryWirelessFastCharging(context)
        val SFCValue = querySuperFastCharging(context)

        DiagnosisLogger.log("geAFCValue() : $AFCValue")
        DiagnosisLogger.log("geWFCValue() : $WFCValue")
        DiagnosisLogger.log("geSFCValue() : $SFCValue")

        if (AFCValue == 1 && WFCValue == 1 && SFCValue == 1) {
            DiagnosisLogger.log("Defines.PASS")
            resultStatus = "Pass"
        } else if (AFCValue == 0 || WFCValue == 0 || SFCValue == 0) {
            DiagnosisLogger.log("Defines.CHECK")
            resultStatus = "Check2"
        } else {
            // Reached only with no zeros. All three unsupported gives N/A, while a mix such as (1,
            // -1, 1) still passes.
            if (AFCValue == -1 && WFCValue == -1 && SFCValue == -1) {
                DiagnosisLogger.log("Defines.NA")
                resultStatus = "N/A"
            } else {
                DiagnosisLogger.log("Defines.PASS")
                resultStatus = "Pass"
            }
        }

        // Raw codes go out as strings, so an unsupported feature appears as "-1" in the serialized
        // result.
        return ResultChargingSetting(
            resultStatus, AFCValue.toString(), WFCValue.toString(), SFCValue.toString()
        )
    }

    /**
     * These three checks read only the feature flag, not the user's setting.
     */
    fun supportsAdaptiveFastCharging(): Boolean {
        return isFloatingFeatureEnabled("SEC_FLOATING_FEATURE_BATTERY_SUPPORT_HV")
    }

    fun supportsWirelessFastCharging(): Boolean {
        return isFloatingFeatureEnabled("SEC_FLOATING_FEATURE_BATTERY_SUPPORT_WIRELESS_HV")
    }

    fun supportsSuperFastCharging(): Boolean {
        return isFloatingFeatureEnabled("SEC_FLOATING_FEATURE_BATTERY_SUPPORT_PD_HV")
    }

    // Reads a Samsung floating feature flag through reflection; false if unavailable
    fun isFloatingFeatureEnabled(feature: String?): Boolean {
        var result = false
        try {
            val featureClass = Class.forName("com.samsung.android.feature.SemFloatingFeature")
            val getInstanceMethod = featureClass.getDeclaredMethod("getInstance")
            // getInstance is static, so it is invoked with a null receiver.
            val featureObject = getInstanceMethod.invoke(null)
            val getBooleanMethod = featureClass.getDeclaredMethod("getBoolean", String::class.java)
            // Any failure, such as the class or method being absent, is logged and leaves the
            // answer false.
            result = getBooleanMethod.invoke(featureObject, feature) as Boolean
        } catch (e: Exception) {
            DiagnosisLogger.logError(e)
        }
        return result
    }

    /**
     * Kept so shrinking does not strip the class Gson handles by reflection; the SerializedName
     * values fix the JSON keys.
     */
    @Keep
    data class ResultChargingSetting(
        @SerializedName(value = "result")
        var result: String,
        @SerializedName(value = "adaptive_fast_charging")
        var adaptive_fast_charging: String,
        @SerializedName(value = "wireless_fast_charging")
        var wireless_fast_charging: String,
        @SerializedName(value = "super_fast_charging")
        var super_fast_charging: String,
    ) : DataValue
}
