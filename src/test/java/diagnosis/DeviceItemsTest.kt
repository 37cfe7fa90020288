package diagnosis

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.BatteryManager
import android.provider.CallLog
import com.raltetix.sec_diagnosis_report.data.DataBatteryLife
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import com.raltetix.sec_diagnosis_report.module.battery.BatteryLife
import com.raltetix.sec_diagnosis_report.module.bigdata.communication.CallDrop
import com.raltetix.sec_diagnosis_report.module.faulty_operation.ResultBarometer
import com.raltetix.sec_diagnosis_report.module.memory.CacheUsage
import com.raltetix.sec_diagnosis_report.module.bigdata.power.FOTAVersionChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.BarometerCheck
import unnamed.WifiOnlySetting

/**
 * Items graded from the device itself: its call log, battery and sensors, and the shell programs
 * (stand-ins in stubs/bin) the items run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceItemsTest {
    private lateinit var app: Application

    /** The phone's call log: rows date, duration, type, features. */
    class CallLogProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(arrayOf(CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE, CallLog.Calls.FEATURES))
            calls.forEach { cursor.addRow(it) }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            val calls = ArrayList<Array<Any>>()
        }
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        WifiOnlySetting.isWifiOnly = false
        MainReportDatabaseManager.communicationList.clear()
        MainReportDatabaseManager.dataValues.clear()
        CallLogProvider.calls.clear()
    }

    @Test
    fun aCallWithADropRecordCountsAsAnError() {
        val now = System.currentTimeMillis() / 1000 * 1000
        Robolectric.setupContentProvider(CallLogProvider::class.java, CallLog.AUTHORITY)
        CallLogProvider.calls.add(arrayOf(now - 3_600_000, 120L, CallLog.Calls.OUTGOING_TYPE, CallLog.Calls.FEATURES_VOLTE))
        CallLogProvider.calls.add(arrayOf(now - 7_200_000, 30L, CallLog.Calls.INCOMING_TYPE, 0))
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        MainReportDatabaseManager.communicationList.add(format.format(now - 3_600_000 + 60_000) + "\tDROP\t{\"CAUSE\":\"16\"}")

        val result = runBlocking { CallDrop().probe(app, false) } as CallDrop.ResultCallDrop
        assertEquals("Check1", result.result)
        assertEquals("2", result.callDropInfo.getTotal_Call())
        assertEquals("1", result.callDropInfo.getTotal_error())
        assertEquals("1", result.callDropInfo.getFourG_dialedCount())
        assertEquals("1", result.callDropInfo.getFourG_error())
        assertEquals("1", result.callDropInfo.getThreeG_receivedCount())
        assertEquals("0", result.callDropInfo.getThreeG_error())
        assertEquals("1", result.list[0].callEndType)
        assertEquals("2", result.list[1].callEndType)
    }

    @Test
    fun callDropIsNotAvailableWithoutACallLogOrOnWifiOnlyDevices() {
        assertEquals("N/A", (runBlocking { CallDrop().probe(app, false) } as CallDrop.ResultCallDrop).result)
        Robolectric.setupContentProvider(CallLogProvider::class.java, CallLog.AUTHORITY)
        WifiOnlySetting.isWifiOnly = true
        assertEquals("N/A", (runBlocking { CallDrop().probe(app, false) } as CallDrop.ResultCallDrop).result)
    }

    @Test
    fun batteryLifeReportsTheCycleCountAndHealth() {
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_CYCLE_COUNT, 321))
        val batteryManager = app.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_STATE_OF_HEALTH, 87)
        val life = runBlocking { BatteryLife().probe(app, false) } as DataBatteryLife
        assertEquals(321, life.cycle)
        assertEquals(87, life.bsoh)
        assertEquals(-1, life.level)
    }

    private fun barometer(pressure: Float?): String {
        val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE)
        shadowOf(sensorManager).addSensor(sensor)
        return runBlocking {
            val check = async(Dispatchers.Default) { BarometerCheck().probe(app, false) }
            if (pressure != null) {
                Thread.sleep(700)
                shadowOf(sensorManager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(pressure)).build())
            }
            (check.await() as ResultBarometer).result
        }
    }

    @Test
    fun barometerPassesFromThreeHundredToTwelveSixtyHectopascal() {
        val features = File("target/device-shell/pm/features")
        features.parentFile.mkdirs()
        features.delete()
        assertEquals("N/A", barometer(1013f))

        features.writeText("feature:android.hardware.sensor.barometer\n")
        assertEquals("Pass", barometer(1013f))
        assertEquals("Check1", barometer(250f))
        assertEquals("Check1", barometer(null))
        features.delete()
    }

    private fun cacheUsage(cacheBytes: Long): CacheUsage.ResultCacheUsage {
        val appOps = app.getSystemService(Context.APP_OPS_SERVICE) as android.app.AppOpsManager
        shadowOf(appOps).setMode(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.packageName, android.app.AppOpsManager.MODE_ALLOWED)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val info = android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply {
                packageName = "com.example.cache"
                name = "Main"
                applicationInfo = android.content.pm.ApplicationInfo().apply {
                    packageName = "com.example.cache"
                    storageUuid = android.os.storage.StorageManager.UUID_DEFAULT
                }
            }
        }
        shadowOf(app.packageManager).removeResolveInfosForIntent(launcher, "com.example.cache")
        shadowOf(app.packageManager).addResolveInfoForIntent(launcher, info)
        val statsManager = app.getSystemService(android.app.usage.StorageStatsManager::class.java)
        val stats = android.app.usage.StorageStats()
        org.robolectric.util.ReflectionHelpers.setField(stats, "cacheBytes", cacheBytes)
        shadowOf(statsManager).addStorageStats(android.os.storage.StorageManager.UUID_DEFAULT, "com.example.cache", android.os.Process.myUserHandle(), stats)
        // this app's own launcher entry, with an empty cache
        shadowOf(statsManager).addStorageStats(android.os.storage.StorageManager.UUID_DEFAULT, app.packageName, android.os.Process.myUserHandle(), android.app.usage.StorageStats())
        return runBlocking { CacheUsage().probe(app, false) } as CacheUsage.ResultCacheUsage
    }

    @Test
    fun appCachesAboveTwoGigabytesAreChecked() {
        assertEquals("Pass", cacheUsage(2L * 1024 * 1024 * 1024).result)
        val result = cacheUsage(2L * 1024 * 1024 * 1024 + 1)
        assertEquals("Check2", result.result)
        assertEquals(1, result.appList.size)
    }

    @Test
    fun softwareUpdateFollowsTheUpdateAgentsLastAnswer() {
        fun version(answer: Int): String {
            FOTAVersionChecker.lastResult = answer
            return (runBlocking { FOTAVersionChecker().probe(app, false) } as FOTAVersionChecker.ResultFOTAVersion).result
        }
        assertEquals("N/A", version(FOTAVersionChecker.RESULT_NOT_RECEIVED))
        assertEquals("N/A", version(FOTAVersionChecker.RESULT_FAILED))
        assertEquals("Pass", version(FOTAVersionChecker.RESULT_NO_UPDATABLE))
        assertEquals("Check2", version(1))
        FOTAVersionChecker.lastResult = FOTAVersionChecker.RESULT_NOT_RECEIVED
    }
}
