/*
 * Grades the fast-charger connection from the stored UUSB+DCDTMO value in
 * MainReportDatabaseManager. It gives N/A when the value reads as not supported, Pass when nothing
 * has been recorded yet, and Check2 for any other value.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.charging

import android.content.Context
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.BarometerProbe
import unnamed.DataValue
import com.google.gson.annotations.SerializedName

class FastChargerConnectStatus : BarometerProbe {

    @Keep
    data class ResultFastChargerConnectStatus(
        @SerializedName("result")
        var result: String
    ) : DataValue

    override suspend fun probe(context: Context, isRequiredPermission: Boolean): DataValue {
        val resultFastChargerConnectorStatus: String

        var mUUSB_DCDTMO = MainReportDatabaseManager.getDataValue("UUSB+DCDTMO")
        var mUUSB_DCDTMO_Cnt = MainReportDatabaseManager.getDataValue("UUSB+DCDTMO_CNT")

        // The test asks whether the stored value appears inside the literal, so "not support"
        // itself or any part of it matches, while a longer value never does.
        if ("not support".contains(mUUSB_DCDTMO)) {
            resultFastChargerConnectorStatus = "N/A"
        } else if ("not exist yet".contains(mUUSB_DCDTMO)) {
            resultFastChargerConnectorStatus = "Pass"
        } else {
            resultFastChargerConnectorStatus = "Check2"
        }

        return FastChargerConnectStatus.ResultFastChargerConnectStatus(
            resultFastChargerConnectorStatus
        )
    }
}
