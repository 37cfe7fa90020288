package com.raltetix.sec_diagnosis_report.module.faulty_operation

import androidx.annotation.Keep
import unnamed.DataValue
import unnamed.ic2

/**
 * Single result string of the accelerometer check; kept through shrinking.
 */
@Keep
data class ResultAccelerometer(
    @ic2("result")
    val result: String
) : DataValue
