package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.connectivity.BluetoothEvent
import unnamed.BarometerProbe

/**
 * AL3 Bluetooth events: each call builds a new BluetoothEvent, so no state carries between runs.
 */
object BluetoothEventProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = BluetoothEvent()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
