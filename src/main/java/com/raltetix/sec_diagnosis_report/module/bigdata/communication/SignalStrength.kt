/*
 * Runs a cellular signal check and returns its outcome with the radio details it reads. probe
 * connects the RIL through cpManager and registers the listener shared through ListenerHolder for
 * signal-strength updates. It then runs startDiagnosis, which waits and either averages the
 * collected samples in evaluateSignal or, when the country code is KOREA, first tries signalInfo.
 * probe then copies band, EARFCN, RSRP, RSRQ and the operator from cpManager into a
 * ResultSignalStrength. The steps share state through the result, isKorea and mTelephonyManager
 * fields, and evaluateSignal clears ListenerHolder.listener.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.communication

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.telecom.ConnectionService
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.annotation.Keep
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import unnamed.ListenerHolder
import unnamed.SignalStrengthListener
import kotlinx.coroutines.Dispatchers
import unnamed.WifiOnlySetting
import com.google.gson.annotations.SerializedName

class SignalStrength : BarometerProbe {

    //호출변수
    private var cpManager = RfDiagManager()
    /**
     * Reset to 0 by probe and by startDiagnosis; signalInfo post-increments it in its retry test.
     */
    private var retry_count = 0
    private val max_count = 5
    private val min_count = 1

    //전달값 처리변수
    private var result = "N/A"
    var c_operater = ""
    var band = ""
    var earcn = ""
    var rsrp = ""
    var rsrq = ""
    var mDbmAverageValue = 0
    var mSignalAverage = 0
    var isKorea = false

    //계산변수
    var mSummary: String = ""

    /**
     * Read from a system property on every probe; startDiagnosis compares it with "KOREA",
     * ignoring case.
     */
    private lateinit var mCountryCode: String
    private var endServiceFlag = false
    var mConnectionService: ConnectionService? = null
    private lateinit var mTelephonyManager: TelephonyManager
    private lateinit var mContext: Context


    override suspend fun probe(context: Context, openFlag: Boolean): DataValue? {
        this.mContext = context
        mCountryCode = DeviceUtils.getSystemProperty("ro.csc.country_code")
        retry_count = 0
        cpManager.connectRil(context.applicationContext)
        // Must be assigned before startDiagnosis runs, because startDiagnosis and the methods it
        // calls read simState from it.
        mTelephonyManager =
            context.getSystemService(Service.TELEPHONY_SERVICE) as TelephonyManager
        // Kept in a local, so the finally block can still unregister it after evaluateSignal sets
        // ListenerHolder.listener to null.
        val signalStrengthListener: PhoneStateListener? = ListenerHolder.listener
        mTelephonyManager!!.listen(signalStrengthListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
        try {
            startDiagnosis(context)
            // Each field calls cpManager.getSignalStrength() again, so the values come from
            // separate reads that are taken after the diagnosis has finished.
            this.band = cpManager.getSignalStrength().band.toString()
            this.earcn = cpManager.getSignalStrength().earfcn.toString()
            this.rsrp = cpManager.getSignalStrength().avgRsrp.toString()
            this.rsrq = cpManager.getSignalStrength().avgRsrq.toString()
            val operName: String? = cpManager.getSignalStrength().plmn
            // A null PLMN gives an empty operator name instead of a lookup.
            c_operater = if (operName != null) {
                operatorNameFromCode(operName)
            } else {
                ""
            }
            DiagnosisLogger.log("operator : $c_operater")
            // result holds whatever evaluateSignal or signalInfo last set, or "N/A" if neither set
            // it; isKorea is sent as "1" or "0".
            val mechizi: ResultSignalStrength =
                ResultSignalStrength(
                    result,
                    c_operater,
                    band,
                    earcn,
                    rsrp,
                    rsrq,
                    if (isKorea) "1" else "0"
                )
            return mechizi

        }
        finally {
            // Runs on both return and exception, so the listener is always unregistered and the
            // RIL connection is released.
            mTelephonyManager.listen(signalStrengthListener, PhoneStateListener.LISTEN_NONE)
            cpManager.disconnectRil(context.applicationContext)
        }
    }

    // Maps the MNC part of a five-digit operator code to a Korean carrier name
    private fun operatorNameFromCode(code: String) : String{
        var rCode = ""
        // For example, "45006" gives mnc "06", which maps to "LG U+"; a code of any other length
        // returns "".
        if(code.length == 5) {
            val mnc = code.substring(3)
            rCode = when (mnc) {
                "05", "12" -> "SKT"
                "02", "04", "08", "09", "07", "30" -> "KT"
                "06" -> "LG U+"
                else ->
                    ""
            }
        }
        return rCode
    }


    /**
     * Sums the samples at the same positions in both listener arrays, using the snapshot's size as
     * the count, so signalStrengthArray must hold at least that many entries.
     */
    private fun evaluateSignal() {
        DiagnosisLogger.log("signalCheck")
        val arrayCount = SignalStrengthListener.snapshot().strengthValues.size
        var dbmAverageValue = 0
        DiagnosisLogger.log("mInternalHandler() size = $arrayCount")
        DiagnosisLogger.log("signalStrengthArray size : " + SignalStrengthListener.signalStrengthArray())
        var ausSignalAverage = 0
        for (x in 0 until arrayCount) {
            dbmAverageValue += SignalStrengthListener.snapshot().strengthValues.get(x).toInt()
            ausSignalAverage += SignalStrengthListener.signalStrengthArray().get(x).toInt()
        }

        DiagnosisLogger.log("mInternalHandler() dbmAverageValue = $dbmAverageValue")
        DiagnosisLogger.log("mInternalHandler() ausSignalAverage = $ausSignalAverage")
        DiagnosisLogger.log("mInternalHandler() getSimState = ", mTelephonyManager.simState)
        // stay 0 and "No signal" unless an average could be taken
        var dbmAverage = 0
        var summary = "No signal"
        if(arrayCount != 0) {
            if (mTelephonyManager.simState != TelephonyManager.SIM_STATE_ABSENT) {
                // Integer division truncates: the samples -90 and -101 sum to -191, and -191 / 2
                // gives -95.
                dbmAverage = dbmAverageValue / arrayCount
                ausSignalAverage /= arrayCount
                DiagnosisLogger.log("mInternalHandler() dbmAverageValue / size = $dbmAverage")
                DiagnosisLogger.log("mInternalHandler() ausSignalAverage  / size = $ausSignalAverage")
                DiagnosisLogger.log(
                    "mTelephonyManager.getSimState() = ",
                    mTelephonyManager.simState
                )

                // An average of 99 or -1, or an unknown SIM state, forces "No signal"; otherwise
                // the listener's own summary text is used.
                summary =
                    if (ausSignalAverage != 99 && ausSignalAverage != -1
                        && mTelephonyManager.simState != TelephonyManager.SIM_STATE_ABSENT
                        && mTelephonyManager.simState != TelephonyManager.SIM_STATE_UNKNOWN
                    ) {
                        SignalStrengthListener.summary()
                    } else {
                        "No signal"
                    }
                // The outcome depends only on the text, so a listener summary that contains "No
                // signal" also gives Check1.
                if (summary.contains("No signal")) {
                    result = "Check1"
                    DiagnosisLogger.log("[total count] check")
                } else {
                    result = "Pass"
                    DiagnosisLogger.log("[total count] pass")
                }
            } else {
                DiagnosisLogger.log("mInternalHandler() check!")
                result = "Check1"
                DiagnosisLogger.log("[total count] check")
            }
        }else{
            DiagnosisLogger.log("mInternalHandler() check!")
            result = "Check1"
            DiagnosisLogger.log("[total count] check")
        }
        // In every Check1 path before the averaging, dbmAverage keeps its initial 0 and the
        // summary stays "No signal".
        mDbmAverageValue = dbmAverage
        mSummary = summary
        // Clearing the shared listener means a later re-registration in signalInfo is skipped
        // until something sets it again.
        ListenerHolder.listener = null
    }

    @SuppressLint("MissingPermission")
    private suspend fun signalInfo() {
        DiagnosisLogger.log("signalInfo")
        val RAT = mTelephonyManager.networkType
        try {
            DiagnosisLogger.log(
                "mCpManager.mSignalstrength.EndService = " + cpManager.getSignalStrength()
                    .stopped
            )
            // checks the averages once the RIL reports end of service or after 30 retries
            if ((cpManager.getSignalStrength().stopped || retry_count++ >= 30)) {
                DiagnosisLogger.log("RAT = " + mTelephonyManager.networkType)
                // A nonzero RSRP average on LTE or network type 19 passes at once, and the early
                // return skips evaluateSignal.
                if (mTelephonyManager.simState != TelephonyManager.SIM_STATE_ABSENT
                    && cpManager.getSignalStrength().avgRsrp != 0
                    && (RAT == TelephonyManager.NETWORK_TYPE_LTE || RAT == 19)
                ) {
                    DiagnosisLogger.log("mCpManager.mSignalstrength.AvgRSRP != 0")
                    result = "Pass"
                    return
                } else if (mTelephonyManager.simState != TelephonyManager.SIM_STATE_ABSENT
                    && cpManager.getSignalStrength().avgRscp != 0
                    && (RAT == TelephonyManager.NETWORK_TYPE_UMTS
                            || RAT == TelephonyManager.NETWORK_TYPE_HSDPA)
                ) {
                    DiagnosisLogger.log("mCpManager.mSignalstrength.AvgRSCP != 0")
                    result = "Pass"
                    return
                }
                // Fetches the TelephonyManager again and registers the listener once more, so
                // samples keep arriving before the final evaluation.
                if (ListenerHolder.listener != null) {
                    mTelephonyManager =
                        mContext.getSystemService(Service.TELEPHONY_SERVICE) as TelephonyManager
                    mTelephonyManager!!.listen(
                        ListenerHolder.listener,
                        PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                    )
                }

            }
            // Reached whenever no early return happened, even if the retry test was false; after
            // one second, evaluateSignal sets the result from the samples.
            withContext(Dispatchers.Default) {
                delay(1000)
                evaluateSignal()
            }
        } catch (e: Exception) {
            DiagnosisLogger.logError(e)
        }

    }

    suspend fun startDiagnosis(context: Context){
        retry_count = 0
        // Wi-Fi-only devices skip all sampling.
        if (WifiOnlySetting.isWifiOnly) {
            DiagnosisLogger.log("This device is Wifi-only model - NS")
            DiagnosisLogger.log("[total count] ns")
            ResultSignalStrength(
                "N/A", "",
                "", "", "", "" , "0"
            )
        } else {
            // Clears the listener buffers and records the start time, so that only samples
            // gathered during this run are averaged.
            SignalStrengthListener.snapshot().strengthValues.clear()
            SignalStrengthListener.snapshot().pending.clear()
            SignalStrengthListener.signalStrengthArray().clear()
            SignalStrengthListener.setTime(System.currentTimeMillis())
            // With no SIM, evaluateSignal always ends in Check1, whatever samples arrive.
            if (mTelephonyManager.simState == TelephonyManager.SIM_STATE_ABSENT) { // SIM_STATE_ABSENT

                DiagnosisLogger.log("TelephonyManager.SIM_STATE_ABSENT")
                withContext(Dispatchers.Default) {
                    delay(1000)
                    evaluateSignal()
                }
            } else if (mCountryCode!!.equals("KOREA", ignoreCase = true)) {
                DiagnosisLogger.log("signalInfo  KOREA")
                isKorea = true
                // The Korean path waits five seconds so that cpManager can collect averages before
                // signalInfo checks them.
                withContext(Dispatchers.Default) {
                    delay(5000)
                    signalInfo()
                }
            } else {
                withContext(Dispatchers.Default) {
                    delay(1000)
                    evaluateSignal()
                }
            }
        }
    }

    @Keep
    data class ResultSignalStrength(
        @SerializedName("result") var result: String,
        @SerializedName("operater") var operater: String,
        @SerializedName("band") var band: String,
        @SerializedName("earcn") var earcn: String,
        @SerializedName("rsrp") var rsrp: String,
        @SerializedName("rsrq") var rsrq: String,
        @SerializedName("isKorea") var isKorea : String
    ) : DataValue
}
