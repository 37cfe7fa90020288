/*
 * Runs a cellular signal check and packages its outcome with carrier details into a
 * ResultSignalStrength. getData sets up the context, country code, CpManager and a
 * TelephonyManager signal listener. startDiagnosis then clears SignalStore's buffers and, through
 * blocks handed to uh.g, leads to checkSignal or, when the country code matches, to signalInfo.
 * checkSignal averages buffered samples into a Pass or Check1 verdict. signalInfo retries up to 30
 * times waiting for CpManager's endService, judges RSRP or RSCP, and otherwise falls back to
 * checkSignal. These steps share state through fields such as diagnosisResult, retryCount and
 * telephonyManager.
 */
package com.raltetix.sec_dianosis_report.module.bigdata.communication

import android.annotation.SuppressLint
import android.content.Context
import android.telecom.ConnectionService
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.annotation.Keep
import unnamed.CpManager
import unnamed.DeviceInfo
import unnamed.DiagnosisData
import unnamed.DiagnosisModule
import unnamed.Logger
import unnamed.SignalListener
import unnamed.SignalStore
import unnamed.SystemPropertyUtil
import unnamed.hj2
import unnamed.l30
import unnamed.qz
import unnamed.uh
import unnamed.y82

class SignalStrength : DiagnosisModule {
    private lateinit var context: Context

    private var isDone = false

    var connectionService: ConnectionService? = null
    /**
     * Counts signalInfo reschedules; getData and startDiagnosis reset it to 0, and it is capped at
     * 30 so the wait for endService ends.
     */
    private var retryCount = 0
    var earcn: String = ""
    var band: String = ""
    var rsrp: String = ""
    var rsrq: String = ""
    /**
     * Integer average of the buffered strength samples from checkSignal; stays 0 when the buffer
     * is empty or the SIM is absent.
     */
    var averageDbm = 0
    /**
     * Set true only in startDiagnosis's country-code branch and reported as "1" or "0" in the
     * result's isKorea field.
     */
    var korea: Boolean = false
    private lateinit var countryCode: String
    private val cpManager: CpManager = CpManager()
    var signalSummary: String = ""
    var sampleInterval = 0
    private val sampleCount = 5
    private val stepSize = 1

    /**
     * Verdict returned by getData; starts as "N/A" and is overwritten with "Pass" or "Check1" by
     * checkSignal or signalInfo.
     */
    private var diagnosisResult = "N/A"
    var operator: String = ""

    private lateinit var telephonyManager : TelephonyManager

    /**
     * Order matters: startDiagnosis reads context, countryCode and telephonyManager, which are
     * lateinit and throw if read before these lines assign them. After startDiagnosis returns, the
     * carrier fields and diagnosisResult are copied as they stand at that moment, whatever the
     * uh.g blocks have written so far.
     */
    override suspend fun getData(ctx: Context, isManual: Boolean): DiagnosisData {
        context = ctx
        countryCode = SystemPropertyUtil.get("ro.csc.country_code")
        retryCount = 0
        cpManager.initialize(context.getApplicationContext())
        telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Registers the listener held by SignalListener for signal-strength updates; checkSignal
        // later passes null to SignalListener.setListener.
        telephonyManager!!.listen(SignalListener.getListener(), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
        startDiagnosis(context)

        band = "" + cpManager.signalStrength.band
        earcn = "" + cpManager.signalStrength.earcn
        rsrp = "" + cpManager.signalStrength.avgRsrp
        rsrq = "" + cpManager.signalStrength.avgRsrq
        val networkOperator = cpManager.signalStrength.networkOperator
        // A null networkOperator gives an empty operator; otherwise its text goes through
        // parseOperator.
        operator = if (networkOperator != null) parseOperator(networkOperator.toString()) else ""

        Logger.d("operator : $operator" );

        return ResultSignalStrength(
            diagnosisResult,
            operator,
            band,
            earcn,
            rsrp,
            rsrq,
            if (korea) "1" else "0"
        );
    }

    // Maps the two-digit network code at the end of a five-digit operator code to the carrier name.
    fun parseOperator(imsi : String) : String {
        var returnOperator = "";
        // Only exactly five characters are matched; e.g. "12345" gives "45", which matches no
        // branch, and any other length also yields "".
        if (imsi.length == 5) {
            when(imsi.substring(3))
            {
                "02" -> {
                    returnOperator = "KT"
                }
                "04" -> {
                    returnOperator = "KT"
                }
                "07" -> {
                    returnOperator = "KT"
                }
                "08" -> {
                    returnOperator = "KT"
                }
                "09" -> {
                    returnOperator = "KT"
                }
                "30" -> {
                    returnOperator = "KT"
                }
                "05" -> {
                    returnOperator = "SKT"
                }
                "12" -> {
                    returnOperator = "SKT"
                }
                "06" -> {
                    returnOperator = "LG U+"
                }
            }
        }

        return returnOperator;
    }

    /**
     * Sums the dBm samples in SignalStore.getArraySignal() and the values of
     * getSignalStrengthArray() at the same indexes, so the second list must be at least as long as
     * the first. Example: samples -100, -102 and -98 sum to -300 and divide to an averageDbm of
     * -100; integer division truncates toward zero, so a sum of -301 also gives -100.
     */
    fun checkSignal() {
        Logger.d("signalCheck")
        val signalSize: Int = SignalStore.getArraySignal().strengthValue.size
        Logger.d("mInternalHandler() size = $signalSize")
        Logger.d("signalStrengthArray size : " + SignalStore.getSignalStrengthArray())
        var averageValue = 0
        var dbmAverageValue = 0
        var ausSignalAverage = 0
        for (i in 0 until signalSize) {
            dbmAverageValue += SignalStore.getArraySignal().strengthValue.get(i)
            ausSignalAverage += SignalStore.getSignalStrengthArray().get(i)
        }
        Logger.d("mInternalHandler() dbmAverageValue = $dbmAverageValue")
        Logger.d("mInternalHandler() ausSignalAverage = $ausSignalAverage")
        Logger.d("mInternalHandler() getSimState = ${telephonyManager.getSimState()}")
        signalSummary = "No signal"
        if (signalSize != 0) {
            if (telephonyManager!!.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
                averageValue = dbmAverageValue / signalSize
                ausSignalAverage /= signalSize
                Logger.d("mInternalHandler() dbmAverageValue / size = $averageValue")
                Logger.d("mInternalHandler() ausSignalAverage  / size = $ausSignalAverage")
                Logger.d("mTelephonyManager.getSimState() = ${telephonyManager!!.getSimState()}")
                // An averaged second value of 99 or -1, or a SIM state of absent or unknown,
                // forces "No signal"; otherwise the summary comes from
                // SignalStore.getSignalText().
                signalSummary = if (ausSignalAverage == 99 || ausSignalAverage == -1) {
                    "No signal"
                } else if (telephonyManager!!.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
                    if (telephonyManager!!.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN) {
                        SignalStore.getSignalText()
                    } else {
                        "No signal"
                    }
                } else {
                    "No signal"
                }
                // The verdict is a substring test, so any signal text containing "No signal" also
                // counts as Check1.
                if (signalSummary.contains("No signal")) {
                    diagnosisResult = "Check1"
                    Logger.d("[total count] check")
                } else {
                    diagnosisResult = "Pass"
                    Logger.d("[total count] pass")
                }
            } else {
                // SIM absent: averages are skipped, so averageDbm ends up 0.
                Logger.d("mInternalHandler() check!")
                diagnosisResult = "Check1"
                Logger.d("[total count] check")
            }
        } else {
            // No samples were buffered, so the check fails without computing averages.
            Logger.d("mInternalHandler() check!")
            diagnosisResult = "Check1"
            Logger.d("[total count] check")
        }
        averageDbm = averageValue
        // Passing null here matters to signalInfo, which re-registers only when
        // SignalListener.getListener() is non-null.
        SignalListener.setListener(null)
    }

    @SuppressLint("MissingPermission")
    suspend fun signalInfo() {
        Logger.d("signalInfo")
        // The network type is read once here and used for both branch tests below, even though the
        // log line reads it again.
        val rat = telephonyManager!!.getNetworkType()
        try {
            Logger.d("mCpManager.mSignalstrength.EndService = " + cpManager.signalStrength.endService)
            // While CpManager has not reported endService, signalInfo reschedules itself through
            // uh.g, with qz.b(1000L) run first, up to 30 times before judging whatever values are
            // present.
            if (!cpManager.signalStrength.endService && retryCount < 30) {
                ++retryCount
                uh.g(l30.c()) {
                    qz.b(1000L)
                    signalInfo()
                }
                return
            }
            // Pass requires the SIM not to be absent (state 1) plus either a nonzero average RSRP
            // on LTE or type 19, or a nonzero average RSCP on UMTS or HSDPA.
            Logger.d("RAT = ${telephonyManager!!.getNetworkType()}")
            // 19 is the LTE carrier aggregation network type
            if (telephonyManager!!.getSimState() != 1 && cpManager.signalStrength.avgRsrp != 0 && (rat == TelephonyManager.NETWORK_TYPE_LTE || rat == 19)) {
                Logger.d("mCpManager.mSignalstrength.AvgRSRP != 0")
                diagnosisResult = "Pass"
                return
            } else if (telephonyManager!!.getSimState() != 1 && cpManager.signalStrength.avgRscp != 0 && (rat == TelephonyManager.NETWORK_TYPE_UMTS || rat == TelephonyManager.NETWORK_TYPE_HSDPA)) {
                Logger.d("mCpManager.mSignalstrength.AvgRSCP != 0")
                diagnosisResult = "Pass"
                return
            } else {
                // Neither measure qualified, so the listener is re-registered if one is still
                // stored and checkSignal decides the verdict from the buffered samples.
                if (SignalListener.getListener() != null) {
                    telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    telephonyManager!!.listen(
                        SignalListener.getListener(),
                        PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                    )
                }
                uh.g(l30.c()) {
                    qz.b(1000L)
                    checkSignal()
                }
                return
            }
        } catch (e: Exception) {
            // Exceptions are logged and swallowed, leaving diagnosisResult as it was.
            Logger.e(e)
        }
    }

    suspend fun startDiagnosis(ctx: Context) {
        retryCount = 0
        // Wifi-only devices return before any buffer is cleared or work is scheduled, so
        // diagnosisResult keeps its current value.
        if (DeviceInfo.isWifiOnly) {
            Logger.d("This device is Wifi-only model - NS")
            Logger.d("[total count] ns")
            ResultSignalStrength("N/A", "", "", "", "", "", "0")
            return
        } else {
            // Clears the three buffers checkSignal averages and records the start time in
            // SignalStore.
            SignalStore.getArraySignal().strengthValue.clear()
            SignalStore.getArraySignal().levelValue.clear()
            SignalStore.getSignalStrengthArray().clear()
            SignalStore.setStartTime(System.currentTimeMillis())
            // State 1 is absent: nothing is polled from CpManager and checkSignal runs through
            // uh.g, where a still-absent SIM yields Check1.
            if (telephonyManager!!.getSimState() == 1) {
                Logger.d("TelephonyManager.SIM_STATE_ABSENT")
                uh.g(l30.c()) {
                    qz.b(1000L)
                    checkSignal()
                }
                return;
            } else if (hj2.K1(countryCode, "KOREA", true)) {
                Logger.d("signalInfo  KOREA")
                korea = true
                uh.g(l30.c()) {
                    qz.b(5000L)
                    signalInfo()
                }
                return;
            } else {
                uh.g(l30.c()) {
                    qz.b(1000L)
                    checkSignal()
                }
                return;
            }
        }
    }

    @Keep
    data class ResultSignalStrength(
        @y82("result") var result: String,
        @y82("operater") var operater: String,
        @y82("band") var band: String,
        @y82("earcn") var earcn: String,
        @y82("rsrp") var rsrp: String,
        @y82("rsrq") var rsrq: String,
        @y82("isKorea") var isKorea: String
    ) : DiagnosisData


}
