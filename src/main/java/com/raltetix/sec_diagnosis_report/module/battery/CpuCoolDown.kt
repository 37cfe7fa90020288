/*
 * Reports CPU cool-down events from the diagnosis database, returning the events with a verdict:
 * Check2 when any are recorded, Pass when none are, and N/A when the DQA source is unavailable.
 */
package com.raltetix.sec_diagnosis_report.module.battery

import android.content.Context
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

class CpuCoolDown : BarometerProbe {
    /**
     * Holds the last verdict from an available source; the N/A path leaves it unchanged, so an
     * earlier value stays.
     */
    var status = ""

    @Keep
    data class CoolDownInfo(
        var time: String,
        var type: String
    )

    @Keep
    data class ResultCPUCoolDown(
        @SerializedName("result")
        var result: String,
        @SerializedName("list")
        var list: List<CoolDownInfo>
    ) : DataValue


    override suspend fun probe(context: Context, current: Boolean): DataValue {
        var result: String

        if (MainReportDatabaseManager.isDqaAvailable() == true) {
            val infos = MainReportDatabaseManager.getCoolDownInfos()
            result = if (infos.isNotEmpty()) {
                "Check2"
            } else {
                "Pass"
            }
            status = result
            return ResultCPUCoolDown(result, infos)
        }

        DiagnosisLogger.log("CoolDown NA")
        result = "N/A"
        return ResultCPUCoolDown(result, listOf())
    }
}
