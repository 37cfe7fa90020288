package com.raltetix.sec_diagnosis_report.type

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.BarometerProbe
import unnamed.DataValue
import java.util.HashMap

/**
 * ICON: reports the app icons (Base64 PNG by package name) that the items run before it cached
 * through DeviceUtils.cacheAppIcon. It runs last (OderType icon order).
 */
class IconData : BarometerProbe {
    @Keep
    data class IconString(
        @SerializedName("icon") var icon: HashMap<String, String>
    ) : DataValue

    companion object {
        /**
         * Shared by every IconData; MainReportDatabaseManager.loadDqaData clears it unless the load
         * is for the post stage.
         */
        val icons: HashMap<String, String> = HashMap()
    }

    override suspend fun probe(context: Context, flag: Boolean): DataValue {
        return IconString(icons)
    }
}
