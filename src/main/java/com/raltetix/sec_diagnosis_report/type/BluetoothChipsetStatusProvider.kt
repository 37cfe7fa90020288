package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.diagnosis.bigdata.connectivity.BluetoothChipsetStatus
import unnamed.BarometerProbe

/**
 * CCG Bluetooth chipset status: each call builds a new BluetoothChipsetStatus, so no state carries between runs.
 */
object BluetoothChipsetStatusProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = BluetoothChipsetStatus()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
