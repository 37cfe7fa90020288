/*
 * Turns the stored Bluetooth hardware error entry into a verdict of N/A, Pass or Check2, wrapped
 * in a result object for serialization.
 */
package com.raltetix.sec_diagnosis_report.diagnosis.bigdata.connectivity

import android.content.Context
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.BarometerProbe
import unnamed.DataValue
import com.google.gson.annotations.SerializedName

class BluetoothChipsetStatus : BarometerProbe {

    @Keep
    data class ResultBluetoothChipsetStatus(
        @SerializedName("result") var result: String,
    ) : DataValue

    override suspend fun probe(
        context: Context,
        current: Boolean,
    ): DataValue {
        val bluetoothError = MainReportDatabaseManager.getDataValue("BTHW+BT_ERROR")

        // 오류 횟수는 조회만 하고 판정에는 쓰지 않음
        MainReportDatabaseManager.getDataValue("BTHW+BT_ERROR_CNT")

        // The check is reversed containment, so the stored value must occur inside the literal:
        // "not support" gives N/A, "not exist yet" gives Pass, and anything else gives Check2.
        var result = if ("not support".contains(bluetoothError)) {
            "N/A"
        } else if ("not exist yet".contains(bluetoothError)) {
            "Pass"
        } else {
            "Check2"
        }

        return ResultBluetoothChipsetStatus(
            result = result,
        )
    }
}
