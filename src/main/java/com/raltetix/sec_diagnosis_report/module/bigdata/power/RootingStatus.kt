/*
 * Decides a rooting verdict of Pass, Fail or N/A from boot properties and wraps it in
 * ResultRootingStatus. rootingStatus first rules out unsupported devices. It then combines the
 * warranty-bit reading with the flash-lock reading when a warranty bit is present, or uses the
 * flash lock alone otherwise. Each property getter reads the system property afresh on every
 * access.
 */
package com.raltetix.sec_diagnosis_report.module.bigdata.power

import android.content.Context
import android.os.Build

import androidx.annotation.Keep

import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

class RootingStatus : BarometerProbe{

    override suspend fun probe(
        context: Context,
        operationMode: Boolean
    ): DataValue {
        val returnCheckRootingStatus = rootingStatus
        return ResultRootingStatus(returnCheckRootingStatus)
    }

    /**
     * Maps ro.boot.flash.locked: "1" is Pass, "0" is Fail, and anything else, an empty value
     * included, is N/A.
     */
    private val flashLockStatus : String
        get() {
            var ret = "N/A"
            val flashLock = DeviceUtils.getSystemProperty("ro.boot.flash.locked")
            DiagnosisLogger.info("FlashLock : $flashLock")
            if (flashLock == "1") {
                DiagnosisLogger.info("checkFlashLockEx true")
                ret = "Pass"
            } else if (flashLock == "0") {
                DiagnosisLogger.info("checkFlashLockEx false")
                ret = "Fail"
            } else {
                DiagnosisLogger.info("checkFlashLockEx NA")
                ret = "N/A"
            }
            return ret
        }

    private val warrantyBitStatus : String
        get() {
            // ret starts as "Fail" so that an IndexOutOfBoundsException from substring on an empty
            // value still yields Fail.
            var ret = "Fail"
            try {
                val mKnoxWarrantyBitValue = warrantyBit
                // Only the first character counts: "0" or "01" gives Pass, while "1" gives Fail.
                val warrantyBit = mKnoxWarrantyBitValue.substring(0, 1)
                DiagnosisLogger.info("mKnoxWarrantyBitValue = $warrantyBit")
                if (warrantyBit.startsWith("0")) {
                    DiagnosisLogger.info("checkWarrantyBitEx PASS")
                    ret = "Pass"
                } else {
                    DiagnosisLogger.info("checkWarrantyBitEx FAIL")
                    ret = "Fail"
                }
            } catch (ex: IndexOutOfBoundsException) {
                ex.printStackTrace()
            }
            return ret
        }

    private val warrantyBit: String
        get() = DeviceUtils.getSystemProperty("ro.boot.warranty_bit")

    /**
     * Checked first in rootingStatus, so an unsupported device returns N/A without reading the
     * warranty or flash-lock properties.
     */
    private val isSupportedDevice: Boolean
        get() {
            // Low Ram 기기는 무조건 N.A. 처리한다.
            if ("true".equals(DeviceUtils.getSystemProperty("ro.config.low_ram"), ignoreCase = true))
                return false

            // T585 모델은 N.A.처리
            val currentConfig = Build.MODEL
            return if (currentConfig.contains("T585")) false else true
        }

    private fun hasWarrantyBit(): Boolean {
        return warrantyBit.length > 0
    }

    val rootingStatus : String
        get() {
            DiagnosisLogger.info("startDiagnosis")

            // 지원하지 않는 디바이스 인경우.
            if (isSupportedDevice == false) {
                return "N/A"
            }

            // 워런티 비트가 있는 경우
            if (hasWarrantyBit()) {
                // A Pass warranty bit becomes Fail only when flash lock is Fail. A Fail warranty
                // bit gives Fail whatever the flash lock says.
                val warrantyBit = warrantyBitStatus
                val flashLock = flashLockStatus
                if (warrantyBit == "N/A") {
                    if (flashLock == "Pass") {
                        return "Pass"
                    } else if (flashLock == "Fail") {
                        return "Fail"
                    }
                    return "N/A"
                } else if (warrantyBit == "Pass") {
                    if (flashLock == "Fail") {
                        return "Fail"
                    }
                    return "Pass"
                }
                return "Fail"
            }

            // Without a warranty bit, the flash-lock reading is returned as the verdict unchanged.
            val flashLock = flashLockStatus
            if (flashLock == "Pass") {
                return "Pass"
            }
            if (flashLock == "N/A") {
                return "N/A"
            }
            return "Fail"
        }

    @Keep
    data class ResultRootingStatus(
        @SerializedName("result")
        var result: String
    ) : DataValue
}
