/*
 * Grades temperature-limited slow charging from the stored BATD+SWELLING_CHARGING_IS value in
 * MainReportDatabaseManager. A not-supported value gives N/A, a value showing nothing recorded yet
 * gives Pass, and every other value gives Check2.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.charging

import android.content.Context
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.BarometerProbe
import unnamed.DataValue
import com.google.gson.annotations.SerializedName

class SlowChargingTemperature : BarometerProbe {

    @Keep
    data class ResultSlowChargingTemperature(
        @SerializedName("result")
        var result: String
    ) : DataValue

    override suspend fun probe(context: Context, isRequiredPermission: Boolean): DataValue {
        val resultSlowChargingTemperature: String

        val mSlowChargingTemperature =
            MainReportDatabaseManager.getDataValue("BATD+SWELLING_CHARGING_IS")
        val mSlowChargingTemperatureCnt =
            MainReportDatabaseManager.getDataValue("BATD+SWELLING_CHARGING_COUNT")

        // The stored value must fit inside the literal to match, so the full text "not support" or
        // a piece of it matches, while text that merely includes it falls through to the later
        // branches.
        if ("not support".contains(mSlowChargingTemperature)) {
            resultSlowChargingTemperature = "N/A"
        } else if ("not exist yet".contains(mSlowChargingTemperature)) {
            resultSlowChargingTemperature = "Pass"
        } else {
            resultSlowChargingTemperature = "Check2"
        }

        return SlowChargingTemperature.ResultSlowChargingTemperature(
            resultSlowChargingTemperature
        )
    }
}
