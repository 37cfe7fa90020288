/*
 * Grades slow charging caused by the charger from the stored BATD+AICL_IS value in
 * MainReportDatabaseManager. The result is N/A when the value mentions not support, Pass when it
 * mentions not exist yet, and Check2 otherwise.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.charging

import android.content.Context
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.BarometerProbe
import unnamed.DataValue
import com.google.gson.annotations.SerializedName

class SlowChargingCharger : BarometerProbe {

    @Keep
    data class ResultSlowChargingCharger(
        @SerializedName("result")
        var result: String
    ) : DataValue

    override suspend fun probe(context: Context, isRequiredPermission: Boolean): DataValue {
        val resultSlowChargingCharger: String

        var mSlowChargingCharger = MainReportDatabaseManager.getDataValue("BATD+AICL_IS")
        var mSlowChargingChargerCnt = MainReportDatabaseManager.getDataValue("BATD+AICL_COUNT")

        // Unlike the sibling probes, this checks that the stored value contains the literal, so
        // longer text that includes "not support" still gives N/A.
        if (mSlowChargingCharger.contains("not support")) {
            resultSlowChargingCharger = "N/A"
        } else if (mSlowChargingCharger.contains("not exist yet")) {
            resultSlowChargingCharger = "Pass"
        } else {
            resultSlowChargingCharger = "Check2"
        }

        return ResultSlowChargingCharger(
            resultSlowChargingCharger
        )
    }
}
