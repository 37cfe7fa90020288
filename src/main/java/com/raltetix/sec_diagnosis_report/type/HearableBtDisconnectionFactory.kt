package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.hearable.HearableBtDisconnection
import unnamed.BarometerProbe

/**
 * RAC hearable Bluetooth disconnection history: each call builds a new HearableBtDisconnection, so no state carries between runs.
 */
object HearableBtDisconnectionFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = HearableBtDisconnection()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
