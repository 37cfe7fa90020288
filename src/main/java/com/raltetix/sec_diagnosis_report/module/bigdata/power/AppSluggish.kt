package com.raltetix.sec_diagnosis_report.module.bigdata.power

import android.content.Context
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

class AppSluggish: BarometerProbe {

    @Keep
    data class ResultSluggish(
        @SerializedName("result")
        var result: String,
        @SerializedName("list")
        var sluggishList: List<SluggishApp>
    ): DataValue

    @Keep
    data class SluggishApp(
        @SerializedName("appName")
        var appName: String,
        @SerializedName("time")
        var time: String
    )

    @JvmField
    var lastStatus = ""

    override suspend fun probe(
        context: Context,
        showLog: Boolean
    ): DataValue? {
        try {
            return if (MainReportDatabaseManager.isDqaAvailable()) {

                val sluggishApps = MainReportDatabaseManager.getSluggishApps()

                val result = when {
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
            // Errors are logged rather than rethrown, so a failing query still returns a result
            // object instead of letting the exception propagate.
            DiagnosisLogger.error(e)
            val data: DataValue = ResultSluggish(
                result = "N/A",
                sluggishList = emptyList()
            )
            return data
        }
    }
}
