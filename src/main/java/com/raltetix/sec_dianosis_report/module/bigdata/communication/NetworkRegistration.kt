/*
 * Reports whether the phone is registered on a cellular network, as one of the strings "N/A",
 * "Pass" or "Check1". check delegates to checkServiceState and wraps its string in
 * ResultNetworkRegistration. checkServiceState reads the service state through reflection on
 * TelephonyManager. If the first call returns null, it falls back to a per-subscription lookup.
 */
package com.raltetix.sec_dianosis_report.module.bigdata.communication

import android.content.Context
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

import androidx.annotation.Keep

import java.lang.reflect.Method

import unnamed.DeviceInfo
import unnamed.DiagnosisModule
import unnamed.DiagnosisResult
import unnamed.Logger
import unnamed.y82

/**
 * 네트워크 등록(서비스 상태) 진단 항목
 */
class NetworkRegistration : DiagnosisModule {

    override suspend fun check(context: Context, extraOption: Boolean): DiagnosisResult {
        return ResultNetworkRegistration(
            result = checkServiceState(context)
        )
    }

    fun checkServiceState(
        context: Context
    ): String {
        val tm = context.getSystemService(
            Context.TELEPHONY_SERVICE
        ) as TelephonyManager

        var serviceState = -1
        // Wi-Fi-only devices are reported as N/A without any telephony query.
        if (DeviceInfo.isWifiOnly) {
            return "N/A"
        } else {
            var method: Method? = null
            try {
                // The method is looked up by name at run time. A missing method, a refused call or
                // a failed cast all land in the catch below and yield N/A.
                method = tm.javaClass.getMethod("getServiceState")
                var invokeCall = method.invoke(tm)

                /* getServiceState()가 null이면 getServiceStateForSubscriber(0)로 조회 */
                if (invokeCall == null) {
                    // The fallback asks for the default subscription and requires an overload taking a
                    // primitive int.
                    method = tm.javaClass.getMethod(
                        "getServiceStateForSubscriber",
                        *arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                    )
                    invokeCall = method.invoke(tm, SubscriptionManager.getDefaultSubscriptionId())
                    serviceState = (invokeCall as ServiceState).state
                } else {
                    // The state is read reflectively from whatever object came back, so that
                    // object only needs a public getState method returning an Int.
                    val serviceStateClass: Class<*> = invokeCall.javaClass
                    val getStateMethod = serviceStateClass.getMethod("getState")
                    var obj: Any = invokeCall
                    serviceState = getStateMethod.invoke(obj) as Int
                }
                Logger.debug("TelephonyManager service state $serviceState")
                // Only STATE_IN_SERVICE returns here; every other state value falls through to the
                // Check1 return after the try.
                when (serviceState) {
                    ServiceState.STATE_IN_SERVICE -> {
                        return "Pass"
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return "N/A"
            }
        }

        /**
         * state: 1(OUT_OF_SERVICE) or 2(EMERGENCY_ONLY) or 3(POWER_OFF)
         */
        return "Check1"
    }

    @Keep
    data class ResultNetworkRegistration(
        @y82("result") var result: String
    ) : DiagnosisResult
}
