package unnamed

import android.content.Context
import com.raltetix.sec_diagnosis_report.module.faulty_operation.ResultUFS

/**
 * CC1 UFS status: the storage's pre-end-of-life information (JEDEC health descriptor, bPreEOLInfo):
 * 1 (normal) gives Pass, 2 (warning) or 3 (urgent) Check1, and a missing or other value N/A.
 */
class VdUsage : BarometerProbe {

    override suspend fun probe(context: Context, flag: Boolean): DataValue {
        val result = when (UfsHealth.read(UfsHealth.eolInfoPath)) {
            1 -> "Pass"
            2, 3 -> "Check1"
            else -> "N/A"
        }
        return ResultUFS(result)
    }
}

/**
 * Reads the UFS health descriptor nodes; a value is written in hex ("0x01") or decimal.
 */
object UfsHealth {
    const val eolInfoPath = "/sys/class/scsi_host/host0/health_descriptor/eol_info"
    const val lifeTimeAPath = "/sys/class/scsi_host/host0/health_descriptor/life_time_estimation_a"

    /**
     * The node's value, or -1 when it is missing or not a number.
     */
    @JvmStatic
    fun read(path: String): Int {
        val text = DeviceUtils.readFirstLine(path).trim()
        return if (text.startsWith("0x", ignoreCase = true)) {
            text.substring(2).toIntOrNull(16) ?: -1
        } else {
            text.toIntOrNull() ?: -1
        }
    }
}
