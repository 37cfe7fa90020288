/*
 * Reports how many whole days the device has run since boot, as a string. It gives Check2 once
 * that count reaches ten and Pass before then.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.power

import android.content.Context
import android.os.SystemClock

import androidx.annotation.Keep

import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

class OperatingTime : BarometerProbe{
    override suspend fun probe(
        context: Context,
        operationMode: Boolean
    ): DataValue {
        // elapsedRealtime is milliseconds since boot, sleep included; dividing by 86,400,000
        // truncates, so 9.9 days gives 9 and Pass, while 10.0 gives Check2.
        val operatingTime = SystemClock.elapsedRealtime() / (1000 * 60 * 60 * 24)
        DiagnosisLogger.debug("Elapsed Real Time[day] - $operatingTime")
        return if(operatingTime >= 10) {
            ResultOperatingTime("Check2", operatingTime.toString())
        } else {
            ResultOperatingTime("Pass", operatingTime.toString())
        }
    }

    @Keep
    data class ResultOperatingTime(
        @SerializedName("result") var result: String,
        @SerializedName("day") var day : String
    ) : DataValue
}
