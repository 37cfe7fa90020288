/*
 * Grades VoLTE registration into a single-field ResultVolteStatus. probe first asks
 * checkServiceState, through reflective TelephonyManager calls, whether the phone is in service.
 * Only on "Pass" does it call getVolteRegiState, which runs "dumpsys secims" through runCommand
 * and keeps the registration-manager section. It uses volteRegistration line by line to find a
 * registered VoLTE profile, then reads the last service line to pick a companion-object code, or
 * -1 on failure. probe maps 0 to "Pass", 1 to 3 to "Check2" and anything else to "N/A".
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.communication

import android.content.Context
import android.os.Build
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.annotation.Keep
import java.io.BufferedReader
import java.io.InputStreamReader
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DiagnosisLogger
import unnamed.WifiOnlySetting
import com.google.gson.annotations.SerializedName

class VolteRegistration : BarometerProbe {

    @Keep
    data class ResultVolteStatus(
        @SerializedName("result")
        var result: String

    ) : DataValue

    /**
     * Returns "Pass" for STATE_IN_SERVICE and "Fail" for any other state. It returns "N/A" when
     * isWifiOnly is true or when any reflective lookup, call or cast throws. The no-argument
     * getServiceState is tried first, and its state is read with a further reflective getState
     * call on whatever object it returns.
     */
    private fun checkServiceState(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var serviceState: ServiceState
        try {
            if (WifiOnlySetting.isWifiOnly) {
                return "N/A"
            }
            val mGetServiceState =
                telephonyManager.javaClass.getMethod("getServiceState")
            val ret = mGetServiceState.invoke(telephonyManager)
            val state: Int
            // When getServiceState() yields null, the state is read with
            // getServiceStateForSubscriber for the default subscription. A null from that call makes
            // the cast throw, which also ends in "N/A".
            if (ret == null) {
                val mGetServiceStateForSubscriber =
                    telephonyManager.javaClass.getMethod("getServiceStateForSubscriber", Int::class.java)
                serviceState = mGetServiceStateForSubscriber.invoke(telephonyManager, SubscriptionManager.getDefaultSubscriptionId()) as ServiceState
                state = serviceState.state
            } else {
                val mState = ret.javaClass.getMethod("getState").invoke(ret)
                state = mState as Int
            }
            if (state == ServiceState.STATE_IN_SERVICE) {
                return "Pass"
            } else {
                return "Fail"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "N/A"
    }

    /**
     * A service state of "Fail" becomes "Check2" and "N/A" stays "N/A", so only an in-service
     * phone reaches the dump parsing.
     */
    override suspend fun probe(context: Context, usePhone: Boolean): DataValue {
        try {
            if (WifiOnlySetting.isWifiOnly) {
                DiagnosisLogger.log("DeviceInfoManager.mWifiOnly")
                return ResultVolteStatus(
                    result = "N/A"
                )
            }
            val serviceState = checkServiceState(context)
            if (serviceState == "Pass") {
                // getVolteRegiState returns -1 only when its parsing throws. An empty or unmatched
                // dump gives 3, so an in-service phone without the dump section reads as "Check2",
                // not "N/A".
                when (getVolteRegiState()) {
                    REGI_STATE_ALL_OK -> {
                        DiagnosisLogger.log("Result : VolteRegi : 0")
                        return ResultVolteStatus(
                            result = "Pass"
                        )
                    }
                    REGI_STATE_VC_OK_VT_FAILED -> {
                        DiagnosisLogger.log("Result : VolteRegi : 1")
                        return ResultVolteStatus(
                            result = "Check2"
                        )
                    }
                    REGI_STATE_VT_OK_VC_FAILED -> {
                        DiagnosisLogger.log("Result : VolteRegi : 2")
                        return ResultVolteStatus(
                            result = "Check2"
                        )
                    }
                    REGI_STATE_VC_VT_FAILED ->  {
                        DiagnosisLogger.log("Result : VolteRegi : 3")
                        return ResultVolteStatus(
                            result = "Check2"
                        )
                    }
                    else -> {
                        DiagnosisLogger.log("Result : VolteRegi : -1")
                        return ResultVolteStatus(
                            result = "N/A"
                        )
                    }
                }
            } else {
                return if (serviceState == "N/A") {
                    DiagnosisLogger.log("Result : VolteRegi : -1")
                    ResultVolteStatus(
                        result = "N/A"
                    )
                } else {
                    DiagnosisLogger.log("Result : no registration")
                    ResultVolteStatus(
                        result = "Check2"
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            DiagnosisLogger.logError(e)
        }
        return ResultVolteStatus(
            result = "N/A"
        )
    }

    /**
     * Collects the process's standard output with a "\n" after each line; standard error is not
     * read. The process is destroyed once reading ends or fails. A failure to start or read
     * returns whatever was collected so far, possibly an empty string.
     */
    fun runCommand(cmd: Array<String>): String {
        var test: String?
        val result = StringBuffer()
        try {
            val process = Runtime.getRuntime().exec(cmd)
            try {
                BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                    while (reader.readLine().also { test = it } != null) result.append(test + "\n")
                }
            } finally {
                process.destroy()
            }
        } catch (e: Exception) {
            e.fillInStackTrace()
            DiagnosisLogger.log("Unable to execute [" + cmd.toString() + "] command")
        }
        return result.toString()
    }

    fun getVolteRegiState(): Int {
        var volteRegiState = -1

        try {
            var ResipRegiFromDump = ""
            var ImsProfileOfServices: String? = null
            var isVolteService = false

            // Cutting at every "Dump of" puts each service's section in its own element, and the
            // first element holds any text before the first marker.
            val dumpResult = runCommand(arrayOf("sh", "-c", "dumpsys secims"))
            val dumpArray = dumpResult.split("Dump of".toRegex()).toTypedArray()

            // Look for the ims registration manager section
            val length = dumpArray.size
            // Above API 29, the first section naming "RegistrationManager" is taken, which also
            // matches "ResipRegistrationManager". At 29 and below, only the longer name counts.
            // With no match the section stays empty, and the steps below then return 3.
            for (i in 0 until length) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    if (dumpArray[i].contains("RegistrationManager")) {
                        ResipRegiFromDump = dumpArray[i]
                        DiagnosisLogger.log("> android.os.Build.VERSION_CODES.Q ResipRegiFromDump 2 : $ResipRegiFromDump")
                        break
                    }
                } else if (dumpArray[i].contains("ResipRegistrationManager")) {
                    ResipRegiFromDump = dumpArray[i]
                    DiagnosisLogger.log(" <= android.os.Build.VERSION_CODES.Q  ResipRegiFromDump 2 : $ResipRegiFromDump")
                    break
                }
            }

            val ImsProFile = ResipRegiFromDump.split("\\n".toRegex()).toTypedArray()

            // Check whether VoLTE is registered or not.
            val length1 = ImsProFile.size
            // One line accepted by volteRegistration is enough. If none is accepted, both calls
            // count as unregistered and 3 is returned at once.
            var i = 0
            while (i < length1) {
                if (volteRegistration(ImsProFile[i])) {
                    isVolteService = true
                    break
                }
                i++
            }

            if (!isVolteService) {
                // Not Registered
                volteRegiState = REGI_STATE_VC_VT_FAILED // both video/voice Call is not registered.
                return volteRegiState
            }

            // VoLTE is registered and then check whether services are OK or not.
            val length2 = ImsProFile.size
            // There is no break, so when several lines carry both "service=" and "VoLTE", the last
            // one decides the services.
            for (j in 0 until length2) {
                if (ImsProFile[j].contains("service=") && ImsProFile[j].contains("VoLTE")) {
                    ImsProfileOfServices = ImsProFile[j]
                }
            }

            if (isVolteService) {
                if (ImsProfileOfServices != null) {
                    DiagnosisLogger.log("LastLineforPsVtVc serivce= : $ImsProfileOfServices")
                    // The voice service is an "mmtel" token not followed by "-video", so the video
                    // token alone does not count as voice.
                    val hasVoice = Regex("mmtel(?!-video)").containsMatchIn(ImsProfileOfServices)
                    // A line holding "mmtel, mmtel-video" has voice and video and gives 0. A line
                    // holding only "mmtel-video" gives 1. A line with "mmtel" but no "mmtel-video"
                    // gives 2, and neither token gives 3.
                    if (ImsProfileOfServices.contains("mmtel-video") && hasVoice) {
                        volteRegiState = REGI_STATE_ALL_OK // both video/voice Calls are registered on network normally.
                        DiagnosisLogger.log(
                            "both video call, voice call are registered on network normally. regiState = $volteRegiState"
                        )
                    } else if (ImsProfileOfServices.contains("mmtel-video") && !hasVoice) {
                        volteRegiState = REGI_STATE_VC_OK_VT_FAILED // video call is OK , voice call is not OK.
                        DiagnosisLogger.log("video call is ok , voice call is not ok. regiState = $volteRegiState")
                    } else if (!ImsProfileOfServices.contains("mmtel-video") && hasVoice) {
                        volteRegiState = REGI_STATE_VT_OK_VC_FAILED // video call is not OK , voice call is OK.
                        DiagnosisLogger.log("video call is not ok , voice call is ok. regiState = $volteRegiState")
                    } else {
                        volteRegiState = REGI_STATE_VC_VT_FAILED // No Regsitration..
                        DiagnosisLogger.log("No registration regiState = $volteRegiState")
                    }
                } else {
                    volteRegiState = REGI_STATE_VC_VT_FAILED
                    DiagnosisLogger.log("imsRegiState is false  regiState = $volteRegiState")
                }
            } else {
                volteRegiState = REGI_STATE_VC_VT_FAILED
                DiagnosisLogger.log("imsRegiState is false  regiState = $volteRegiState")
            }
        } catch (e: java.lang.Exception) {
            volteRegiState = -1
            DiagnosisLogger.log("volteRegi exception")
            e.printStackTrace()
        }

        return volteRegiState
    }

    /**
     * Returns true when one dump line has a "[REGISTERED]" state and a comma-separated field
     * containing both "Name" and "VoLTE". The two may come from different chunks of the same line.
     * On API 26 and below it returns false, so getVolteRegiState reports 3 there.
     */
    fun volteRegistration(imsProfile: String): Boolean {
        var bVolteReg = false
        try {
            // Above API 28, the line is cut at "IMS Profile:", and "[REGISTERED]" must be a
            // whitespace-separated token of a chunk that mentions "state". For example, "IMS
            // Profile: Name=VoLTE, state [REGISTERED]" leaves the chunk " Name=VoLTE, state
            // [REGISTERED]". Its tokens include "[REGISTERED]" and its first comma field is "
            // Name=VoLTE", so the result is true.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                DiagnosisLogger.log("volteRegistration P OS  : $imsProfile")
                val ImsProFile = imsProfile.split("IMS Profile:".toRegex()).toTypedArray()
                val length = ImsProFile.size
                var isStateRegi = 0
                var isVolteReg = 0
                for (i in 0 until length) {
                    if (ImsProFile[i].contains("state")) {
                        val _state = ImsProFile[i]
                        val _stateComment = _state.split("\\s".toRegex()).toTypedArray()
                        val statelength = _stateComment.size
                        var j = 0
                        while (j < statelength) {
                            if (_stateComment[j] == "[REGISTERED]") {
                                isStateRegi = 1
                                break
                            }
                            j++
                        }
                    }
                    if (ImsProFile[i].contains("Name")) {
                        val map = ImsProFile[i]
                        val map_profile = map.split(",".toRegex()).toTypedArray()
                        val plength = map_profile.size
                        var j = 0
                        while (j < plength) {
                            if (map_profile[j].contains("Name")) {
                                if (map_profile[j].contains("VoLTE")) {
                                    isVolteReg = 1
                                    break
                                }
                            }
                            j++
                        }
                    }
                }
                if (isStateRegi == 1 && isVolteReg == 1) bVolteReg = true
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                DiagnosisLogger.log("volteRegistration O OS  : $imsProfile")
                val ImsProFile = imsProfile.split("profile=".toRegex()).toTypedArray()
                val length = ImsProFile.size
                var isStateRegi = 0
                var isVolteReg = 0
                for (i in 0 until length) {
                    if (ImsProFile[i].contains("[REGISTERED]")) isStateRegi = 1
                    if (ImsProFile[i].contains("Name")) {
                        val map = ImsProFile[i]
                        val map_profile = map.split(",".toRegex()).toTypedArray()
                        val plength = map_profile.size
                        var j = 0
                        while (j < plength) {
                            if (map_profile[j].contains("Name")) {
                                if (map_profile[j].contains("VoLTE")) {
                                    isVolteReg = 1
                                    break
                                }
                            }
                            j++
                        }
                    }
                }
                if (isStateRegi == 1 && isVolteReg == 1) bVolteReg = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return bVolteReg
    }

    /**
     * These are the codes getVolteRegiState returns. The -1 it uses when parsing throws is not
     * among them, and probe maps -1 to "N/A".
     */
    companion object {
        private const val REGI_STATE_ALL_OK = 0
        private const val REGI_STATE_VC_OK_VT_FAILED = 1
        private const val REGI_STATE_VT_OK_VC_FAILED = 2
        private const val REGI_STATE_VC_VT_FAILED = 3
    }

}
