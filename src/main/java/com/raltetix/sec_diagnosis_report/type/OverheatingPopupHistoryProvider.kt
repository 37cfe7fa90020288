package com.raltetix.sec_diagnosis_report.type

import com.raltetix.sec_diagnosis_report.module.battery.OverheatingPopupHistory
import unnamed.BarometerProbe

/**
 * CCR overheating pop-up history: each call builds a new OverheatingPopupHistory, so no state carries between runs.
 */
object OverheatingPopupHistoryProvider : () -> BarometerProbe {
    fun create(): BarometerProbe = OverheatingPopupHistory()

    override fun invoke(): BarometerProbe {
        return create()
    }
}
