/*
 * Reads the "ro.boot.hdm_status" system property and turns it into a result. A value of "NONE"
 * gives "Pass". Any other non-empty value is parsed as an integer whose low five bits set the
 * flags in states, and the result is "Check2". An empty value or any exception leaves "N/A". The
 * returned result carries that string plus each flag as "0" or "1".
 */
package com.raltetix.sec_dianosis_report.module.bigdata.power

import android.content.Context

import androidx.annotation.Keep

import unnamed.DiagnosisChecker
import unnamed.DiagnosisResult
import unnamed.Logger
import unnamed.SystemUtil
import unnamed.y82

class HDMCheck : DiagnosisChecker {
    /**
     * Per instance and never reset, so flags set by one check carry over into later checks on the
     * same object.
     */
    var states = StateResults()
    override suspend fun check(context: Context, needPermission: Boolean): DiagnosisResult {
        var result = "N/A"
        try {
            var state = SystemUtil.getSystemProperty("ro.boot.hdm_status")

            Logger.log("hdm state : $state")
            if (state != "") {
                if (state == "NONE") {
                    result = "Pass"
                } else {
                    // A non-numeric value makes toInt throw NumberFormatException, which the catch
                    // logs, so result stays "N/A".
                    applyStateBits(state)
                    result = "Check2"
                }
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
        return ResultHDMCheck(
            result,states.CAM.toString(),states.MMC.toString()
                    ,states.USB.toString(),states.WIFI.toString(),states.BT.toString()
        )
    }

    fun applyStateBits(state: String) {
        val num_to_int = state.toInt()
        // Each test masks one bit and compares it with that bit's value; for example, "5" is
        // binary 101, so CAM and USB become 1 and the rest stay 0.
        if (num_to_int and (1 shl 0) == 1) {
            states.CAM = 1
        }

        if (num_to_int and (1 shl 1) == 2) {
            states.MMC = 1
        }

        if (num_to_int and (1 shl 2) == 4) {
            states.USB = 1
        }

        if (num_to_int and (1 shl 3) == 8) {
            states.WIFI = 1
        }

        if (num_to_int and (1 shl 4) == 16) {
            states.BT = 1
        }
    }

    @Keep
    data class ResultHDMCheck(
        @y82("result") var result : String,
        var CAM : String,
        var MMC : String,
        var USB : String,
        var WIFI : String,
        var BT : String
        ) : DiagnosisResult

    @Keep
    class StateResults {
        var CAM : Int =0
        var MMC : Int =0
        var USB : Int =0
        var WIFI : Int =0
        var BT : Int =0
    }
}
