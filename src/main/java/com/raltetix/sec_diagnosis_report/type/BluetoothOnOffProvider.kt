package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.connectivity.BluetoothOnOff
import unnamed.BarometerProbe

/**
 * AL2 Bluetooth on/off: each call builds a new BluetoothOnOff, so no state carries between runs.
 */
object BluetoothOnOffProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = BluetoothOnOff()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
