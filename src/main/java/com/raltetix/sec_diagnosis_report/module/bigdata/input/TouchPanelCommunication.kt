package com.raltetix.sec_diagnosis_report.module.bigdata.input

import android.content.Context
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.BarometerProbe
import unnamed.DataValue
import com.google.gson.annotations.SerializedName

class TouchPanelCommunication: BarometerProbe {
    @Keep
    data class ResultTouchPanelCommunication(
        @SerializedName("result")
        var result: String,
    ): DataValue

    override suspend fun probe(
        context: Context,
        showLog: Boolean
    ): DataValue? {
        val status = MainReportDatabaseManager.getDataValue("TTSP+TSP_COMM")
        val count = MainReportDatabaseManager.getDataValue("TTSP+TSP_COM_CNT")

        // The checks run in order, with the literal as the receiver: a status that is a substring
        // of "not support" yields N/A before the "not exist yet" test can yield Pass, and every
        // other status yields Check2.
        val result = if ("not support".contains(status)) {
            // not support
            "N/A"
        } else if ("not exist yet".contains(status)) {
            "Pass"
        } else {
            // 나머지 케이스
            "Check2"
        }

        return ResultTouchPanelCommunication(result = result)
    }
}
