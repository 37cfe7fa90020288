package com.raltetix.sec_diagnosis_report.module.faulty_operation

import android.content.Context
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import unnamed.BarometerProbe
import unnamed.DataValue

/**
 * CCJ accelerometer: the DQA sensor record (MRSI) flags a failed accelerometer probe or a stuck
 * accelerometer under "MRSI+ACC". Graded like the proximity/light check: no DQA data gives N/A, no
 * flag Pass, a flag Check2.
 */
class AccelerometerCheck : BarometerProbe {

    override suspend fun probe(context: Context, flag: Boolean): DataValue {
        val strACC = MainReportDatabaseManager.getDataValue("MRSI+ACC")
        val uiText = if ("not support".contains(strACC)) "N/A" else if ("not exist yet".contains(strACC)) "Pass" else "Check2"
        return ResultAccelerometer(uiText)
    }
}
