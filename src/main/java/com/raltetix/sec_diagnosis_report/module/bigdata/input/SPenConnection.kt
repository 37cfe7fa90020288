package com.raltetix.sec_diagnosis_report.module.bigdata.input

import android.content.Context
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import com.google.gson.annotations.SerializedName

class SPenConnection: BarometerProbe {

    @Keep
    data class ResultSpenConnection(
        @SerializedName("result")
        var result: String,
        // Airplane
        @SerializedName("airplane")
        var airplane: String,
        @SerializedName("upsm")
        var upsm: String
    ): DataValue

    override suspend fun probe(
        context: Context,
        showLog: Boolean
    ): DataValue? {

        val status = MainReportDatabaseManager.getDataValue("BPCN+DRSN_IS")
        var airplane = MainReportDatabaseManager.getDataValue("BPCN+DRSN_AIRPLANE")
        var upsm = MainReportDatabaseManager.getDataValue("BPCN+DRSN_UPSM")

        var result = ""

        // Unlike the battery probe, the literal is the receiver here: this branch runs when the
        // status text is not a substring of "not support" and DeviceUtils.isExcludedModel()
        // returns true.
        if(!"not support".contains(status) && DeviceUtils.isExcludedModel()){
            result = if("not exist yet".contains(status)){
                airplane = "0"
                upsm = "0"
                "Pass"
            }else{
                "Check1"
            }
        }
        else{
            result = "N/A"
            airplane = "0"
            upsm = "0"
        }

        return ResultSpenConnection(result, airplane, upsm)
    }
}
