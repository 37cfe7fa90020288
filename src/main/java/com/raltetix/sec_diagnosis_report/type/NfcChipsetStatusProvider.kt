package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.diagnosis.bigdata.connectivity.NFCChipsetStatus
import unnamed.BarometerProbe

/**
 * CCH NFC chipset status: each call builds a new NFCChipsetStatus, so no state carries between runs.
 */
object NfcChipsetStatusProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = NFCChipsetStatus()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
