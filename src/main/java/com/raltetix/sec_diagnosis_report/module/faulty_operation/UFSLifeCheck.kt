package com.raltetix.sec_diagnosis_report.module.faulty_operation

import android.content.Context
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.UfsHealth

/**
 * CCP UFS life: the device life time estimate of the storage (JEDEC bDeviceLifeTimeEstA, 1 = 0-10 %
 * of its life used .. 10 = 90-100 %, 11 = exceeded). Up to 9 gives Pass, 10 or 11 Check1, and a
 * missing value N/A.
 */
class UFSLifeCheck : BarometerProbe {

    override suspend fun probe(context: Context, flag: Boolean): DataValue {
        val result = when (UfsHealth.read(UfsHealth.lifeTimeAPath)) {
            in 1..9 -> "Pass"
            10, 11 -> "Check1"
            else -> "N/A"
        }
        return ResultUFSLife(result)
    }
}
