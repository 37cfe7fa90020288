/*
 * Checks for the MST feature in "pm list features", then reads the transmit node through a shell
 * and maps its output to a result. The result is "Pass" when the output is exactly "waiting" plus
 * a newline in any case, "Check1" for any other non-empty output, and "N/A" when the feature is
 * absent or the output is empty.
 */
package com.raltetix.sec_diagnosis_report.module.faulty_operation

import android.content.Context
import androidx.annotation.Keep
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

class MST : BarometerProbe {
    companion object {
        /**
         * Its file name without ".xml" is matched as a substring of the "pm list features" output.
         */
        const val MST_FEATURE_PATH = "/system/etc/permissions/com.sec.feature.support_mst.xml"
        const val TRANSMIT_COMMAND = "cat /sys/class/mstldo/mst_drv/transmit"
    }

    private fun hasMstFeature(): Boolean {
        val featureList = DeviceUtils.executeCommand("pm list features")
        // Keeps the text after the last '/' and drops ".xml"; a path without '/' would be used
        // whole.
        val featureName = MST_FEATURE_PATH.substringAfterLast('/').removeSuffix(".xml")
        return featureList.contains(featureName)
    }

    override suspend fun probe(context: Context, isManual: Boolean): DataValue {
        var result = "N/A"

        if (hasMstFeature()) {
            // Runs through sh -c so that the shell parses the cat command string.
            val cmdMst = arrayOf("/system/bin/sh", "-c", TRANSMIT_COMMAND)
            val mstResult = DeviceUtils.executeShellCommand(cmdMst)
            DiagnosisLogger.d("MST_Sensor_result:/$mstResult/")

            // Exact comparison: "WAITING\n" passes, while "waiting" without the newline or with
            // extra text goes to Check1.
            if (mstResult.equals("waiting\n", ignoreCase = true)) {
                DiagnosisLogger.d("MstSensorCheck - MST PASS")
                result = "Pass"
            } else if (mstResult.isNotEmpty()) {
                DiagnosisLogger.d("MstSensorCheck - MST FAIL")
                result = "Check1"
            }
        }
        return ResultMST(result)
    }

    /**
     * Gson serializes this as a single "result" field.
     */
    @Keep
    data class ResultMST(
        @SerializedName("result")
        val result: String,
    ) : DataValue
}
