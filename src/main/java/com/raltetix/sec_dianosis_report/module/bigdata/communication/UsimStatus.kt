/*
 * Runs a SIM readiness diagnostic and reports an overall verdict, a dual-SIM flag and a verdict
 * for each slot, all as strings in a Gson-serialized ResultUsimStatus. checkSimState reads the
 * state of slot 0 through a reflected per-slot method on TelephonyManager. When the device reports
 * more than one phone, it also reads slot 1. It maps each state to "Pass" or "Check", with
 * "Check2" as the failing overall verdict. A config flag skips the lookup and reports "N/A", and
 * any exception falls back to TelephonyManager.simState for the overall and first-slot verdicts.
 */
package com.raltetix.sec_dianosis_report.module.bigdata.communication

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.SIM_STATE_ABSENT
import android.telephony.TelephonyManager.SIM_STATE_NETWORK_LOCKED
import android.telephony.TelephonyManager.SIM_STATE_PIN_REQUIRED
import android.telephony.TelephonyManager.SIM_STATE_PUK_REQUIRED
import android.telephony.TelephonyManager.SIM_STATE_READY
import android.telephony.TelephonyManager.SIM_STATE_UNKNOWN
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import com.google.gson.annotations.SerializedName
import unnamed.BigDataConfig
import unnamed.CheckItem
import unnamed.Logger
import unnamed.ResultData

/** 유심 상태 */
class UsimStatus : CheckItem {

    /** 리턴 결과 */
    @Keep
    data class ResultUsimStatus(
        @SerializedName("result") var result: String,
        @SerializedName("isDualSim") var isDualSim: String,
        @SerializedName("Sim1Result") var Sim1Result: String,
        @SerializedName("Sim2Result") var Sim2Result: String
    ) : ResultData

    /** 유심 상태 체크 */
    @RequiresApi(Build.VERSION_CODES.M)
    override suspend fun checkSimState(context: Context, isSystemUp: Boolean): ResultData {
        Logger.log("_BC_ : SIM")

        // These defaults are the failing verdicts, so any path that does not overwrite them
        // reports a failure. Sim2Result changes only on the multi-slot path, so single-slot
        // devices report "N/A" for slot 2. isDualSim is kept as an Int and becomes "0" or "1" at
        // the return.
        var result = "Check2"
        var isDualSim = 0
        var Sim1Result = "Check"
        var Sim2Result = "N/A"

        try {
            // When this flag is set, no telephony call is made: result and Sim1Result become
            // "N/A", while isDualSim stays 0 and Sim2Result stays "N/A".
            if (BigDataConfig.TOTAL_PHONE_CNT_DEF) {
                Logger.log("[total count] ns")
                result = "N/A"
                Sim1Result = "N/A"
            } else {
                // The lookup signature is a single primitive int (the slot index), so getMethod
                // matches only a method declared with an int parameter, not one taking Integer.
                val args = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                telephonyManager.simState
                val mTM = telephonyManager.javaClass
                // Samsung-specific per-slot SIM state lookup
                val semGetSimState = mTM.getMethod("semGetSimState", *args)
                // If the method is absent or the call fails, the exception (for example
                // NoSuchMethodException or InvocationTargetException) goes to the catch block
                // below, which falls back to the default SIM state.
                val nState = semGetSimState.invoke(telephonyManager, *arrayOf<Any>(0)) as Int
                // phoneCount is an API 23 call, which matches the RequiresApi level on this
                // method. A count of 0 also takes this single-slot branch. Here only
                // SIM_STATE_READY passes, and every other state, listed or not, yields Check2 and
                // Check.
                if (telephonyManager.phoneCount <= 1) {
                    when (nState) {
                        SIM_STATE_READY -> {
                            Logger.log("SIM_STATE_READY")
                            result = "Pass"
                            Sim1Result = "Pass"
                        }
                        SIM_STATE_ABSENT -> {
                            Logger.log("SIM_STATE_ABSENT")
                            result = "Check2"
                            Sim1Result = "Check"
                        }
                        SIM_STATE_PIN_REQUIRED -> {
                            Logger.log("SIM_STATE_PIN_REQUIRED")
                            result = "Check2"
                            Sim1Result = "Check"
                        }
                        SIM_STATE_PUK_REQUIRED -> {
                            Logger.log("SIM_STATE_PUK_REQUIRED")
                            result = "Check2"
                            Sim1Result = "Check"
                        }
                        SIM_STATE_NETWORK_LOCKED -> {
                            Logger.log("SIM_STATE_NETWORK_LOCKED")
                            result = "Check2"
                            Sim1Result = "Check"
                        }
                        SIM_STATE_UNKNOWN -> {
                            Logger.log("SIM_STATE_UNKNOWN")
                            result = "Check2"
                            Sim1Result = "Check"
                        }
                        else -> {
                            Logger.log("SIM_STATE_UNKNOWN")
                            result = "Check2"
                            Sim1Result = "Check"
                        }
                    }
                } else {
                    // Slot 1 is queried only here, and isDualSim is set after that call succeeds,
                    // so a failure reading slot 1 leaves the flag at 0 when the fallback runs.
                    val nState2 = semGetSimState.invoke(telephonyManager, *arrayOf<Any>(1)) as Int
                    isDualSim = 1
                    Logger.log(
                        "telephonyManager.getPhoneCount() = " + telephonyManager.phoneCount
                    )
                    // On this path the overall result passes when either slot is READY. Each
                    // slot's own verdict passes only when that slot is READY. Example: slot 0
                    // PIN_REQUIRED and slot 1 READY give result "Pass", Sim1Result "Check",
                    // Sim2Result "Pass" and isDualSim "1".
                    when (nState) {
                        SIM_STATE_ABSENT -> {
                            if (nState2 == SIM_STATE_READY) {
                                Logger.log("nState2 SIM_STATE_READY pass1$nState$nState2")
                                result = "Pass"
                                Sim2Result = "Pass"
                            } else {
                                Logger.log("nState2 FAIL 1$nState$nState2")
                                result = "Check2"
                                Sim2Result = "Check"
                            }
                            Sim1Result = "Check"
                        }
                        // With slot 0 ready, the overall result is Pass no matter what slot 1
                        // reports; slot 1 only affects Sim2Result.
                        SIM_STATE_READY -> {
                            Logger.log("nState SIM_STATE_READY")
                            when (nState2) {
                                SIM_STATE_READY -> {
                                    Logger.log("nState2 SIM_STATE_READY pass1$nState$nState2")
                                    Sim2Result = "Pass"
                                }
                                else -> {
                                    Logger.log("nState2 FAIL 1$nState$nState2")
                                    Sim2Result = "Check"
                                }
                            }
                            result = "Pass"
                            Sim1Result = "Pass"
                        }
                        SIM_STATE_PIN_REQUIRED -> {
                            if (nState2 == SIM_STATE_READY) {
                                Sim2Result = "Pass"
                                Logger.log("SIM_STATE_PIN_REQUIRED PASS")
                                result = "Pass"
                            } else {
                                Sim2Result = "Check"
                                Logger.log("SIM_STATE_PIN_REQUIRED 1$nState$nState2")
                                result = "Check2"
                            }
                            Sim1Result = "Check"
                        }
                        SIM_STATE_PUK_REQUIRED -> {
                            if (nState2 == SIM_STATE_READY) {
                                Logger.log("SIM_STATE_PUK_REQUIRED pass")
                                result = "Pass"
                                Sim2Result = "Pass"
                            } else {
                                Sim2Result = "Check"
                                Logger.log("SIM_STATE_PUK_REQUIRED 1$nState$nState2")
                                result = "Check2"
                            }
                            Sim1Result = "Check"
                        }
                        SIM_STATE_NETWORK_LOCKED -> {
                            Logger.log("SIM_STATE_NETWORK_LOCKED")
                            if (nState2 != SIM_STATE_READY) {
                                Logger.log("[SIM_STATE_NETWORK_LOCKED 1$nState$nState2")
                                result = "Check2"
                                Sim2Result = "Check"
                            } else {
                                result = "Pass"
                                Sim2Result = "Pass"
                            }
                            Sim1Result = "Check"
                        }
                        else -> {
                            // This branch covers SIM_STATE_UNKNOWN and any state code not listed
                            // above, and it applies the same either-slot-ready rule as the
                            // explicit branches.
                            Sim2Result = if (nState2 == SIM_STATE_READY) "Pass" else "Check"
                            Logger.log("SIM_STATE_UNKNOWN 1$nState$nState2")
                            result = if (nState2 == SIM_STATE_READY) "Pass" else "Check2"
                            Sim1Result = "Check"
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // The fallback sees only the single state that TelephonyManager reports without a slot
            // index, so it cannot judge slot 2. Sim2Result and isDualSim keep whatever values they
            // had when the exception was thrown, which is "N/A" and 0 when the reflected lookup
            // itself failed.
            Logger.logError(e)
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val nStateDef = telephonyManager.simState
            if (SIM_STATE_READY == nStateDef) {
                Logger.log("SIM_STATE_READY")
                Logger.log("pass")
                result = "Pass"
                Sim1Result = "Pass"
            } else {
                // This when block only logs the state. Every non-ready state, including unlisted
                // codes, ends in the same Check2 and Check assignment after it.
                when (nStateDef) {
                    SIM_STATE_ABSENT -> {
                        Logger.log("SIM_STATE_ABSENT")
                    }
                    SIM_STATE_PIN_REQUIRED -> {
                        Logger.log("SIM_STATE_ABSENT")
                    }
                    SIM_STATE_PUK_REQUIRED -> {
                        Logger.log("SIM_STATE_ABSENT")
                    }
                    SIM_STATE_NETWORK_LOCKED -> {
                        Logger.log("SIM_STATE_ABSENT")
                    }
                    else -> {
                        Logger.log("nState : $nStateDef")
                    }
                }
                result = "Check2"
                Sim1Result = "Check"
            }
        }

        // isDualSim is converted to its decimal string here, so the serialized field is "0" or "1"
        // rather than a boolean.
        return ResultUsimStatus(result, isDualSim.toString(), Sim1Result, Sim2Result)
    }

}
