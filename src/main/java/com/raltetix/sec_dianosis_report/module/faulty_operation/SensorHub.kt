package com.raltetix.sec_dianosis_report.module.faulty_operation

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.DiagnosisModule
import unnamed.Logger
import unnamed.ModuleResult
import unnamed.SysfsReader

/**
 * [Sensor Hub]
 *
 * MCU revision을 확인하는 Test Item
 * /sys/class/sensors/ssp_sensor/mcu_rev 에서 읽어온다
 *
 * mMcuRev : 값이 없으면 Not Support
 *        : 값이 있으면 2개의 버전 값이 ","으로 구분되어 있는지 확인하고
 *        : 2개의 버전 값을 비교하여 같으면 pass
 */
class SensorHub : DiagnosisModule {
    @Keep
    data class ResultSensorHub(
        @SerializedName("result") val result: String,
    ) : ModuleResult

    override suspend fun run(
        context: Context,
        flag: Boolean,
    ): ModuleResult {
        var result = "N/A"
        // An empty read means the node is absent, and the result stays "N/A".
        val mcuRev = SysfsReader.readNode(mcuRevPath)
        Logger.d("Sensor Hub firmware Ver : $mcuRev")

        if ("" == mcuRev) {                         // Not Support
            Logger.d("Not Support!!")
        } else if (mcuRev.contains(",")) {          // PASS or FAIL
            // A comma guarantees at least two parts, so split[1] exists; anything after a second
            // comma is ignored.
            val split = mcuRev.split(",")
            Logger.d("Sensor Hub firmware Ver compare  : ${split[0]} and ${split[1]}")

            // Surrounding spaces are dropped, so "A1, A1" passes; a mismatch reports "Check1", not
            // a failure.
            result = if (split[0].trim() == split[1].trim()) {
                Logger.d("PASS!!")
                "Pass"
            } else {
                Logger.d("FAIL!!")
                "Check1"
            }
        } else {
            // Text without a comma keeps "N/A", the same as an unsupported node.
            Logger.d("Strange Value!!")
        }

        return ResultSensorHub(result)
    }

    companion object {
        const val mcuRevPath = "/sys/class/sensors/ssp_sensor/mcu_rev"
    }
}
