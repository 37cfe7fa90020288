package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.battery.CpuCoolDown
import unnamed.BarometerProbe

/**
 * CCQ CPU cool-down: each call builds a new CpuCoolDown, so no state carries between runs.
 */
object CpuCoolDownProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = CpuCoolDown()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
