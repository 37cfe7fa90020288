package com.raltetix.sec_diagnosis_report.module.bigdata.power

import android.content.Context
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DiagnosisLogger

/**
 * CC7 heating-causing apps: the user apps the DQA overheat records name (see
 * MainReportDatabaseManager.getOverHeatApps). Any such app gives Check2, none Pass, and no DQA
 * data (or a failure reading it) N/A with an empty list.
 */
class HeatingCausingApp : BarometerProbe {

    override suspend fun probe(context: Context, flag: Boolean): DataValue {
        try {
            return if (MainReportDatabaseManager.isDqaAvailable()) {
                val heatingApps = MainReportDatabaseManager.getOverHeatApps()
                ResultHeatingCausingApp(
                    result = if (heatingApps.isNotEmpty()) "Check2" else "Pass",
                    list = heatingApps
                )
            } else {
                ResultHeatingCausingApp(result = "N/A", list = emptyList())
            }
        } catch (e: Exception) {
            DiagnosisLogger.error(e)
            return ResultHeatingCausingApp(result = "N/A", list = emptyList())
        }
    }
}
