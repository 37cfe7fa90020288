/*
 * Reports whether the device is registered for phone service, giving "N/A" on Wi-Fi-only devices
 * and otherwise reading the service state from TelephonyManager by reflection. probe wraps the
 * string from checkNetworkRegistration in ResultNetworkRegistration.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.communication

import android.content.Context
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.annotation.Keep
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DiagnosisLogger
import unnamed.WifiOnlySetting
import com.google.gson.annotations.SerializedName

class NetworkRegistration : BarometerProbe {

    @Keep
    data class ResultNetworkRegistration(
        @SerializedName("result")
        var result: String
    ) : DataValue

    override suspend fun probe(context: Context, keyNoteValue: Boolean): DataValue? {
        val result = checkNetworkRegistration(context)
        return ResultNetworkRegistration(result)
    }

    /**
     * Check network (Phone Calls) registration.
     */
    private fun checkNetworkRegistration(context: Context): String {
        var result = ""
        var serviceStateInt: Int


        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (WifiOnlySetting.isWifiOnly) {
            result = "N/A"
        } else {
            try {
                val serviceState: Any?
                val getServiceStateMethod = telephonyManager.javaClass.getMethod("getServiceState")
                // getServiceState is looked up and invoked by reflection, so a missing method or a
                // refused call throws and ends in the catch below as "N/A".
                serviceState = getServiceStateMethod.invoke(telephonyManager)

                // If serviceState is null, use API getServiceStateForSubscriber.
                if (serviceState == null) {
                    val method =
                        telephonyManager.javaClass.getMethod("getServiceStateForSubscriber", Int::class.javaPrimitiveType)
                    // The cast to ServiceState throws if this call also returns null, which
                    // likewise ends in "N/A".
                    val serviceStateForSubscriber =
                        method.invoke(telephonyManager, SubscriptionManager.getDefaultSubscriptionId()) as ServiceState
                    serviceStateInt = serviceStateForSubscriber.state
                } else {
                    // The state is read by reflection here too, and the boxed result is cast to
                    // Int.
                    val getStateMethod = serviceState.javaClass.getMethod("getState")
                    serviceStateInt = getStateMethod.invoke(serviceState) as Int
                }

                DiagnosisLogger.info("TelephonyManager service state $serviceStateInt")

                // Only STATE_IN_SERVICE passes, and every other state, such as out of service,
                // emergency only or power off, is reported as "Check1".
                if (serviceStateInt == ServiceState.STATE_IN_SERVICE) {
                    result = "Pass"
                } else {
                    result = "Check1"
                }
            } catch (e: Exception) {
                result = "N/A"
                e.printStackTrace()
            }
        }

        return result
    }
}
