/*
 * Reads the "ro.boot.hdm_status" boot property and turns it into a report value. "NONE" gives
 * Pass. Any other non-empty value is parsed as a bit mask that sets per-component flags in
 * stateResults, and gives Check2. probe then copies the result and all five flags, as strings,
 * into a ResultHDMCheck.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.power

import android.content.Context

import androidx.annotation.Keep

import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

class HDMCheck : BarometerProbe{
    /**
     * Shared by probe and applyHdmState and held on the instance; flags are only ever set to 1
     * here and nothing clears them, so they persist across later probe calls on the same instance.
     */
    var stateResults = StateResults()

    override suspend fun probe(
        context: Context,
        operationMode: Boolean
    ): DataValue {
        // "N/A" stays when the property is empty or when parsing throws, because the "Check2"
        // assignment comes after applyHdmState.
        var retResult = "N/A"
        try {
            val hdmBootState = DeviceUtils.getSystemProperty("ro.boot.hdm_status")
            DiagnosisLogger.info("hdm state : $hdmBootState")
            if (hdmBootState != "") {
                if (hdmBootState == "NONE") {
                    retResult = "Pass"
                } else {
                    applyHdmState(hdmBootState)
                    retResult = "Check2"
                }
            }
        } catch (ex: Exception) {
            DiagnosisLogger.error(ex)
        }
        return ResultHDMCheck(
            retResult,
            stateResults.CAM.toString(),
            stateResults.MMC.toString(),
            stateResults.USB.toString(),
            stateResults.WIFI.toString(),
            stateResults.BT.toString()
        )
    }

    /**
     * Parses state as a base-10 Int and tests the low five bits; for example "5" (binary 101) sets
     * CAM and USB, and "16" sets only BT. A non-numeric value throws NumberFormatException, which
     * probe catches and logs.
     */
    fun applyHdmState(state: String) {
        val bits = state.toInt()
        if ((bits and 0x1) == 0x1) {
            stateResults.CAM = 1
        }
        if ((bits and 0x2) == 0x2) {
            stateResults.MMC = 1
        }
        if ((bits and 0x4) == 0x4) {
            stateResults.USB = 1
        }
        if ((bits and 0x8) == 0x8) {
            stateResults.WIFI = 1
        }
        if ((bits and 0x10) == 0x10) {
            stateResults.BT = 1
        }
    }

    @Keep
    data class ResultHDMCheck (
        @SerializedName("result")
        var result : String,
        var CAM : String,
        var MMC : String,
        var USB : String,
        var WIFI : String,
        var BT : String
    ) : DataValue

    @Keep
    class StateResults {
        var CAM = 0
        var MMC = 0
        var USB = 0
        var WIFI = 0
        var BT = 0
    }
}
