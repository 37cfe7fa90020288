/*
 * Pairs an app name, empty by default, with its cache value as text.
 */
package com.raltetix.sec_diagnosis_report.data

import androidx.annotation.Keep

@Keep
data class AppsCacheUsage(
    val appName: String = "",
    val cache: String
)
