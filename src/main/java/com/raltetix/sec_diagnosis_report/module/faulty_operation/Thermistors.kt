/*
 * Reads six thermistor values from battery power-supply sysfs nodes and grades each one as Pass,
 * Fail, N/A or Check. It then folds the six grades into one overall result, which it returns as a
 * ResultThermistors. probe sets the six per-node result fields in a fixed order and calls
 * updateOverallResult last, so the overall grade reflects the values read in that call. The fields
 * start as Check, so calling updateOverallResult before any probe gives Check1.
 */
package com.raltetix.sec_diagnosis_report.module.faulty_operation

import android.content.Context
import androidx.annotation.Keep
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

class Thermistors : BarometerProbe {
    /**
     * Each grade field keeps its value from the last probe call and holds one of the literals
     * Pass, Fail, N/A or Check, which updateOverallResult compares against.
     */
    var overallResult: String = "Check"
    var battTempResult: String = "Check"
    var battWpcTempResult: String = "Check"
    var chgTempResult: String = "Check"
    var usbTempResult: String = "Check"
    var slaveChgTempResult: String = "Check"
    var subBatTempResult: String = "Check"

    override suspend fun probe(context: Context, skipCalibration: Boolean): DataValue {
        // All six nodes are read before any grading, so the debug line below shows the raw text of
        // every node, even ones that later fail to parse.
        val mBatt_temp = DeviceUtils.readFirstLine(batteryTempPath)
        val mBatt_wpc_temp = DeviceUtils.readFirstLine(batteryWpcTempPath)
        val mChg_temp = DeviceUtils.readFirstLine(chargerTempPath)
        val mUsb_temp = DeviceUtils.readFirstLine(usbTempPath)
        val mSlave_chg_temp = DeviceUtils.readFirstLine(slaveChargerTempPath)
        val mSub_bat_temp = DeviceUtils.readFirstLine(subBatteryTempPath)

        DiagnosisLogger.debug(
            "Themistor nodes"
                    + ", batt_temp : " + mBatt_temp
                    + " batt_wpc_temp : " + mBatt_wpc_temp
                    + " chg_temp : " + mChg_temp
                    + " usb_temp : " + mUsb_temp
                    + " slave_chg_temp : " + mSlave_chg_temp
                    + " sub_bat_temp : " + mSub_bat_temp
        )

        //batt_temp
        if ("" == mBatt_temp) {
            // Empty text counts as unsupported rather than as a failure, and it is the only way a
            // node gets N/A.
            battTempResult = "N/A"
            DiagnosisLogger.debug("batt_temp Not Support!!")
        } else {
            try {
                // Parsing is strict base 10: "350" gives 350 and "-20" gives -20. " 350", "35.0"
                // or a value beyond the Int range throws NumberFormatException and ends in Check.
                val iBatt_temp = Integer.valueOf(mBatt_temp, 10)
                // The accepted range is -100 to 700 inclusive, so 700 and -100 pass while 701 and
                // -101 fail.
                if (iBatt_temp > 700 || iBatt_temp < -100) {
                    battTempResult = "Fail"
                    DiagnosisLogger.debug("fail mBatt_temp")
                } else {
                    battTempResult = "Pass"
                    DiagnosisLogger.debug("pass mBatt_temp")
                }
            } catch (e: NumberFormatException) {
                // Unparsable text is graded Check rather than Fail, and updateOverallResult still
                // turns Check into Check1.
                battTempResult = "Check"
            }
        }
        //batt_wpc_temp
        if ("" == mBatt_wpc_temp) {
            battWpcTempResult = "N/A"
            DiagnosisLogger.debug("batt_wpc_temp Not Support!!")
        } else {
            try {
                // This block and the four after it follow the batt_temp rules: empty text gives
                // N/A, a number outside -100..700 gives Fail, and unparsable text gives Check.
                val iBatt_wpc_temp = Integer.valueOf(mBatt_wpc_temp, 10)
                if (iBatt_wpc_temp > 700 || iBatt_wpc_temp < -100) {
                    battWpcTempResult = "Fail"
                    DiagnosisLogger.debug("fail mBatt_wpc_temp")
                } else {
                    battWpcTempResult = "Pass"
                    DiagnosisLogger.debug("pass mBatt_wpc_temp")
                }
            } catch (e: NumberFormatException) {
                battWpcTempResult = "Check"
            }
        }
        //chg_temp
        if ("" == mChg_temp) {
            chgTempResult = "N/A"
            DiagnosisLogger.debug("chg_temp Not Support!!")
        } else {
            try {
                val iChg_temp = Integer.valueOf(mChg_temp, 10)
                if (iChg_temp > 700 || iChg_temp < -100) {
                    chgTempResult = "Fail"
                    DiagnosisLogger.debug("fail mChg_temp")
                } else {
                    chgTempResult = "Pass"
                    DiagnosisLogger.debug("pass mChg_temp")
                }
            } catch (e: NumberFormatException) {
                chgTempResult = "Check"
            }
        }
        //usb_temp
        if ("" == mUsb_temp) {
            usbTempResult = "N/A"
            DiagnosisLogger.debug("usb_temp Not Support!!")
        } else {
            try {
                val iUsb_temp = Integer.valueOf(mUsb_temp, 10)
                if (iUsb_temp > 700 || iUsb_temp < -100) {
                    usbTempResult = "Fail"
                    DiagnosisLogger.debug("fail mUsb_temp")
                } else {
                    usbTempResult = "Pass"
                    DiagnosisLogger.debug("pass mUsb_temp")
                }
            } catch (e: NumberFormatException) {
                usbTempResult = "Check"
            }
        }
        //slave_chg_temp
        if ("" == mSlave_chg_temp) {
            slaveChgTempResult = "N/A"
            DiagnosisLogger.debug("slave_chg_temp Not Support!!")
        } else {
            try {
                val iSlave_chg_temp = Integer.valueOf(mSlave_chg_temp, 10)
                if (iSlave_chg_temp > 700 || iSlave_chg_temp < -100) {
                    slaveChgTempResult = "Fail"
                    DiagnosisLogger.debug("fail mSlave_chg_temp")
                } else {
                    slaveChgTempResult = "Pass"
                    DiagnosisLogger.debug("pass mSlave_chg_temp")
                }
            } catch (e: NumberFormatException) {
                slaveChgTempResult = "Check"
            }
        }
        //sub_bat_temp
        if ("" == mSub_bat_temp) {
            subBatTempResult = "N/A"
            DiagnosisLogger.debug("sub_bat_temp Not Support!!")
        } else {
            try {
                val iSub_bat_temp = Integer.valueOf(mSub_bat_temp, 10)
                if (iSub_bat_temp > 700 || iSub_bat_temp < -100) {
                    subBatTempResult = "Fail"
                    DiagnosisLogger.debug("fail mSub_bat_temp")
                } else {
                    subBatTempResult = "Pass"
                    DiagnosisLogger.debug("pass mSub_bat_temp")
                }
            } catch (e: NumberFormatException) {
                subBatTempResult = "Check"
            }
        }
        // Must run after all six grades are set, because it reads only the grade fields and never
        // the raw strings.
        updateOverallResult()

        // Only the overall grade is returned; the per-node grades stay readable on this instance's
        // fields.
        val resultData = ResultThermistors(overallResult)
        return resultData
    }

    // Any failed or unparsable node needs a check; only all-unsupported nodes give N/A
    fun updateOverallResult() {
        // Fail and Check both give Check1. For example, Pass, Fail, N/A, Check, Pass, Pass gives
        // Check1, while one Pass with five N/A gives Pass.
        if (battTempResult === "Fail" || battWpcTempResult === "Fail" || chgTempResult === "Fail" ||
            usbTempResult === "Fail" || slaveChgTempResult === "Fail" || subBatTempResult === "Fail") {
            overallResult = "Check1"
        } else if (battTempResult === "Check" || battWpcTempResult === "Check" || chgTempResult === "Check" ||
            usbTempResult === "Check" || slaveChgTempResult === "Check" || subBatTempResult === "Check") {
            overallResult = "Check1"
        } else if (battTempResult === "N/A" && battWpcTempResult === "N/A" && chgTempResult === "N/A" &&
            usbTempResult === "N/A" && slaveChgTempResult === "N/A" && subBatTempResult === "N/A") {
            overallResult = "N/A"
        } else {
            overallResult = "Pass"
        }
    }

    @Keep
    data class ResultThermistors(
        @SerializedName("result") val result: String
    ) : DataValue {
    }

    companion object {
        /**
         * Each path is read once per probe, and a node that yields empty text is graded N/A.
         */
        const val batteryTempPath = "/sys/class/power_supply/battery/batt_temp"
        const val batteryWpcTempPath = "/sys/class/power_supply/battery/batt_wpc_temp"
        const val chargerTempPath = "/sys/class/power_supply/battery/chg_temp"
        const val usbTempPath = "/sys/class/power_supply/battery/usb_temp"
        const val slaveChargerTempPath = "/sys/class/power_supply/battery/slave_chg_temp"
        const val subBatteryTempPath = "/sys/class/power_supply/battery/sub_bat_temp"
    }
}
