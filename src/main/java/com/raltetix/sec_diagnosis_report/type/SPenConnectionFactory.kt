package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.input.SPenConnection
import unnamed.BarometerProbe

/**
 * CCO S Pen connection: each call builds a new SPenConnection, so no state carries between runs.
 */
object SPenConnectionFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = SPenConnection()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
