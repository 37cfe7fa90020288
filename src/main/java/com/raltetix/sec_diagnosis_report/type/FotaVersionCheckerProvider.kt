package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.power.FOTAVersionChecker
import unnamed.BarometerProbe

/**
 * VER FOTA version: each call builds a new FOTAVersionChecker, so no state carries between runs.
 */
object FotaVersionCheckerProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = FOTAVersionChecker()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
