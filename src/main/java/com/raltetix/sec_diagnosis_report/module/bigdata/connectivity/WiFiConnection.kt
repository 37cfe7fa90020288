/*
 * On Android O and later, collects up to five of the newest discovery records whose apDr is at
 * least 10. Each kept record becomes a ConnectionInfo holding its time, a vendor name looked up
 * from apOui in the bundled oui.csv asset, and apDr formatted with digit grouping. The result is
 * "Pass" with that list on O and later, and "N/A" with an empty list before O.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.connectivity

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import java.io.InputStreamReader
import java.text.DecimalFormat
import unnamed.BarometerProbe
import unnamed.CsvReader
import unnamed.DataValue
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

class WiFiConnection : BarometerProbe {


    override suspend fun probe(context: Context, refresh: Boolean): DataValue {

        val connectList = ArrayList<ConnectionInfo>()

        // On O and later the result is "Pass" even when no record qualifies and the list stays
        // empty.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val tData = MainReportDatabaseManager.discoveryRecords
            if(tData.isNotEmpty()) {
                val strSize = tData.size
                DiagnosisLogger.log("Size :  ", strSize)
                var index = 0

                if (strSize > 0)
                {
                    // Walks the list from the end, keeping at most five entries of 10 or more
                    var i = strSize - 1
                    while (i >= 0)
                    {
                        // A non-numeric apDr throws here and ends the whole collection.
                        if (Integer.parseInt(tData[i].apDr) >= 10) {
                            val time = tData[i].time
                            // Each kept record reopens and rescans the CSV asset, so there are up
                            // to five full scans per probe.
                            val apName = lookupVendorName(context, tData[i].apOui)

                            val connectionTime = formatConnectionTime(tData[i].apDr)
                            connectList.add(ConnectionInfo(time, apName, connectionTime))

                            index++
                            if (index >= 5) break
                        }
                        --i
                    }
                }
            }
            "Pass"

        } else
            "N/A"

        return ResultWifiConnection(result, connectList)
    }

    @Keep
    data class ConnectionInfo(
        @SerializedName("time") var time: String,
        @SerializedName("apName") var apName: String,
        @SerializedName("connectionTime") var connectionTime: String
    )

    @Keep
    data class ResultWifiConnection(
        @SerializedName("result") var result: String,
        @SerializedName("list") var connectList: ArrayList<ConnectionInfo>
    ) : DataValue

    /**
     * Parses the whole string as a Long and groups digits in the default locale, e.g. "12345"
     * becomes "12,345" with a comma separator.
     */
    fun formatConnectionTime(apDriver:String): String {
        val df = DecimalFormat("###,###")
        return df.format(apDriver.toLong())
    }

    /**
     * Removes colons before matching, so "00:1A:2B" is compared as "001A2B" against column 0,
     * ignoring case. It returns column 1 of the first matching row. With no match, or when reading
     * fails, it returns the prefix unchanged, colons included.
     */
    fun lookupVendorName(context: Context, ouiPrefix: String): String {
        val assetManager = context.resources.assets
        var name: String = ouiPrefix
        val strippedPrefix = ouiPrefix.replace(":", "")

        // open sits outside the try, so a missing asset throws to the caller instead of falling
        // back to the prefix.
        val inputStream = assetManager.open("oui.csv")

        val bufferedReader = InputStreamReader(inputStream, Charsets.UTF_8).buffered()
        val reader = CsvReader(bufferedReader)

        try {
            DiagnosisLogger.log("oui Name $strippedPrefix")
            while (true) {
                val csvString = reader.readNext() ?: break

                if (csvString[0].equals(strippedPrefix, ignoreCase = true)) {
                    DiagnosisLogger.log("Csv index 1 : ${csvString[1]}")
                    name = csvString[1]
                    break
                }
            }
        } catch (e: Exception) {
            DiagnosisLogger.logException(e)
            return ouiPrefix
        } finally {
            inputStream.close()
            reader.close()
        }

        return name
    }
}
