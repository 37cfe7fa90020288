/*
 * Gathers battery diagnostics for a report. It reads the sticky ACTION_BATTERY_CHANGED intent into
 * mutable fields, then rates weekly usage from a content provider's all_power and anomaly tables,
 * falling back to MainReportDatabaseManager's power records. probe sets mContext, calls
 * startDiagnosis (applyIntent, then checkWeeklyStats) and packs the fields into ResultBatteryInfo.
 * The three check methods share suddenReasonCount and suddenDetailReason, adding weights that
 * startDiagnosis joins into summaryText. Nothing in this class resets those two fields, so
 * repeated probe calls on one instance keep adding to them.
 */
package com.raltetix.sec_diagnosis_report.module.battery

import android.annotation.SuppressLint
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
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.DiagnosisLogger
import com.google.gson.annotations.SerializedName

/**
 * Silences the lint check that flags getColumnIndex results, which can be -1, being passed
 * straight to cursor getters in checkPowerRecords.
 */
@SuppressLint("Range")
class BatteryInfo : BarometerProbe {
    /**
     * Provider URIs and column names. The USER0 variants address the same paths through the "0@"
     * user-prefixed authority form; allPowerUri and anomalyUri choose among the plain ones.
     */
    companion object COMPANION {
        const val AUTHORITY = "com.sec.smartmanager.provider"
        const val PROVIDER_URI = "content://$AUTHORITY"
        const val PROVIDER_URI_USER0 = "content://0@$AUTHORITY"
        val ALL_POWER_URI = Uri.parse("$PROVIDER_URI/batterystat_ext/all_power")
        val ANOMALY_URI = Uri.parse("$PROVIDER_URI/anomaly_list")
        val ANOMALY_EXT_URI = Uri.parse("$PROVIDER_URI/batterystat_ext/anomaly_list")
        val ALL_POWER_URI_USER0 =
            Uri.parse(PROVIDER_URI_USER0 + "/batterystat_ext/all_power")
        val ANOMALY_URI_USER0 = Uri.parse(PROVIDER_URI_USER0 + "/anomaly_list")
        val ANOMALY_EXT_URI_USER0 =
            Uri.parse(PROVIDER_URI_USER0 + "/batterystat_ext/anomaly_list")

        const val LOG_TAG = "MobileDoctor_Auto_BatteryInfo"
        /**
         * Column names of the all_power table, read by isEnabled and checkPowerRecords.
         */
        const val START_TIME = "start_time"
        const val SCREEN_ON_DISCHARGE = "screen_on_discharge"
        const val SCREEN_OFF_DISCHARGE = "screen_off_discharge"
        const val SCREEN_ON_TIME = "screen_on_time"
        const val SCREEN_OFF_TIME = "screen_off_time"
        /**
         * Also used by applyIntent as the healthStatus text for an unrecognised health code.
         */
        val DEFAULT_TECHNOLOGY = "Unknown"
        /**
         * Appended to both capacities in probe, so a failed reflective read shows as "-1mAh".
         */
        val CAPACITY_UNIT = "mAh"
    }

    @Keep
    data class ResultBatteryInfo(
        @SerializedName("result")
        val result: String,
        var status: String,
        var level: String,
        var voltage: String,
        var temperature: String,
        var batteryType: String,
        var typical_cap_ac: String,
        var total_cap_ac: String,
        var usageTime: String
    ) :
        DataValue

    /**
     * Set only by probe. The startDiagnosis parameter shadows it, so calling startDiagnosis
     * without probe leaves it unset, and isEnabled then throws when it reaches contentResolver.
     */
    lateinit var mContext: Context
    /**
     * Holds the DQA "EBLT+RUT" value, or "-1" when DQA is unavailable.
     */
    var ebltRut: String = ""
    var weeklyStats: String = ""
    var summaryText: String = ""

    /**
     * Raw level in units of batteryScale; usage() converts it to a percent with integer division.
     */
    var batteryLevel: Int = 0
    var batteryScale: Int = 100
    var batteryStatus: Int = BatteryManager.BATTERY_STATUS_UNKNOWN
    var technology: String = DEFAULT_TECHNOLOGY
    var healthStatus: String = ""
    var plugged: Int = -1
    var temperatureText: String = ""
    var voltageText: String = ""
    /**
     * Whole volts, truncated from millivolts. It stays -1 until an intent is applied, and usage()
     * substitutes 4 for any value that isn't positive.
     */
    var voltageVolts: Int = -1
    var usageTime: String = ""
    /**
     * Both capacities are -1 when the reflective PowerProfile read fails.
     */
    var batteryCapacity: Int = 0
    var typicalCapacity: Int = 0

    var flag = false

    /**
     * Weighted sum of findings: 2 for short battery life and 4 for heavy screen-off drain
     * (checkPowerRecords), 1 for anomaly rows, and 8 for background usage records.
     */
    var suddenReasonCount = 0
    /**
     * Starts as "_". checkPowerRecords appends the bbut value with a trailing "_" and then the
     * screen-off rate.
     */
    var suddenDetailReason = "_"

    /**
     * Set by applyIntent to "Pass", "Check2" or "N/A". It keeps "N/A" when no sticky intent was
     * returned.
     */
    var result = "N/A"
    var secondaryResult = "N/A"

    /**
     * Fields must be filled before the payload is built, so startDiagnosis runs first. Capacities
     * are rendered as number plus "mAh", for example 4500 gives "4500mAh".
     */
    override suspend fun probe(context: Context, noCache: Boolean): DataValue {
        mContext = context
        startDiagnosis(context)

        val batteryInfo = ResultBatteryInfo(
            result,
            healthStatus,
            batteryLevel.toString(),
            voltageText,
            temperatureText,
            technology,
            typicalCapacity.toString() + CAPACITY_UNIT,
            batteryCapacity.toString() + CAPACITY_UNIT,
            usageTime
        )

        return batteryInfo
    }

    fun startDiagnosis(mContext: Context) {
        DiagnosisLogger.debug("startDiagnosis")

        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)

        // Reads the sticky battery intent without registering a receiver
        mContext.registerReceiver(null, filter)?.let { applyIntent(it) }

        // The DQA lookup is only attempted when isDqaAvailable is true.
        ebltRut = if (MainReportDatabaseManager.isDqaAvailable()) {
            MainReportDatabaseManager.getDataValue("EBLT+RUT")
        } else {
            "-1"
        }
        // Runs after applyIntent, so the weights added here land on top of whatever earlier probe
        // calls left in the counters.
        weeklyStats = checkWeeklyStats()

        DiagnosisLogger.debug("checkBatteryWeeklyStats RESULT : $weeklyStats")
        DiagnosisLogger.debug("suddenReason RESULT : $suddenReasonCount")
        DiagnosisLogger.debug("suddenDetailReason RESULT : $suddenDetailReason")

        // Example: two points for bbut 18.5 and four for a screen-off rate of 2.0 give count 6 and
        // detail "_18.5_2.0", so summaryText is "6_18.5_2.0".
        summaryText = "$suddenReasonCount$suddenDetailReason"

        //배터리 상태건강에 따른 총 결과.
        when (result) {
            "Pass" -> DiagnosisLogger.debug("[total count] pass")
            "N/A" -> DiagnosisLogger.debug("[total count] na")
            else -> DiagnosisLogger.debug("[total count] check")
        }
    }

    /**
     * Returns "PASS", "CHECK" or "N/A", in upper case unlike result. All three checks run before
     * any decision, so each adds its weight to suddenReasonCount even when its outcome is not
     * used. The anomaly result takes priority over background usage. If the anomaly query succeeds
     * but checkPowerRecords returned -1, neither inner branch matches and the answer is "N/A";
     * background usage is not consulted.
     */
    fun checkWeeklyStats(): String {
        DiagnosisLogger.debug("checkBatteryWeeklyStats")
        if (!isEnabled()) {
            return "N/A"
        }

        val powerRecordsAvailable = checkPowerRecords()
        val anomalyListAvailable = checkAnomalyList()
        val backgroundBattUsageAvailable = checkBackgroundUsage()

        if (anomalyListAvailable != -1) {
            //ANOMALY_URI 테이블 정상 조회
            if (powerRecordsAvailable == 0 && anomalyListAvailable == 0) {
                return "PASS"
            } else if (powerRecordsAvailable == 1 || anomalyListAvailable == 1) {
                return "CHECK"
            }
        } else if (backgroundBattUsageAvailable != -1) {
            //ANOMALY_URI 테이블 정상조회 실패 -> MainReportDatabaseManager 리턴값으로 판단
            if (powerRecordsAvailable == 0 && backgroundBattUsageAvailable == 0) {
                return "PASS"
            } else if (powerRecordsAvailable == 1 || backgroundBattUsageAvailable == 1) {
                return "CHECK"
            }
        }
        //ANOMALY_URI, BACKGROUND_BATT_USAGE 양쪽 조회 실패
        return "N/A"
    }

    /**
     * Returns true when the query gives a null cursor or a cursor with at least one row. It
     * returns false when there is no provider, the table is empty, or any exception occurs. The
     * client is released in finally on every path.
     */
    fun isEnabled(): Boolean {
        //ALL_POWER_URI로 데이터 조회가 되는지 확인하기 위함
        val provider = mContext.contentResolver.acquireContentProviderClient(allPowerUri())
        if (provider == null) {
            DiagnosisLogger.debug("isEnable content provider for all table is null")
            return false
        }

        val projection = arrayOf(START_TIME)

        return try {
            val cursor = provider.query(allPowerUri(), projection, null, null, null)

            cursor == null || cursor.use { it.moveToFirst() }
        } catch (ex: RemoteException) {
            DiagnosisLogger.debug("isEnable RemoteException : $ex")
            // 콘텐츠 프로바이더 액세스 오류
            false
        } catch (ex: Exception) {
            // 기타 예외 처리
            DiagnosisLogger.debug("isEnable Exception : $ex")
            false
        } finally {
            provider.release()
        }
    }

    // -1: query failed, 0: no abnormal drain, 1: abnormal drain found
    fun checkPowerRecords(): Int {
        // Declared outside the try blocks because the first block fills them and the loop reads
        // them.
        var end: Long
        var startTime: Long
        var screenOnDischarge: Double
        var screenOffDischarge: Double
        var screenOnTime: Double
        var screenOffTime: Double

        var screenOnDischargeIndex = 0
        var screenOffDischargeIndex = 0
        var startIndex = 0
        var screenOnTimeIndex = 0
        var screenOffTimeIndex = 0
        var provider: ContentProviderClient? = null

        // The first block acquires the provider, queries, moves to the last row and resolves the
        // column indices. It yields the cursor, returns 0 for an empty or null result, and returns
        // -1 on any error.
        val cur: Cursor = try {
            val oldTimeZone = TimeZone.getDefault()
            // The default zone is put back at once. `end` is an epoch millisecond count, so the
            // zone given to Calendar doesn't change its value.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+9"))
            val now: Calendar = Calendar.getInstance(oldTimeZone)
            end = now.timeInMillis
            TimeZone.setDefault(oldTimeZone)

            provider = mContext.contentResolver.acquireContentProviderClient(allPowerUri())
            if (provider == null) {
                DiagnosisLogger.debug("ALL_POWER content provider for all table is null")
                return -1
            }

            val projection: Array<String> = arrayOf(START_TIME, SCREEN_ON_DISCHARGE,
                SCREEN_OFF_DISCHARGE, SCREEN_ON_TIME, SCREEN_OFF_TIME)
            val cursor = provider.query(allPowerUri(), projection, null, null, null)
            DiagnosisLogger.debug("# of Total Power row: " + cursor?.count)

            // This early return bypasses the finally below, so the cursor and client are closed
            // and released here.
            if (cursor == null || !cursor.moveToLast()) {
                cursor?.close()
                provider.release()
                return 0
            }
            startIndex = cursor.getColumnIndex(START_TIME)
            screenOnDischargeIndex = cursor.getColumnIndex(SCREEN_ON_DISCHARGE)
            screenOffDischargeIndex = cursor.getColumnIndex(SCREEN_OFF_DISCHARGE)
            screenOnTimeIndex = cursor.getColumnIndex(SCREEN_ON_TIME)
            screenOffTimeIndex = cursor.getColumnIndex(SCREEN_OFF_TIME)
            cursor
        } catch (e: Exception) {
            DiagnosisLogger.error(e)
            provider?.release()
            return -1
        }

        // Walks rows from newest to oldest (last to first) and stops with 1 at the first flagged
        // row, so older rows are not examined. All returns inside pass through the outer finally.
        try {
        while (true) {
            try {
                // After moveToPrevious steps off the first row, the cursor is before-first and the
                // loop ends with 0.
                if (cur.isBeforeFirst) {
                    break
                }
                startTime = cur.getLong(startIndex)
                screenOnDischarge = cur.getDouble(screenOnDischargeIndex)
            } catch (e: Exception) {
                DiagnosisLogger.error(e)
                return -1
            }

            try {
                screenOffDischarge = cur.getDouble(screenOffDischargeIndex)
                screenOnTime = cur.getDouble(screenOnTimeIndex)
                screenOffTime = cur.getDouble(screenOffTimeIndex)

                val sDate = Date(startTime)
                val eDate = Date(end)
                DiagnosisLogger.debug("start=$sDate/ end=$eDate") // Query DateTime
                DiagnosisLogger.debug("ScreenOnDischarge: $screenOnDischarge")
                DiagnosisLogger.debug("ScreenOffDischarge: $screenOffDischarge")
                DiagnosisLogger.debug("ScreenOnTime: $screenOnTime")
                DiagnosisLogger.debug("ScreenOffTime: $screenOffTime")
            } catch (e: java.lang.Exception) {
                DiagnosisLogger.error(e)
                return -1
            }

            // bbut is total recorded hours per discharge unit, times 1000. For example, 2 h on and
            // 10 h off with 300 + 300 discharge gives 12 / 600 * 1000 = 20. Zero discharge yields
            // Infinity, or NaN when the time is also zero, and neither compares below 24.
            val discharge = screenOnDischarge + screenOffDischarge
            val onTime = screenOnTime / 1000 / 3600
            val bbut = (screenOnTime + screenOffTime) / 1000 / 3600 / discharge * 1000
            try {
                DiagnosisLogger.debug("BBUT : $bbut")
                DiagnosisLogger.debug("ScreenOnT : $onTime")
            } catch (e: java.lang.Exception) {
                DiagnosisLogger.error(e)
                return -1
            }

            // With bbut 20 and onTime 2, both limits are met, so the row counts as short battery
            // life and adds 2.
            if (bbut < 24 && onTime < 8) {
                try {
                    suddenReasonCount += 2
                    suddenDetailReason += "${bbut}_"
                } catch (e: java.lang.Exception) {
                    DiagnosisLogger.error(e)
                    return -1
                }
            }

            // The off-screen rate is off-discharge divided by 10, per off-screen hour. For
            // example, 300 over 10 h gives 30 / 10 = 3.0, which exceeds 1.5 and adds 4. Zero off
            // time with positive discharge gives Infinity, which also exceeds 1.5.
            screenOffDischarge /= 10
            val offT = screenOffTime / 1000 / 3600
            val screenOff = screenOffDischarge / offT

            try {
                if (screenOff > 1.5) {
                    suddenReasonCount += 4
                    suddenDetailReason += screenOff.toString()
                }
                DiagnosisLogger.debug("ScreenOff : $screenOff")
                // Repeats both tests so that either finding ends the scan with 1, after the
                // weights above have been added.
                if (bbut < 24 && onTime < 8 || screenOff > 1.5) {
                    return 1
                }

                cur.moveToPrevious()
            } catch (e: java.lang.Exception) {
                DiagnosisLogger.error(e)
                return -1
            }
        }
        } finally {
            // Runs on every exit from the loop, including the -1 and 1 returns.
            cur.close()
            provider?.release()
        }
        return 0
    }

    /**
     * Returns -1 when there is no provider or an exception occurs. It returns 0 for an empty table
     * and 1 (adding 1 to suddenReasonCount) when rows exist. A null cursor also counts as 1.
     */
    fun checkAnomalyList(): Int {
        val tempFlag = 0

        val provider = mContext.contentResolver.acquireContentProviderClient(anomalyUri())
        if (provider == null) {
            DiagnosisLogger.debug("ANOMALY content provider for all table is null")
            return -1
        }

        val projection: Array<String> = arrayOf("package_name", "anomaly_type")
        return try {
            provider.query(anomalyUri(), projection, null, null, null).use { cursor: Cursor? ->
            DiagnosisLogger.debug("# of Anomaly List row: " + cursor?.count)

            // Only logs the first two projected columns of each row, from the last row back to the
            // first.
            if (cursor?.moveToLast() == true) {
                while (!cursor.isBeforeFirst) {
                    DiagnosisLogger.debug(
                        "# of Anomaly package_name :  " + cursor.getString(0)
                    )
                    DiagnosisLogger.debug(
                        "# of Anomaly anomaly_type :  " + cursor.getString(1)
                    )
                    cursor.moveToPrevious()
                }
            }

            // moveToFirst also rewinds the cursor, which the logging loop left before the first
            // row.
            if (!(cursor == null || cursor.moveToFirst())) {
                tempFlag
            } else {
                suddenReasonCount++
                1
            }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            -1
        } finally {
            provider.release()
        }
    }

    /**
     * Returns -1 when DQA is unavailable or the lookup throws. It returns 0 for an empty list, and
     * 1 for a non-empty list, which also adds 8 to suddenReasonCount.
     */
    fun checkBackgroundUsage(): Int {
        val backgroundBattUsages: List<*>

        try {
            if (MainReportDatabaseManager.isDqaAvailable()) {
                backgroundBattUsages = MainReportDatabaseManager.getPowerRecords()

                DiagnosisLogger.debug("BackgroundBattUsageList: $backgroundBattUsages")
                if (backgroundBattUsages.isEmpty()) {
                    return 0
                } else {
                    suddenReasonCount += 8
                    return 1
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }
        return -1
    }

    /**
     * Copies one battery intent into the fields. Only BATTERY_HEALTH_GOOD gives "Pass". The named
     * fault states keep "Check2", and any other code gives "N/A" with healthStatus "Unknown".
     */
    fun applyIntent(intent: Intent) {
        batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
        technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: DEFAULT_TECHNOLOGY
        val health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)

        result = "Check2"
        secondaryResult = "Check2"

        DiagnosisLogger.info("BatteryInfoReceiver health : $health")
        when (health) {
            BatteryManager.BATTERY_HEALTH_GOOD -> {
                healthStatus = "Good"
                secondaryResult = "Pass"
                result = "Pass"
            }
            BatteryManager.BATTERY_HEALTH_OVERHEAT -> {
                healthStatus = "OverHeat"
            }
            BatteryManager.BATTERY_HEALTH_DEAD -> {
                healthStatus = "Dead"
            }
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> {
                healthStatus = "Over voltage"
            }
            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> {
                healthStatus = "Unspecified Failure"
            }
            else -> {
                healthStatus = DEFAULT_TECHNOLOGY
                secondaryResult = "N/A"
                result = "N/A"
            }
        }
        // Defaults to 0 when the extra is missing, unlike the field's initial -1.
        plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
        val temperatureValue = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0).toDouble()

        // Temperature arrives in tenths of a degree and voltage in millivolts. For example, 325
        // becomes "32.5 °C", and 3850 becomes "3.85v" with voltageVolts 3. format uses the default
        // locale, so the decimal separator can be a comma.
        temperatureText = "%.1f °C".format(temperatureValue / 10.0)
        val voltageTotal = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
        voltageText = "%.2fv".format(voltageTotal / 1000.0)
        voltageVolts = voltageTotal / 1000
        // Must run after voltageVolts is set, because usage() reads it.
        usageTime = usage()
        batteryCapacity = readBatteryCapacity()
        typicalCapacity = readTypicalCapacity()
    }

    /**
     * Performs the same field updates as applyIntent for a delivered ACTION_BATTERY_CHANGED
     * broadcast. It differs only in writing usageTime through usageText, which uses
     * "hours"/"minutes" labels.
     */
    private val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Same arithmetic as hours and minutes below.
        fun toHours(hours: Double) = ((hours * 10) / 10).toInt()
        fun toMinutes(minutes: Double) = (((minutes * 10) % 10).toInt()) * 6
        fun usageText() =
            ((batteryLevel * 100 / batteryScale) * (if (voltageVolts > 0) voltageVolts else 4)).toDouble()
                .let { (it / 0.1685) / 100 }.let { "${toHours(it)}hours  ${toMinutes(it)}minutes" }

        fun resourceString(id: Int) = mContext.resources.getString(id)

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val dumpString = "$action : ${intent.extras}"
            DiagnosisLogger.info("BatteryInfoReceiver onReceive : $dumpString")

            if (Intent.ACTION_BATTERY_CHANGED == action) {
                with(context) {
                    batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                    batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                    technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: DEFAULT_TECHNOLOGY
                    val health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)

                    result = "Check2"
                    secondaryResult = "Check2"

                    DiagnosisLogger.info("BatteryInfoReceiver health : $health")

                    when (health) {
                        BatteryManager.BATTERY_HEALTH_GOOD -> {
                            healthStatus = "Good"
                            secondaryResult = "Pass"
                            result = "Pass"
                        }
                        BatteryManager.BATTERY_HEALTH_OVERHEAT -> {
                            healthStatus = "OverHeat"
                        }
                        BatteryManager.BATTERY_HEALTH_DEAD -> {
                            healthStatus = "Dead"
                        }
                        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> {
                            healthStatus = "Over voltage"
                        }
                        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> {
                            healthStatus = "Unspecified Failure"
                        }
                        else -> {
                            healthStatus = DEFAULT_TECHNOLOGY
                            secondaryResult = "N/A"
                            result = "N/A"
                        }
                    }

                    plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
                    val temperatureValue = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0).toDouble()
                    temperatureText = "%.1f °C".format(temperatureValue / 10.0)
                    val voltageTotal = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)
                    voltageText = "%.2fv".format(voltageTotal / 1000.0)
                    voltageVolts = voltageTotal / 1000
                    usageTime = usageText()
                    batteryCapacity = readBatteryCapacity()
                    typicalCapacity = readTypicalCapacity()
                }
            }
        }
    }

    /**
     * hours truncates to whole hours, since (x * 10) / 10 equals x. minutes takes the first
     * decimal digit times 6. For example, 14.24 gives 14 and 2 * 6 = 12.
     */
    fun hours(hours: Double) = ((hours * 10) / 10).toInt()
    fun minutes(minutes: Double) = (((minutes * 10) % 10).toInt()) * 6
    /**
     * Percent times whole volts, divided by 0.1685 and then by 100. For example, level 80 of 100
     * at 3 V gives 240 / 0.1685 / 100 ≈ 14.24, which is "14h  12m". A scale of 0 would throw
     * ArithmeticException in the integer division.
     */
    fun usage() =
        ((batteryLevel * 100 / batteryScale) * (if (voltageVolts > 0) voltageVolts else 4)).toDouble()
            .let { (it / 0.1685) / 100 }.let { "${hours(it)}h  ${minutes(it)}m" }

    fun resString(id: Int) = mContext.resources.getString(id)
    /**
     * Always returns ALL_POWER_URI; the log records which URI each query uses.
     */
    fun allPowerUri(): Uri {
        val uri = ALL_POWER_URI
        DiagnosisLogger.debug("getUri : $uri")
        return uri
    }

    fun anomalyUri(): Uri {
        // Above Android 11 (R) the anomaly list is read from /anomaly_list; otherwise it is read
        // from /batterystat_ext/anomaly_list.
        val uri = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) ANOMALY_URI else ANOMALY_EXT_URI
        DiagnosisLogger.debug("getAnomalyUri : $uri")
        return uri
    }

    /**
     * Reads the "battery.capacity" value through reflection on the internal PowerProfile class and
     * truncates it to an Int. Any exception, such as the class or method being unreachable, yields
     * -1.
     */
    fun readBatteryCapacity(): Int {
        return try {
            val mPowerProfile = Class.forName("com.android.internal.os.PowerProfile")
            val ctor = mPowerProfile.getConstructor(Context::class.java)
            val powerProfile = ctor.newInstance(mContext)

            val value =
                mPowerProfile.getMethod("getAveragePower", String::class.java)
                    .invoke(powerProfile, "battery.capacity") as Double

            value.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * Same reflective PowerProfile read as readBatteryCapacity, but for the
     * "battery.typical.capacity" key, with -1 on failure.
     */
    fun readTypicalCapacity(): Int {
        return try {
            val mPowerProfile = Class.forName("com.android.internal.os.PowerProfile")
            val ctor = mPowerProfile.getConstructor(Context::class.java)
            val powerProfile = ctor.newInstance(mContext)

            val value =
                mPowerProfile.getMethod("getAveragePower", String::class.java)
                    .invoke(powerProfile, "battery.typical.capacity") as Double

            value.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }
}
