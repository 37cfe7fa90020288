/*
 * Reads six temperature nodes under the battery power_supply sysfs directory, grades each reading,
 * and combines the six grades into one overall verdict. run reads every node through SysfsReader
 * and grades each value: N/A when it is empty, Pass when it parses to an integer from -100 to 700,
 * Fail when it is outside that range, and Check when it does not parse. It stores each grade in a
 * field. evaluate then reads those six fields and writes overallResult, which run wraps in
 * ResultThermistors. Because the fields are state shared by the two methods, evaluate gives a
 * meaningful result only after run has set them.
 */
package com.raltetix.sec_dianosis_report.module.faulty_operation

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.DiagnosisModule
import unnamed.Logger
import unnamed.ModuleResult
import unnamed.SysfsReader

/**
 * The verdict fields keep their values between calls, but each run reassigns all six before
 * evaluate reads them, so nothing from an earlier run leaks into the next verdict.
 */
class Thermistors : DiagnosisModule {
    var battTemp = "Check"          // 배터리 온도 센서 결과
    var battWpcTemp = "Check"       // wireless power charging 시 온도 센서 결과
    var chgTemp = "Check"           // charger 온도 센서 결과
    var usbTemp = "Check"           // USB 온도 센서 결과
    var slaveChgTemp = "Check"      // 보조 charger 온도 센서 결과
    var subBatTemp = "Check"        // 보조 배터리 온도 센서 결과
    /**
     * Only evaluate writes this field. If evaluate runs before run, the initial "Check" grades
     * make it "Check1".
     */
    var overallResult = "Check"     // 종합 결과

    @Keep
    data class ResultThermistors(
        @SerializedName("result") val result: String,
    ) : ModuleResult

    /**
     * context and flag are not used here. The result depends only on the six node reads.
     */
    override suspend fun run(
        context: Context,
        flag: Boolean,
    ): ModuleResult {
        // All six nodes are read and logged before any of them is graded. An empty string from a
        // read is taken to mean the node is not supported.
        val mBatteryTemp = SysfsReader.readNode(batteryTempPath)
        val mBattWpcTemp = SysfsReader.readNode(batteryWpcTempPath)
        val mChgTemp = SysfsReader.readNode(chargerTempPath)
        val mUsbTemp = SysfsReader.readNode(usbTempPath)
        val mSlaveChgTemp = SysfsReader.readNode(slaveChargerTempPath)
        val mSubBatTemp = SysfsReader.readNode(subBatteryTempPath)

        Logger.d("Themistor nodes, batt_temp : $mBatteryTemp batt_wpc_temp : $mBattWpcTemp chg_temp : $mChgTemp usb_temp : $mUsbTemp slave_chg_temp : $mSlaveChgTemp sub_bat_temp : $mSubBatTemp")

        // 배터리 온도 측정 결과 판정
        if ("" == mBatteryTemp) {
            Logger.d("batt_temp Not Support!!")
            battTemp = "N/A"
        } else {
            // toInt does not trim, so a value with leftover whitespace or a decimal point throws
            // and is graded "Check" rather than being compared.
            try {
                val temp = mBatteryTemp.toInt()
                // Both bounds are inclusive. For example, "700" and "-100" pass, while "701" and
                // "-101" fail.
                if (temp <= 700 && temp >= -100) {
                    Logger.d("pass mBatt_temp")
                    battTemp = "Pass"
                } else {
                    Logger.d("fail mBatt_temp")
                    battTemp = "Fail"
                }
            } catch (_: NumberFormatException) {
                battTemp = "Check"
            }
        }

        // 무선 충전시 배터리 온도 측정 결과 판정
        if ("" == mBattWpcTemp) {
            // This block and the four after it repeat the battery rule with the same bounds, so a
            // change to the range must be made in all six blocks.
            Logger.d("batt_wpc_temp Not Support!!")
            battWpcTemp = "N/A"
        } else {
            try {
                val temp = mBattWpcTemp.toInt()
                if (temp <= 700 && temp >= -100) {
                    Logger.d("pass mBatt_wpc_temp")
                    battWpcTemp = "Pass"
                } else {
                    Logger.d("fail mBatt_wpc_temp")
                    battWpcTemp = "Fail"
                }
            } catch (_: NumberFormatException) {
                battWpcTemp = "Check"
            }
        }

        // 충전기 온도 측정 결과 판정
        if ("" == mChgTemp) {
            Logger.d("chg_temp Not Support!!")
            chgTemp = "N/A"
        } else {
            try {
                val temp = mChgTemp.toInt()
                if (temp <= 700 && temp >= -100) {
                    Logger.d("pass mChg_temp")
                    chgTemp = "Pass"
                } else {
                    Logger.d("fail mChg_temp")
                    chgTemp = "Fail"
                }
            } catch (_: NumberFormatException) {
                chgTemp = "Check"
            }
        }

        // USB 온도 측정 결과 판정
        if ("" == mUsbTemp) {
            Logger.d("usb_temp Not Support!!")
            usbTemp = "N/A"
        } else {
            try {
                val temp = mUsbTemp.toInt()
                if (temp <= 700 && temp >= -100) {
                    Logger.d("pass mUsb_temp")
                    usbTemp = "Pass"
                } else {
                    Logger.d("fail mUsb_temp")
                    usbTemp = "Fail"
                }
            } catch (_: NumberFormatException) {
                usbTemp = "Check"
            }
        }

        // 보조 충전기 온도 측정 결과 판정
        if ("" == mSlaveChgTemp) {
            Logger.d("slave_chg_temp Not Support!!")
            slaveChgTemp = "N/A"
        } else {
            try {
                val temp = mSlaveChgTemp.toInt()
                if (temp <= 700 && temp >= -100) {
                    Logger.d("pass mSlave_chg_temp")
                    slaveChgTemp = "Pass"
                } else {
                    Logger.d("fail mSlave_chg_temp")
                    slaveChgTemp = "Fail"
                }
            } catch (_: NumberFormatException) {
                slaveChgTemp = "Check"
            }
        }

        // 보조 배터리 온도 결과 판정
        if ("" == mSubBatTemp) {
            Logger.d("sub_bat_temp Not Support!!")
            subBatTemp = "N/A"
        } else {
            try {
                val temp = mSubBatTemp.toInt()
                if (temp <= 700 && temp >= -100) {
                    Logger.d("pass mSub_bat_temp")
                    subBatTemp = "Pass"
                } else {
                    Logger.d("fail mSub_bat_temp")
                    subBatTemp = "Fail"
                }
            } catch (_: NumberFormatException) {
                subBatTemp = "Check"
            }
        }

        // 전체 결과 도출
        evaluate()

        return ResultThermistors(overallResult)
    }

    /**
     * 종합 판정 로직 (Thermistor 결과)
     */
    fun evaluate() {
        // Fail 항목 확인
        if (battTemp !== "Fail" && battWpcTemp !== "Fail" && chgTemp !== "Fail" && usbTemp !== "Fail" && slaveChgTemp !== "Fail" && subBatTemp !== "Fail") {
            // Check 항목 확인
            if (battTemp === "Check" || battWpcTemp === "Check" || chgTemp === "Check" || usbTemp === "Check" || slaveChgTemp === "Check" || subBatTemp === "Check") {
                // Without any Fail, a single unparseable node is enough. For example, five Pass
                // grades and one Check give "Check1".
                overallResult = "Check1"

                // Not Support 항목 확인
            } else if (battTemp === "N/A" && battWpcTemp === "N/A" && chgTemp === "N/A" && usbTemp === "N/A" && slaveChgTemp === "N/A" && subBatTemp === "N/A") {
                // "N/A" is reported only when every one of the six nodes was empty.
                overallResult = "N/A"

                // 나머지 전부 Pass
            } else {
                // This is reached when there is no Fail and no Check, and at least one grade is
                // Pass. For example, batt_temp Pass with the other five N/A gives "Pass".
                overallResult = "Pass"
            }

            // Fail 항목 존재 시
        } else {
            // Any single Fail overrides every other grade, and it reports "Check1" rather than a
            // separate fail value.
            overallResult = "Check1"
        }
    }

    /**
     * run reads these six fixed sysfs paths through SysfsReader in declaration order.
     */
    companion object {
        const val batteryTempPath =
            "/sys/class/power_supply/battery/batt_temp"

        const val batteryWpcTempPath =
            "/sys/class/power_supply/battery/batt_wpc_temp"

        const val chargerTempPath =
            "/sys/class/power_supply/battery/chg_temp"

        const val usbTempPath =
            "/sys/class/power_supply/battery/usb_temp"

        const val slaveChargerTempPath =
            "/sys/class/power_supply/battery/slave_chg_temp"

        const val subBatteryTempPath =
            "/sys/class/power_supply/battery/sub_bat_temp"
    }
}
