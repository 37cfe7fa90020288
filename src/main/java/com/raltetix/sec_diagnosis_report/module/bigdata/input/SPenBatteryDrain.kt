/*
 * Turns the stored SPen battery status into one report verdict: it reads the status record from
 * MainReportDatabaseManager, logs it, and maps it to N/A, Pass or Check1, which it returns as a
 * ResultSpenBattery.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.input

import android.content.Context
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

class SPenBatteryDrain: BarometerProbe {

    @Keep
    data class ResultSpenBattery(
        @SerializedName("result")
        var result: String,
    ): DataValue

    override suspend fun probe(context: Context, showLog: Boolean): DataValue? {
        val status = MainReportDatabaseManager.getDataValue("BPCN+BLVE_IS") // Normal / Abnormal / do not exist yet / not support
        val date = MainReportDatabaseManager.getDataValue("BPCN+BLVE_DAY")
        val count = MainReportDatabaseManager.getDataValue("BPCN+BLVE_CNT")
        val dayCount = MainReportDatabaseManager.getDataValue("BPCN+BLVE_D_CNT")

        DiagnosisLogger.log("SPenBatteryDrain : $status")

        // The result is N/A unless the status text lacks "not support" and
        // DeviceUtils.isExcludedModel() returns true; inside that branch, a status containing "not
        // exist yet" gives Pass and any other status, for example "Abnormal", gives Check1.
        val result = if (!status.contains("not support") && DeviceUtils.isExcludedModel()) {
            when {
                status.contains("not exist yet") -> "Pass"
                else -> "Check1"
            }
        } else {
            "N/A"
        }
        return ResultSpenBattery(result)
    }
}
