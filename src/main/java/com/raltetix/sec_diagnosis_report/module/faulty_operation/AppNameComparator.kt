/*
 * Orders AppInfo entries by appName using case-sensitive String ordering, so uppercase letters
 * sort first.
 */
package com.raltetix.sec_diagnosis_report.module.faulty_operation

import java.util.Comparator

class AppNameComparator : Comparator<Analyze3rdApp.AppInfo> {
    override fun compare(app1: Analyze3rdApp.AppInfo, app2: Analyze3rdApp.AppInfo): Int {
        return compareValues(app1.appName, app2.appName)
    }
}
