/*
 * Orders AppInfo entries by appName, with compareValues putting a null entry or name before any
 * non-null name.
 */
package com.raltetix.sec_dianosis_report.module.faulty_operation

import com.raltetix.sec_dianosis_report.module.faulty_operation.Analyze3rdApp.AppInfo

internal class AppNameComparator : Comparator<AppInfo?> {
    override fun compare(a: AppInfo?, b: AppInfo?): Int {
        return  compareValues(a?.appName, b?.appName)
    }
}
