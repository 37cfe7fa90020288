/*
 * A diagnosis item that measures nothing: measure ignores its context and PDF flag and returns a
 * result with one empty field.
 */
package com.raltetix.sec_dianosis_report.type

import android.content.Context
import androidx.annotation.Keep
import unnamed.DiagnosisItem
import unnamed.DiagnosisResult

class EmptyData : DiagnosisItem {
    @Keep
    data class EmptyString(
        var empty: String = ""
    ) : DiagnosisResult

    override suspend fun measure(context: Context, asPDF: Boolean): DiagnosisResult {
        return EmptyString()
    }
}
