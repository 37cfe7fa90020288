package com.raltetix.sec_diagnosis_report.module.battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.raltetix.sec_diagnosis_report.data.DataBatteryLife
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DeviceUtils

/**
 * BN2 battery life (built-in battery models): the charge cycle count, the battery life level
 * (%) the fuel gauge reports, and the battery state of health (%). A value the device does not
 * give is -1; with bsoh -1 the viewer grades by cycle and level.
 */
class BatteryLife : BarometerProbe {

    override suspend fun probe(context: Context, flag: Boolean): DataValue {
        val battery: Intent? = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        var cycle = battery?.getIntExtra(BatteryManager.EXTRA_CYCLE_COUNT, -1) ?: -1
        if (cycle < 0) {
            cycle = readNumber(cyclePath)
        }
        val level = readNumber(asocPath)
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        val soh = batteryManager?.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATE_OF_HEALTH) ?: -1
        val bsoh = if (soh in 1..100) soh else -1
        return DataBatteryLife(cycle, level, bsoh)
    }

    /**
     * The node's first line as a number, or -1 when it is missing or not a number.
     */
    private fun readNumber(path: String): Int =
        DeviceUtils.readFirstLine(path).trim().toIntOrNull() ?: -1

    companion object {
        const val cyclePath = "/sys/class/power_supply/battery/battery_cycle"
        const val asocPath = "/sys/class/power_supply/battery/fg_asoc"
    }
}
