package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.communication.Network5GHistory
import unnamed.BarometerProbe

/**
 * AGK 5G network history: each call builds a new Network5GHistory, so no state carries between runs.
 */
object Network5GHistoryProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = Network5GHistory()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
