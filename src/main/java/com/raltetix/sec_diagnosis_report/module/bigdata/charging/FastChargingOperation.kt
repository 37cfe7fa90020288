/*
 * Grades fast-charging operation from the stored UUSB+AFCERROR value in MainReportDatabaseManager.
 * The result is N/A for a not-supported value, Pass while no value has been recorded yet, and
 * Check2 for anything else.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.charging

import android.content.Context
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.BarometerProbe
import unnamed.DataValue
import com.google.gson.annotations.SerializedName

class FastChargingOperation : BarometerProbe {

    @Keep
    data class ResultFastChargingOperation(
        @SerializedName("result")
        var result: String
    ) : DataValue

    override suspend fun probe(context: Context, isRequiredPermission: Boolean): DataValue {
        val resultFastChargingOperation: String

        var mUUSB_AFCERROR = MainReportDatabaseManager.getDataValue("UUSB+AFCERROR")
        var mUUSB_AFCERROR_Cnt = MainReportDatabaseManager.getDataValue("UUSB+AFCERROR_CNT")

        // The literal is searched for the stored value, not the reverse, so only the exact text or
        // a fragment of it selects this branch.
        if ("not support".contains(mUUSB_AFCERROR)) {
            resultFastChargingOperation = "N/A"
        } else if ("not exist yet".contains(mUUSB_AFCERROR)) {
            resultFastChargingOperation = "Pass"
        } else {
            resultFastChargingOperation = "Check2"
        }

        return FastChargingOperation.ResultFastChargingOperation(
            resultFastChargingOperation
        )
    }
}
