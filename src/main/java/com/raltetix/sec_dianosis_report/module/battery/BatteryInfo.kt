/*
 * Gathers a battery diagnosis for a report. collect stores the context, reads the sticky
 * battery-changed broadcast into instance fields, and derives display strings, a usage-time
 * estimate and capacities read through reflection. It then runs a weekly check against a content
 * provider's all_power and anomaly tables, falling back to the report database's background-usage
 * list, and adds any findings to suddenReason and suddenDetailReason. Every step reads and writes
 * the same mutable fields, so setContext must run before any provider or reflection call, and
 * collect finally packs the fields into ResultBatteryInfo.
 */
package com.raltetix.sec_dianosis_report.module.battery

import android.content.BroadcastReceiver
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.RemoteException

import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.raltetix.sec_dianosis_report.database_manager.MainReportDatabaseManager

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import unnamed.DiagnosisModule
import unnamed.DiagnosisResult
import unnamed.Logger
import unnamed.SerializedKey

class BatteryInfo : DiagnosisModule {

    companion object {
        const val TAG = "MobileDoctor_Auto_BatteryInfo"

        /**
         * Same authority as PROVIDER_AUTHORITY but with a "0@" user prefix; the *_USER_0 URIs
         * below are built from it and are only reachable through the companion getters.
         */
        private const val PROVIDER_URI_USER_0 = "content://0@com.sec.smartmanager.provider"

        private const val PROVIDER_AUTHORITY = "com.sec.smartmanager.provider"
        private const val PROVIDER_URI = "content://$PROVIDER_AUTHORITY"

        /**
         * The plain-authority URIs are the ones the provider queries actually use: all_power
         * always, and ANOMALY_URI_EXT or ANOMALY_URI chosen by getAnomalyUriForSdk.
         */
        private val ALL_POWER_URI = Uri.parse("$PROVIDER_URI/batterystat_ext/all_power")
        private val ANOMALY_URI_EXT = Uri.parse("$PROVIDER_URI/batterystat_ext/anomaly_list")
        private val ANOMALY_URI = Uri.parse("$PROVIDER_URI/anomaly_list")

        private val ALL_POWER_URI_USER_0 = Uri.parse("$PROVIDER_URI_USER_0/batterystat_ext/all_power")
        private val ANOMALY_URI_EXT_USER_0 = Uri.parse("$PROVIDER_URI_USER_0/batterystat_ext/anomaly_list")
        private val ANOMALY_URI_USER_0 = Uri.parse("$PROVIDER_URI_USER_0/anomaly_list")

        /**
         * Column names projected from the all_power table in checkTotalPower; the screen times are
         * treated as milliseconds there, since they are divided by 1000 and 3600 to get hours.
         */
        private const val COLUMN_START_TIME = "start_time"
        private const val COLUMN_SCREEN_ON_DISCHARGE = "screen_on_discharge"
        private const val COLUMN_SCREEN_OFF_DISCHARGE = "screen_off_discharge"
        private const val COLUMN_SCREEN_ON_TIME = "screen_on_time"
        private const val COLUMN_SCREEN_OFF_TIME = "screen_off_time"
        private const val UNIT_MAH = "mAh"
        private const val UNKNOWN_VALUE = "Unknown"


        fun getUnknownValue(): String {
            return UNKNOWN_VALUE
        }

        fun getUnitMah(): String {
            return UNIT_MAH
        }

        fun getAnomalyUriUser0(): Uri {
            return ANOMALY_URI_USER_0
        }

        fun getAnomalyUri(): Uri {
            return ANOMALY_URI
        }

        fun getAnomalyUriExtUser0(): Uri {
            return ANOMALY_URI_EXT_USER_0
        }

        fun getAnomalyUriExt(): Uri {
            return ANOMALY_URI_EXT
        }

        fun getAllPowerUriUser0(): Uri {
            return ALL_POWER_URI_USER_0
        }

        fun getAllPowerUri(): Uri {
            return ALL_POWER_URI
        }

    }

    private lateinit var context: Context

    /**
     * level and batteryScale feed the integer percentage in estimateUsageTime; batteryScale is a
     * divisor there, so it must stay nonzero.
     */
    private var level = 0
    private var batteryScale = 100
    private var batteryStatus = BatteryManager.BATTERY_STATUS_UNKNOWN
    private var technology: String = getUnknownValue()
    private var health = ""
    private var plugged = -1
    private var temperature = ""
    private var voltage = ""
    /**
     * Whole volts from integer division of the millivolt extra, for example 4350 becomes 4; the
     * default of -1, or any value below 1000 mV that divides to 0, makes estimateUsageTime fall
     * back to 4 V.
     */
    private var voltageVolts = -1
    private var usageTime = ""

    /**
     * Filled from the report database in startDiagnosis, or "-1" when the database is unavailable.
     */
    private var dataValue: String = ""

    /**
     * Holds "PASS", "CHECK" or "N/A" from checkBatteryWeeklyStats.
     */
    private var weeklyStatsResult = ""
    private var suddenReasonSummary = ""

    private var batteryCapacity = 0
    private var typicalCapacity = 0

    /**
     * Both checks stay "N/A" until a battery intent is parsed; after that they become "Pass" for
     * good health, "Check2" for the other known failure states, or "N/A" for unknown.
     */
    private var healthCheck = "N/A"
    private var batteryCheck = "N/A"

    private var enabled = false

    // 장애 원인 값
    private var suddenReason = 0
    /**
     * Starts as "_" and gets the numeric values of each triggered all_power condition appended to
     * it. Nothing in startDiagnosis resets this field or suddenReason, so repeated collect calls
     * on one instance keep adding to them.
     */
    private var suddenDetailReason = "_"

    /**
     * Result object returned by collect: result carries healthCheck, status carries the health
     * text, and both capacity fields are strings with "mAh" appended, for example "-1mAh" when the
     * reflection read fails.
     */
    @Keep
    data class ResultBatteryInfo(
        @SerializedKey("result") val result: String,
        var status: String,
        var level: String,
        var voltage: String,
        var temperature: String,
        var batteryType: String,
        var typical_cap_ac: String,
        var total_cap_ac: String,
        var usageTime: String
    ): DiagnosisResult

    /**
     * Reads battery state first, then the database value, then the weekly stats, and builds
     * suddenReasonSummary only after the weekly check has finished adding to the reason fields.
     */
    private fun startDiagnosis(mContext: Context) {
        Logger.info("startDiagnosis")

        // Passing a null receiver registers nothing; Android returns the current sticky
        // ACTION_BATTERY_CHANGED intent, or null if none exists, in which case the fields keep
        // their previous values.
        val batteryIntent = mContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        if (batteryIntent != null) {
            applyBatteryIntent(batteryIntent)
        }

        dataValue = if (MainReportDatabaseManager.isAvailable()) {
            MainReportDatabaseManager.getDataValue("EBLT+RUT")
        } else {
            "-1"
        }

        weeklyStatsResult = checkBatteryWeeklyStats()
        Logger.info("checkBatteryWeeklyStats RESULT : $weeklyStatsResult")
        Logger.info("suddenReason RESULT : $suddenReason")
        Logger.info("suddenDetailReason RESULT : $suddenDetailReason")
        // Concatenates the counter and the detail string, for example 6 and "_20.0_2.0" give
        // "6_20.0_2.0".
        suddenReasonSummary = "$suddenReason$suddenDetailReason"

        // Sorts healthCheck into one of three log buckets: "Pass", "N/A", and everything else,
        // which covers "Check2".
        if(healthCheck === "Pass") {
            Logger.info("[total count] pass")
        } else if (healthCheck === "N/A") {
            Logger.info("[total count] na")
        } else {
            Logger.info("[total count] check")
        }
    }

    /**
     * Copies the battery extras into the fields, maps the health constant to text and check
     * values, and then calls the estimate and capacity readers. Those readers depend on level,
     * batteryScale and voltageVolts having been set first.
     */
    private fun applyBatteryIntent(intent: Intent) {
        level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
        technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: getUnknownValue()

        val healthValue = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
        // Defaults both checks to "Check2", so any health state the when below does not reset is
        // reported as needing a check.
        healthCheck = "Check2"
        batteryCheck = "Check2"

        Logger.debug("BatteryInfoReceiver health : $healthValue")

        when (healthValue) {
            BatteryManager.BATTERY_HEALTH_OVERHEAT -> {
                health = "OverHeat"
            }
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> {
                health = "Over voltage"
            }
            BatteryManager.BATTERY_HEALTH_DEAD -> {
                health = "Dead"
            }
            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> {
                health = "Unspecified Failure"
            }
            BatteryManager.BATTERY_HEALTH_GOOD -> {
                health = "Good"
                batteryCheck = "Pass"
                healthCheck = "Pass"
            }
            else -> {
                health = getUnknownValue()
                batteryCheck = "N/A"
                healthCheck = "N/A"
            }
        }

        plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)

        val temperatureValue = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315 is formatted as "31.5 °C".
        temperature = String.format("%.1f °C", temperatureValue / 10.0)

        val voltageValue = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
        // EXTRA_VOLTAGE is in millivolts, so 4350 is formatted as "4.35v".
        voltage = String.format("%.2fv", voltageValue / 1000.0)

        voltageVolts = voltageValue / 1000

        usageTime = estimateUsageTime()

        batteryCapacity = readBatteryCapacity()

        typicalCapacity = readTypicalBatteryCapacity()
    }

    /**
     * Multiplying by 10 and then dividing by 10 leaves the value unchanged, so this just truncates
     * to whole hours: 18.99 gives 18.
     */
    private fun wholeHours(hrs10: Double): Int {
        return (hrs10 * 10.0 / 10.0).toInt()
    }

    /**
     * Takes only the first decimal digit of the hours and turns each tenth of an hour into 6
     * minutes, so 18.99 gives 9 * 6 = 54.
     */
    private fun fractionToMinutes(hrs10: Double): Int {
        return (hrs10 * 10.0 % 10.0).toInt() * 6
    }

    /**
     * Takes the integer percentage times volts, divides by 0.1685 and by 100, and splits the
     * result into hours and minutes. Example: level 80, scale 100, 4 V gives 320.0, then 320 /
     * 0.1685 / 100 ≈ 18.99, which is returned as "18h  54m".
     */
    private fun estimateUsageTime(): String {
        var v = voltageVolts
        if (v <= 0) {
            v = 4
        }
        val lev = ((level * 100 / batteryScale) * v).toDouble()

        val bptt = lev / 0.1685 / 100

        val hours = wholeHours(bptt)
        val min = fractionToMinutes(bptt)
        return "${hours}h  ${min}m"
    }

    fun getResourceString(@StringRes resId: Int): String {
        return getContext().resources.getString(resId)
    }

    /**
     * setContext must come first, because startDiagnosis reaches getContext through the capacity
     * readers and provider queries, and the lateinit context throws if it is unset.
     */
    override suspend fun collect(
        context: Context,
        checkConsent: Boolean
    ): DiagnosisResult {
        setContext(context)
        startDiagnosis(context)
        return ResultBatteryInfo(
            healthCheck,
            health,
            level.toString(),
            voltage,
            temperature,
            technology,
            typicalCapacity.toString() + getUnitMah(),
            batteryCapacity.toString() + getUnitMah(),
            usageTime
        )
    }

    /**
     * On ACTION_BATTERY_CHANGED this repeats the parsing in applyBatteryIntent, but writes through
     * the setters and formats usage time with its own estimateUsageTime. Other actions are only
     * logged.
     */
    private val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            val action = intent.action
            // extras may be null; toString on a null Bundle? yields the text "null" rather than
            // throwing.
            val extras = intent.extras.toString()
            val logString = "$action : $extras"
            Logger.debug("BatteryInfoReceiver onReceive : $logString")

            if (Intent.ACTION_BATTERY_CHANGED == action) {
                level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                setTechnology(intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: getUnknownValue())

                val health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)
                setHealthCheck("Check2")
                setBatteryCheck("Check2")

                Logger.debug("BatteryInfoReceiver health : $health")

                when (health) {
                    BatteryManager.BATTERY_HEALTH_OVERHEAT -> {
                        setHealth("OverHeat")
                    }
                    BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> {
                        setHealth("Over voltage")
                    }
                    BatteryManager.BATTERY_HEALTH_DEAD -> {
                        setHealth("Dead")
                    }
                    BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> {
                        setHealth("Unspecified Failure")
                    }
                    BatteryManager.BATTERY_HEALTH_GOOD -> {
                        setHealth("Good")
                        setBatteryCheck("Pass")
                        setHealthCheck("Pass")
                    }
                    else -> {
                        setHealth(getUnknownValue())
                        setBatteryCheck("N/A")
                        setHealthCheck("N/A")
                    }
                }

                plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)

                val temperatureValue = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                setTemperature2(String.format("%.1f °C", temperatureValue / 10.0))

                val voltageValue = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
                setVoltage2(String.format("%.2fv", voltageValue / 1000.0))

                setVoltageVolts(voltageValue / 1000)

                setUsageTime2(estimateUsageTime())

                batteryCapacity = readBatteryCapacity()

                typicalCapacity = readTypicalBatteryCapacity()
            }
        }

        private fun wholeHours(hrs10: Double): Int {
            return (hrs10 * 10.0 / 10.0).toInt()
        }

        private fun fractionToMinutes(hrs10: Double): Int {
            return (hrs10 * 10.0 % 10.0).toInt() * 6
        }

        // Uses the same arithmetic as the outer estimateUsageTime, but with longer unit words, for
        // example "18hours  54minutes".
        fun estimateUsageTime(): String {
            var v = voltageVolts
            if (v <= 0) {
                v = 4
            }
            val lev = ((level * 100 / batteryScale) * v).toDouble()

            val bptt = lev / 0.1685 / 100

            val hours = wholeHours(bptt)
            val min = fractionToMinutes(bptt)
            return "${hours}hours  ${min}minutes"
        }

        fun getResourceString(@StringRes resId: Int): String {
            return getContext().resources.getString(resId)
        }
    }

    /**
     * Returns the fixed all_power URI and logs it on each call, so one checkTotalPower or
     * hasAllPowerData run logs it twice.
     */
    private fun getAllPowerUriLogged(): Uri {
        val uri = ALL_POWER_URI

        Logger.info("getUri : $uri")

        return uri
    }

    /**
     * API level 30 (R) and below use the batterystat_ext anomaly table; later levels use the
     * top-level anomaly_list path.
     */
    fun getAnomalyUriForSdk(): Uri {
        val uri = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) ANOMALY_URI_EXT else ANOMALY_URI

        Logger.info("getAnomalyUri : $uri")

        return uri
    }

    /**
     * Walks all_power rows from last to first. It returns 1 at the first row where battery-use
     * time is short while screen-on time is under 8 hours, or where screen-off drain is high. It
     * returns 0 when no row qualifies or the table is empty, and -1 when the client is missing or
     * any exception occurs.
     */
    private fun checkTotalPower(): Int {
        val timezone = TimeZone.getDefault()
        var client: ContentProviderClient? = null
        try {
            // The process-wide default zone is switched here and restored in finally. cal is built
            // from the saved zone, and end is only used in the log line.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+9"))
            val cal = Calendar.getInstance(timezone)
            val end = cal.timeInMillis

            client = getContext().contentResolver.acquireContentProviderClient(getAllPowerUriLogged())
                ?: run {
                    Logger.info("ALL_POWER content provider for all table is null")
                    return -1
                }

            val projection = arrayOf(
                COLUMN_START_TIME,
                COLUMN_SCREEN_ON_DISCHARGE,
                COLUMN_SCREEN_OFF_DISCHARGE,
                COLUMN_SCREEN_ON_TIME,
                COLUMN_SCREEN_OFF_TIME
            )

            val cursor: Cursor? = client.query(getAllPowerUriLogged(), projection, null, null, null)

            Logger.info("# of Total Power row: ${cursor?.count}")

            if (cursor != null && cursor.moveToLast()) {
                val startIndex = cursor.getColumnIndex(COLUMN_START_TIME)
                val screenOnDischargeIndex = cursor.getColumnIndex(COLUMN_SCREEN_ON_DISCHARGE)
                val screenOffDischargeIndex = cursor.getColumnIndex(COLUMN_SCREEN_OFF_DISCHARGE)
                val screenOnTimeIndex = cursor.getColumnIndex(COLUMN_SCREEN_ON_TIME)
                val screenOffTimeIndex = cursor.getColumnIndex(COLUMN_SCREEN_OFF_TIME)

                while (!cursor.isBeforeFirst) {

                    val start = cursor.getLong(startIndex)
                    val screenOnDischarge = cursor.getDouble(screenOnDischargeIndex)
                    val screenOffDischarge = cursor.getDouble(screenOffDischargeIndex)
                    val screenOnTime = cursor.getDouble(screenOnTimeIndex)
                    val screenOffTime = cursor.getDouble(screenOffTimeIndex)

                    Logger.info("start=" + Date(start) + "/ end=" + Date(end))
                    Logger.info("ScreenOnDischarge: $screenOnDischarge")
                    Logger.info("ScreenOffDischarge: $screenOffDischarge")
                    Logger.info("ScreenOnTime: $screenOnTime")
                    Logger.info("ScreenOffTime: $screenOffTime")

                    // Total hours divided by total discharge, times 1000. Example: 2 h on plus 10
                    // h off with 600 total discharge gives 12 / 600 * 1000 = 20. If discharge sums
                    // to 0, the double division yields Infinity or NaN, and both make bbut < 24
                    // false.
                    val bbut = (screenOnTime + screenOffTime) / 1000 / 3600 / (screenOnDischarge + screenOffDischarge) * 1000

                    val screenOnT = screenOnTime / 1000 / 3600

                    Logger.info("BBUT : $bbut")
                    Logger.info("ScreenOnT : $screenOnT")

                    // Rows that do not qualify add nothing, so only the row that triggers the
                    // return contributes 2 or 4 to suddenReason.
                    if (bbut < 24 && screenOnT < 8) {
                        suddenReason += 2
                        suddenDetailReason += bbut
                        suddenDetailReason += "_"
                    }

                    // Screen-off discharge per hour of screen-off time
                    val screenOff = (screenOffDischarge / 10.0) / (screenOffTime / 1000 / 3600)

                    if(screenOff > 1.5) {
                        suddenReason += 4
                        suddenDetailReason += screenOff
                    }

                    Logger.info("ScreenOff : $screenOff")

                    // Re-tests the same two conditions so that either one ends the scan; the
                    // cursor is closed before the early return because the finally block only
                    // releases the client.
                    if ((bbut < 24 && screenOnT < 8) || screenOff > 1.5) {
                        cursor.close()
                        return 1
                    }

                    cursor.moveToPrevious()
                }

                cursor.close()
            }
            else {
                cursor?.close()
                return 0
            }


        } catch (e: Exception) {
            Logger.error(e)
            return -1
        } finally {
            client?.release()
            TimeZone.setDefault(timezone)
        }

        return 0
    }

    /**
     * Returns 1 and adds 8 to suddenReason when the database's background list has entries, 0 when
     * it is empty, and -1 when the database is unavailable or reading it throws.
     */
    private fun checkBackgroundUsageList() : Int {
        try {
            if(MainReportDatabaseManager.isAvailable()) {
                val bgList = MainReportDatabaseManager.bgBattUsageList

                Logger.info("BackgroundBattUsageList: $bgList")

                return if(bgList.size != 0) {
                    suddenReason += 8
                    1
                } else {
                    0
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return -1
    }

    /**
     * Logs every anomaly row from last to first, then returns 0 for an empty table and 1, adding 1
     * to suddenReason, otherwise. It returns -1 when the client is missing or the query throws.
     */
    private fun countAnomalyRows(): Int {
        val client = getContext().contentResolver.acquireContentProviderClient(getAnomalyUriForSdk())
            ?: run {
                Logger.info("ANOMALY content provider for all table is null")
                return -1
            }
        val projection = arrayOf(
            "package_name",
            "anomaly_type"
        )

        try {
            val cursor: Cursor? = client.query(getAnomalyUriForSdk(), projection, null, null, null)
            val count = cursor?.count

            Logger.info("# of Anomaly List row: $count")

            if (cursor != null && cursor.moveToLast()){

                while (!cursor.isBeforeFirst) {
                    Logger.info("# of Anomaly package_name :  ${cursor.getString(0)}")
                    Logger.info("# of Anomaly anomaly_type :  ${cursor.getString(1)}")

                    cursor.moveToPrevious()
                }
            }

            // A null cursor makes empty false, so that case also takes the branch that returns 1
            // and increments suddenReason.
            val empty = cursor != null && cursor.moveToFirst() == false
            cursor?.close()
            if (empty) {
                return 0
            } else {
                suddenReason++
                return 1
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        } finally {
            client.release()
        }
    }

    /**
     * Returns true when the query gives rows or a null cursor, and false when the client is
     * missing, the query throws, or the table has no rows.
     */
    private fun hasAllPowerData(): Boolean {
        val client = getContext().contentResolver.acquireContentProviderClient(getAllPowerUriLogged())
            ?: run {
                Logger.info("isEnable content provider for all table is null")
                return false
            }

        val projection = arrayOf("start_time")
        var count = 0
        try {
            val cursor: Cursor? = client.query(getAllPowerUriLogged(), projection, null, null, null)
            // count is 1 only for a non-null cursor that cannot move to a first row, which means
            // an empty result.
            count = if (cursor != null && cursor.moveToFirst() == false) 1 else 0
            cursor?.close()
        } catch (e: RemoteException) {
            Logger.info("isEnable RemoteException : $e")
            return false
        } catch (e: Exception) {
            Logger.info("isEnable Exception : $e")
            return false
        } finally {
            client.release()
        }

        return count == 0
    }

    /**
     * All three checks run every time, even though the background result is only used when the
     * anomaly check fails. All of them can add to suddenReason. Example: total 0 and anomaly 0
     * give "PASS"; total -1 and anomaly 1 give "CHECK"; total -1 and anomaly 0 give "N/A".
     */
    fun checkBatteryWeeklyStats(): String {
        Logger.info("checkBatteryWeeklyStats")

        if (!hasAllPowerData()) {
            return "N/A"
        }

        val totalPowerResult = checkTotalPower()
        val anomalyResult = countAnomalyRows()

        val backgroundUsageListResult = checkBackgroundUsageList()

        if(anomalyResult != -1) {
            if (totalPowerResult == 0 && anomalyResult == 0) {
                return "PASS"
            } else if (totalPowerResult == 1 || anomalyResult == 1) {
                return "CHECK"
            } else {
                return "N/A"
            }
        } else {
            // When the anomaly table is unavailable, the background-usage list takes its place in
            // the same PASS/CHECK/N/A combination.
            if(backgroundUsageListResult != -1) {
                if (totalPowerResult == 0 && backgroundUsageListResult == 0) {
                    return "PASS"
                } else if (totalPowerResult == 1 || backgroundUsageListResult == 1) {
                    return "CHECK"
                } else {
                    return "N/A"
                }
            } else {
                return "N/A"
            }
        }
    }

    /**
     * Builds the internal PowerProfile through reflection and truncates its "battery.capacity"
     * double to an int; any failure, including a missing class or method, gives -1.
     */
    private fun readBatteryCapacity(): Int {
        return try {
            var powerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context::class.java).newInstance(getContext())
            val method = Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", String::class.java)
            (method.invoke(powerProfile, "battery.capacity") as Double).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * Same reflection path as readBatteryCapacity, but for the "battery.typical.capacity" key,
     * with -1 on any failure.
     */
    private fun readTypicalBatteryCapacity(): Int {
        return try {
            var powerProFile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context::class.java).newInstance(getContext())
            val method = Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", String::class.java)
            (method.invoke(powerProFile, "battery.typical.capacity") as Double).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }


    fun getDataValue2(): String {
        return dataValue
    }

    fun setDataValue(dataValue: String) {
        this.dataValue = dataValue
    }

    /**
     * Throws if neither collect nor setContext has stored a context yet, because the field is
     * lateinit.
     */
    fun getContext(): Context {
        return context
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun getHealth(): String {
        return health
    }

    fun setHealth(health: String) {
        this.health = health
    }

    fun getEnabled(): Boolean {
        return enabled
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun getLevel2(): Int {
        return level
    }

    fun setLevel2(level: Int) {
        this.level = level
    }

    fun getVoltageVolts(): Int {
        return voltageVolts
    }

    fun setVoltageVolts(voltageVolts: Int) {
        this.voltageVolts = voltageVolts
    }

    fun getPlugged(): Int {
        return plugged
    }

    fun setPlugged(plugged: Int) {
        this.plugged = plugged
    }

    fun getBatteryCheck(): String {
        return batteryCheck
    }

    fun setBatteryCheck(batteryCheck: String) {
        this.batteryCheck = batteryCheck
    }

    fun getBatteryScale(): Int {
        return batteryScale
    }

    fun setBatteryScale(batteryScale: Int) {
        this.batteryScale = batteryScale
    }

    fun getBatteryStatus(): Int {
        return batteryStatus
    }

    fun setBatteryStatus(batteryStatus: Int) {
        this.batteryStatus = batteryStatus
    }

    /**
     * Holds only what the most recent startDiagnosis built; later changes to the reason fields
     * made through the setters are not reflected here.
     */
    fun getSuddenReasonSummary(): String {
        return suddenReasonSummary
    }

    fun setSuddenReasonSummary(suddenReasonSummary: String) {
        this.suddenReasonSummary = suddenReasonSummary
    }

    fun getTechnology(): String {
        return technology
    }

    fun setTechnology(technology: String) {
        this.technology = technology
    }

    fun getTemperature2(): String {
        return temperature
    }

    fun setTemperature2(temperature: String) {
        this.temperature = temperature
    }

    fun getBatteryCapacity(): Int {
        return batteryCapacity
    }

    fun setBatteryCapacity(batteryCapacity: Int) {
        this.batteryCapacity = batteryCapacity
    }

    fun getHealthCheck(): String {
        return healthCheck
    }

    fun setHealthCheck(healthCheck: String) {
        this.healthCheck = healthCheck
    }

    fun getTypicalCapacity(): Int {
        return typicalCapacity
    }

    fun setTypicalCapacity(typicalCapacity: Int) {
        this.typicalCapacity = typicalCapacity
    }

    /**
     * Uses whichever format last wrote the field: "Xh  Ym" from the outer estimate, or "Xhours
     * Yminutes" from the receiver's.
     */
    fun getUsageTime2(): String {
        return usageTime
    }

    fun setUsageTime2(usageTime: String) {
        this.usageTime = usageTime
    }

    fun getVoltage2(): String {
        return voltage
    }

    fun setVoltage2(voltage: String) {
        this.voltage = voltage
    }
    fun getWeeklyStatsResult(): String {
        return weeklyStatsResult
    }

    fun setWeeklyStatsResult(weeklyStatsResult: String) {
        this.weeklyStatsResult = weeklyStatsResult
    }

    fun getSuddenDetailReason(): String {
        return suddenDetailReason
    }

    fun setSuddenDetailReason(suddenDetailReason: String) {
        this.suddenDetailReason = suddenDetailReason
    }

    fun getSuddenReason(): Int {
        return suddenReason
    }

    /**
     * Setting this and suddenDetailReason is the only way shown to reset the values that
     * accumulate across weekly checks.
     */
    fun setSuddenReason(suddenReason: Int) {
        this.suddenReason = suddenReason
    }
}
