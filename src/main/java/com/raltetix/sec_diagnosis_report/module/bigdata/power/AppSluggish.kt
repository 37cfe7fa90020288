package com.raltetix.sec_diagnosis_report.module.bigdata.power

import android.content.Context
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.Logger2 as DiagnosisLogger
import unnamed.ic2

class AppSluggish: BarometerProbe {

    @Keep
    data class ResultSluggish(
        @ic2("result")
        var result: String,
        @ic2("list")
        var sluggishList: List<SluggishApp>
    ): DataValue

    @Keep
    data class SluggishApp(
        @ic2("appName")
        var appName: String,
        @ic2("time")
        var time: String
    )

    /**
     * Only the DQA-available path updates this, so it keeps its previous value after an N/A result
     * or an exception.
     */
    @JvmField
    var lastStatus = ""

    override suspend fun collect(
        context: Context,
        showLog: Boolean
    ): DataValue? {
        // Any Exception from the database calls is logged and reported as N/A with an empty list
        // instead of being thrown.
        try {
            return if (MainReportDatabaseManager.isDqaAvailable()) {

                val sluggishApps = MainReportDatabaseManager.getSluggishApps()

                val result = when {
                    // A single sluggish app is enough for Check2.
                    sluggishApps.isNotEmpty() -> "Check2"
                    else -> "Pass"
                }

                val data: DataValue = ResultSluggish(
                    result = result,
                    sluggishList = sluggishApps
                )

                lastStatus = result

                return data

            } else {
                val data: DataValue = ResultSluggish(
                    result = "N/A",
                    sluggishList = emptyList()
                )
                return data
            }
        } catch (e:Exception) {
            DiagnosisLogger.error(e)
            val data: DataValue = ResultSluggish(
                result = "N/A",
                sluggishList = emptyList()
            )
            return data
        }
    }
}
