package com.raltetix.sec_diagnosis_report.type

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.BarometerProbe
import unnamed.DataValue

/**
 * The ZL items: their result always holds an empty string.
 */
class EmptyData : BarometerProbe {
    @Keep
    data class EmptyString(
        @SerializedName("empty") var empty: String = ""
    ) : DataValue

    override suspend fun probe(context: Context, flag: Boolean): DataValue {
        return EmptyString()
    }
}
