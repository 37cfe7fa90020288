/*
 * Turns the stored text for key UUSB+CC_SHORT into a one-word verdict (N/A, Pass or Check2). The
 * verdict is wrapped in a result object that Gson serializes under the key "result".
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.charging

import android.content.Context
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.BarometerProbe
import unnamed.DataValue
import com.google.gson.annotations.SerializedName

class ChargingOperation : BarometerProbe {
    override suspend fun probe(ctx: Context, verbose: Boolean): DataValue {
        val value: String = MainReportDatabaseManager.getDataValue("UUSB+CC_SHORT")

        // Each test asks whether the stored text appears inside the phrase, so the whole phrase or
        // any piece of it matches. Any other text falls through to Check2.
        val rValue = if ("not support".contains(value)) {
            "N/A"
        } else if ("not exist yet".contains(value)) {
            "Pass"
        } else {
            "Check2"
        }

        return ResultChargingOperation(rValue)
    }

    @Keep
    data class ResultChargingOperation(
        @SerializedName(value = "result")
        var result: String
    ) : DataValue
}
