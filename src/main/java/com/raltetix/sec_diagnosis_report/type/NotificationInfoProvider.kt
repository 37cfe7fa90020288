package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.bigdata.power.NotificationInfo
import unnamed.BarometerProbe

/**
 * AN1 notification info: each call builds a new NotificationInfo, so no state carries between runs.
 */
object NotificationInfoProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = NotificationInfo()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
