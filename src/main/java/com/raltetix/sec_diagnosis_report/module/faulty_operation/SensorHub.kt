/*
 * Reads the sensor hub firmware revision from a sysfs file and reduces it to a status string,
 * returned inside the nested ResultSensorHub. An empty read gives N/A, and so does a value without
 * a comma. A comma-separated value gives Pass only when its first two fields match after trimming,
 * and Check1 otherwise.
 */
package com.raltetix.sec_diagnosis_report.module.faulty_operation

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger

class SensorHub : BarometerProbe {

    companion object {
        /**
         * This sysfs node is read once per probe call, and its first line is the only input.
         */
        const val mcuRevPath = "/sys/class/sensors/ssp_sensor/mcu_rev"
    }

    override suspend fun probe(context: Context, isBuildDebug: Boolean): DataValue? {

        val FwVer = DeviceUtils.readFirstLine(mcuRevPath)
        DiagnosisLogger.d("Sensor Hub firmware Ver : $FwVer")

        val ret = if (FwVer == "") {
            DiagnosisLogger.d("Not Support!!")
            "N/A"

        } else if (FwVer.contains(",")) {
            // The value holds two comma-separated versions that must match
            val tmp: List<String> =
                FwVer.split(",")
            val TempVer = tmp[0]
            val BinVer = tmp[1]
            DiagnosisLogger.d("Sensor Hub firmware Ver compare  : $TempVer and $BinVer")

            // Only the first two fields are compared after trimming, so "5, 5" gives Pass and
            // "5,6" gives Check1.
            if (tmp[0].trim() == tmp[1].trim()) {
                DiagnosisLogger.d("PASS!!")
                "Pass"
            } else {
                DiagnosisLogger.d("FAIL!!")
                "Check1"
            }
        } else {
            DiagnosisLogger.d("Strange Value!!")
            "N/A"
        }
        return ResultSensorHub(ret)
    }

    @Keep
    data class ResultSensorHub(
        @SerializedName("result") val result: String
    ) : DataValue
}
