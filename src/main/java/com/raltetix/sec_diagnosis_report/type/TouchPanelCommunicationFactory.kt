package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.input.TouchPanelCommunication
import unnamed.BarometerProbe

/**
 * CCF touch panel communication: each call builds a new TouchPanelCommunication, so no state carries between runs.
 */
object TouchPanelCommunicationFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = TouchPanelCommunication()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
