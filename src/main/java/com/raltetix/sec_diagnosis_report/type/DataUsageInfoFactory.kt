package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.power.DataUsageInfo
import unnamed.BarometerProbe

/**
 * AGT data usage: each call builds a new DataUsageInfo, so no state carries between runs.
 */
object DataUsageInfoFactory : () -> BarometerProbe {
    fun create(): BarometerProbe = DataUsageInfo()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
