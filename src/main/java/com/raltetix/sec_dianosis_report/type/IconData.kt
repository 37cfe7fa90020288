/*
 * A diagnosis item that reports the icon map held in the companion object. getIconMap exposes that
 * map to callers, and measure wraps the same instance, not a copy, in its result.
 */
package com.raltetix.sec_dianosis_report.type

import android.content.Context
import androidx.annotation.Keep
import java.util.HashMap
import unnamed.DiagnosisItem
import unnamed.DiagnosisResult

class IconData : DiagnosisItem {
    @Keep
    data class IconString(
        var icon: HashMap<String, String>
    ) : DiagnosisResult

    companion object {
        private val icons: HashMap<String, String> = HashMap()
        fun getIconMap(): HashMap<String, String> {
            return icons
        }
    }

    override suspend fun measure(context: Context, asPDF: Boolean): DiagnosisResult {
        return IconString(
            icons
        )
    }
}
