package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.connectivity.BTFullScan
import unnamed.BarometerProbe

/**
 * AL4 Bluetooth full scan: each call builds a new BTFullScan, so no state carries between runs.
 */
object BtFullScanProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = BTFullScan()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
