/*
 * Reads the stored NFC error entry and reports N/A, Pass or Check2 the same way as the Bluetooth
 * chipset check, without using the context or the current flag.
 */
package com.raltetix.sec_diagnosis_report.diagnosis.bigdata.connectivity

import android.content.Context
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.BarometerProbe
import unnamed.DataValue
import com.google.gson.annotations.SerializedName

class NFCChipsetStatus : BarometerProbe {
    override suspend fun probe(context: Context, current: Boolean): DataValue {
        val nfcError = MainReportDatabaseManager.getDataValue("POSF+NFC_ERROR")

        // 오류 횟수는 조회만 하고 판정에는 쓰지 않음
        MainReportDatabaseManager.getDataValue("POSF+NFC_ERROR_CNT")

        // Branch order decides values that fit inside both literals, such as "not": the first
        // branch wins, so it gives N/A.
        var result = if ("not support".contains(nfcError)) {
            "N/A"
        } else if ("not exist yet".contains(nfcError)) {
            "Pass"
        } else {
            "Check2"
        }

        return ResultNFCChipsetStatus(
            result = result
        )
    }

    @Keep
    data class ResultNFCChipsetStatus(
        @SerializedName("result") var result: String
    ) : DataValue
}
