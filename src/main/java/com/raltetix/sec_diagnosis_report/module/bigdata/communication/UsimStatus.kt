/*
 * Grades SIM readiness into a ResultUsimStatus of strings. When WifiOnlySetting.isWifiOnly is
 * true, probe returns "N/A" everywhere. Otherwise it reads each slot's state through a
 * semGetSimState method looked up by reflection. It returns early on a single-slot device and
 * grades both slots on a dual-slot one. If the lookup or call throws, it falls back to
 * TelephonyManager.simState. Grades are "Pass", "Check", "Check2" and "N/A", and isDualSim is "0"
 * or "1".
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.communication

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DiagnosisLogger
import unnamed.WifiOnlySetting
import com.google.gson.annotations.SerializedName

internal class UsimStatus : BarometerProbe {
    @Keep
    data class ResultUsimStatus(
        @SerializedName("result")
        var result: String,

        @SerializedName("isDualSim")
        var isDualSim: String,

        @SerializedName("Sim1Result")
        var Sim1Result: String,

        @SerializedName("Sim2Result")
        var Sim2Result: String

    ) : DataValue
    
    /**
     * getPhoneCount needs API 23, hence the annotation. The locals start at result "Check", slot 1
     * "Pass" and slot 2 "N/A". Each path overwrites only what it grades, so anything a path leaves
     * alone is reported at these starting values.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override suspend fun probe(context: Context, usePhone: Boolean): DataValue {
        var result = "Check"
        var isDualSim = 0
        var Sim1Result = "Pass"
        var Sim2Result = "N/A"
        DiagnosisLogger.log("_BC_ : SIM")

        try {
            // No telephony call is made on this path, and every field is "N/A".
            if (WifiOnlySetting.isWifiOnly) {
                DiagnosisLogger.log("[total count] ns")

                Sim1Result = "N/A"
                Sim2Result = "N/A"
                isDualSim = 0
                result = "N/A"
                return ResultUsimStatus(
                    result = result,
                    isDualSim = isDualSim.toString(),
                    Sim1Result = Sim1Result,
                    Sim2Result = Sim2Result
                )
            }

            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager.simState
            // If TelephonyManager has no semGetSimState(int), or invoking it or casting its result
            // throws, control moves to the catch block, which grades from the plain SIM state
            // instead.
            val mSemGetSimState = telephonyManager.javaClass.getMethod("semGetSimState", Int::class.java)

            var nState2 = 0
            // Slot indexes are 0-based. Slot 1 is read only when more than one phone is reported,
            // so nState2 stays 0 on a single-slot device.
            val nState = mSemGetSimState.invoke(telephonyManager, 0) as Int

            // With one phone, slot 0 alone decides and the method returns here with isDualSim "0".
            // READY gives "Pass" overall; any other state gives slot 1 "Check" and the result
            // "Check2".
            if (1 < telephonyManager.getPhoneCount()) {
                nState2 = mSemGetSimState.invoke(telephonyManager, 1) as Int
            } else {
                if (nState == TelephonyManager.SIM_STATE_READY) {
                    DiagnosisLogger.log("SIM_STATE_READY")
                    result = "Pass"
                    Sim2Result = "N/A"
                } else {
                    when (nState) {
                        TelephonyManager.SIM_STATE_PUK_REQUIRED -> DiagnosisLogger.log("SIM_STATE_PUK_REQUIRED")
                        TelephonyManager.SIM_STATE_PIN_REQUIRED -> DiagnosisLogger.log("SIM_STATE_PIN_REQUIRED")
                        TelephonyManager.SIM_STATE_NETWORK_LOCKED -> DiagnosisLogger.log("SIM_STATE_NETWORK_LOCKED")
                        TelephonyManager.SIM_STATE_ABSENT -> DiagnosisLogger.log("SIM_STATE_ABSENT")
                        else -> DiagnosisLogger.log("SIM_STATE_UNKNOWN")
                    }
                    result = "Check2"
                    Sim1Result = "Check"
                    Sim2Result = "N/A"
                }
                return ResultUsimStatus(
                    result = result,
                    isDualSim = isDualSim.toString(),
                    Sim1Result = Sim1Result,
                    Sim2Result = Sim2Result
                )
            }
            isDualSim = 1

            DiagnosisLogger.log("telephonyManager.getPhoneCount() = " + telephonyManager.getPhoneCount())

            // Slot 1 is "Pass" only when nState is READY. Slot 2 is "Pass" only when nState2 is
            // READY, else "Check". The result is "Pass" when at least one slot is READY, else
            // "Check2". For example, nState ABSENT with nState2 READY gives slot 1 "Check", slot 2
            // "Pass", result "Pass" and isDualSim "1".
            when (nState) {
                TelephonyManager.SIM_STATE_READY -> {
                    DiagnosisLogger.log("nState SIM_STATE_READY")
                    if (nState2 == TelephonyManager.SIM_STATE_READY) {
                        DiagnosisLogger.log("nState2 SIM_STATE_READY pass1$nState$nState2")
                        Sim2Result = "Pass"
                    } else {
                        DiagnosisLogger.log("nState2 FAIL 1$nState$nState2")
                        Sim2Result = "Check"
                    }
                    Sim1Result = "Pass"
                    result = "Pass"
                }
                TelephonyManager.SIM_STATE_ABSENT -> {
                    if (nState2 == TelephonyManager.SIM_STATE_READY) {
                        DiagnosisLogger.log("nState2 SIM_STATE_READY pass1$nState$nState2")
                        Sim2Result = "Pass"
                        result = "Pass"
                    } else {
                        DiagnosisLogger.log("nState2 FAIL 1$nState$nState2")
                        Sim2Result = "Check"
                        result = "Check2"
                    }
                    Sim1Result = "Check"
                }
                TelephonyManager.SIM_STATE_PUK_REQUIRED -> {
                    if (nState2 == TelephonyManager.SIM_STATE_READY) {
                        DiagnosisLogger.log("SIM_STATE_PUK_REQUIRED pass")
                        Sim2Result = "Pass"
                        result = "Pass"
                    } else {
                        Sim2Result = "Check"
                        DiagnosisLogger.log("SIM_STATE_PUK_REQUIRED 1$nState$nState2")
                        result = "Check2"
                    }
                    Sim1Result = "Check"
                }
                TelephonyManager.SIM_STATE_PIN_REQUIRED -> {
                    if (nState2 == TelephonyManager.SIM_STATE_READY) {
                        Sim2Result = "Pass"
                        DiagnosisLogger.log("SIM_STATE_PIN_REQUIRED PASS")
                        Sim1Result = "Check"
                        result = "Pass"
                    } else {
                        Sim2Result = "Check"
                        DiagnosisLogger.log("SIM_STATE_PIN_REQUIRED 1$nState$nState2")
                        Sim1Result = "Check"
                        result = "Check2"
                    }
                }
                TelephonyManager.SIM_STATE_NETWORK_LOCKED -> {
                    DiagnosisLogger.log("SIM_STATE_NETWORK_LOCKED")
                    if (nState2 == TelephonyManager.SIM_STATE_READY) {
                        Sim2Result = "Pass"
                        result = "Pass"
                    } else {
                        DiagnosisLogger.log("[SIM_STATE_NETWORK_LOCKED 1$nState$nState2")
                        Sim2Result = "Check"
                        result = "Check2"
                    }
                    Sim1Result = "Check"
                }
                else -> {
                    Sim2Result = if (nState2 == TelephonyManager.SIM_STATE_READY) "Pass" else "Check"
                    DiagnosisLogger.log("SIM_STATE_UNKNOWN 1$nState$nState2")
                    Sim1Result = "Check"
                    result = if (nState2 == TelephonyManager.SIM_STATE_READY) "Pass" else "Check2"
                }
            }
        } catch (e: Exception) {
            // Fall back to the plain SIM state when the reflective lookup fails
            DiagnosisLogger.logError(e)
            // The fallback writes only result and Sim1Result. Sim2Result and isDualSim keep what
            // they held when the exception struck, which is "N/A" and "0" unless dual-slot grading
            // had begun.
            val telephonyManager = context
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val nState = telephonyManager.simState

            // READY leaves Sim1Result as it stood, normally its starting "Pass". Every other state
            // gives slot 1 "Check" and the result "Check2".
            when (nState) {
                TelephonyManager.SIM_STATE_READY -> {
                    DiagnosisLogger.log("SIM_STATE_READY")
                    DiagnosisLogger.log("pass")
                    result = "Pass"
                }
                TelephonyManager.SIM_STATE_PUK_REQUIRED -> {
                    DiagnosisLogger.log("SIM_STATE_ABSENT")
                    Sim1Result = "Check"
                    result = "Check2"
                }
                TelephonyManager.SIM_STATE_PIN_REQUIRED -> {
                    DiagnosisLogger.log("SIM_STATE_ABSENT")
                    Sim1Result = "Check"
                    result = "Check2"
                }
                TelephonyManager.SIM_STATE_NETWORK_LOCKED -> {
                    DiagnosisLogger.log("SIM_STATE_ABSENT")
                    Sim1Result = "Check"
                    result = "Check2"
                }
                TelephonyManager.SIM_STATE_ABSENT -> {
                    DiagnosisLogger.log("SIM_STATE_ABSENT")
                    Sim1Result = "Check"
                    result = "Check2"
                }
                else -> {
                    DiagnosisLogger.log("nState : ", nState)
                    Sim1Result = "Check"
                    result = "Check2"
                }
            }
        }

        // Only dual-slot grading and the fallback reach this point; single-slot and isWifiOnly
        // runs have already returned.
        return ResultUsimStatus(
            result = result,
            isDualSim = isDualSim.toString(),
            Sim1Result = Sim1Result,
            Sim2Result = Sim2Result
        )
    }
}
