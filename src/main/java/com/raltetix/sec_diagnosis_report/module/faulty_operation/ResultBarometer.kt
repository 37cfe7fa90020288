package com.raltetix.sec_diagnosis_report.module.faulty_operation

import androidx.annotation.Keep
import unnamed.DataValue
import unnamed.ic2

/**
 * Single result string of the barometer check; kept through shrinking.
 */
@Keep
data class ResultBarometer(
    @ic2("result")
    val result: String
) : DataValue
