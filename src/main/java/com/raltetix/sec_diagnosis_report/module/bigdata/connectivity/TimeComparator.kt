/*
 * Orders CommWifiModel samples by their time field, earliest first, so collected wifi readings can
 * be sorted chronologically.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.connectivity

import com.raltetix.sec_diagnosis_report.module.bigdata.connectivity.WifiUsage.CommWifiModel

internal class TimeComparator : Comparator<CommWifiModel> {
    override fun compare(o1: CommWifiModel, o2: CommWifiModel): Int {
        return o1.time.compareTo(o2.time)
    }
}
