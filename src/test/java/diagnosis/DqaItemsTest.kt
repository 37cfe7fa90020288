package diagnosis

import android.app.Application
import android.content.ContentValues
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import com.raltetix.sec_diagnosis_report.diagnosis.bigdata.connectivity.BluetoothChipsetStatus
import com.raltetix.sec_diagnosis_report.module.bigdata.charging.ChargingOperation
import com.raltetix.sec_diagnosis_report.module.bigdata.charging.FastChargingOperation
import com.raltetix.sec_diagnosis_report.module.bigdata.connectivity.WiFiConnection
import com.raltetix.sec_diagnosis_report.module.bigdata.communication.MuteButtonTapped
import com.raltetix.sec_diagnosis_report.module.bigdata.communication.SimDetection
import com.raltetix.sec_diagnosis_report.module.bigdata.power.HeatingCausingApp
import com.raltetix.sec_diagnosis_report.module.bigdata.power.ResultHeatingCausingApp
import com.raltetix.sec_diagnosis_report.module.faulty_operation.AccelerometerCheck
import com.raltetix.sec_diagnosis_report.module.faulty_operation.ResultAccelerometer
import com.raltetix.sec_diagnosis_report.module.faulty_operation.ResultProximityLightStatus
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.DqaAgentProvider
import unnamed.BarometerProbe
import unnamed.DataValue
import unnamed.ProximityLightStatusChecker

/**
 * The items graded from the vendor's DQA records: the records go into the DQA agent stand-in,
 * MainReportDatabaseManager loads them as the runner does, and each item grades what it finds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DqaItemsTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // the manager's parsed state is static and never reset by a load
        MainReportDatabaseManager.dataValues.clear()
        MainReportDatabaseManager.bthwErrorCount = 0
        Robolectric.setupContentProvider(DqaAgentProvider::class.java, DqaAgentProvider.AUTHORITY)
        app.contentResolver.delete(Uri.parse("content://${DqaAgentProvider.AUTHORITY}/deletedb"), null, null)
    }

    private fun installAgent(versionCode: Int) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.samsung.android.dqagent"
            this.versionCode = versionCode
            applicationInfo = ApplicationInfo().apply { packageName = "com.samsung.android.dqagent" }
        })
    }

    private fun record(ftn: String, nlg: JSONObject, ts: Long = System.currentTimeMillis()) {
        app.contentResolver.insert(
            Uri.parse("content://${DqaAgentProvider.AUTHORITY}/getdata"),
            ContentValues().apply {
                put("data", DqaAgentProvider.record(ftn, ts, nlg.toString()))
                put("timestamp", ts)
            })
    }

    private fun load() {
        var done = false
        MainReportDatabaseManager(app).loadDqaData({ done = true }, false)
        assertEquals(true, done)
    }

    private fun result(probe: BarometerProbe): DataValue = runBlocking { probe.probe(app, false)!! }

    private fun resultOf(value: DataValue): String = JSONObject(com.google.gson.Gson().toJson(value)).getString("result")

    @Test
    fun withoutTheAgentTheItemsAreNotAvailable() {
        load()
        assertEquals("N/A", resultOf(result(ChargingOperation())))
        assertEquals("N/A", resultOf(result(HeatingCausingApp())))
    }

    @Test
    fun fastChargingErrorsCountFromTwentyOne() {
        installAgent(100)
        record("UUSB", JSONObject().put("M_AFCERR", "20").put("CC_CSHORT", "0"))
        load()
        assertEquals("Pass", resultOf(result(FastChargingOperation())))
        assertEquals("Pass", resultOf(result(ChargingOperation())))

        record("UUSB", JSONObject().put("M_AFCERR", "21").put("CC_SGSHT", "1"))
        load()
        assertEquals("Check2", resultOf(result(FastChargingOperation())))
        assertEquals("Check2", resultOf(result(ChargingOperation())))
    }

    @Test
    fun agentExportPathGivesTheSameRecords() {
        installAgent(320400000)
        record("UUSB", JSONObject().put("M_AFCERR", "42"))
        load()
        assertEquals(true, MainReportDatabaseManager.isDqaAvailable())
        assertEquals("Check2", resultOf(result(FastChargingOperation())))
    }

    @Test
    fun bluetoothChipFailsAfterFiveHundredErrors() {
        installAgent(100)
        repeat(500) { record("BTHW", JSONObject().put("ERROR_REASON", "8")) }
        load()
        assertEquals("Pass", resultOf(result(BluetoothChipsetStatus())))
        record("BTHW", JSONObject().put("ERROR_REASON", "8"))
        load()
        assertEquals("Check2", resultOf(result(BluetoothChipsetStatus())))
    }

    @Test
    fun sensorProbeFailuresFlagOnlyTheirSensor() {
        installAgent(100)
        record("MRSI", JSONObject().put("PROXI_LIGHT_PROBE", "FAIL").put("ACC_PROBE", "SUCCESS").put("ACC_STUCK", "NOT STUCK"))
        load()
        assertEquals("Check2", (result(ProximityLightStatusChecker()) as ResultProximityLightStatus).result)
        assertEquals("Pass", (result(AccelerometerCheck()) as ResultAccelerometer).result)
        record("MRSI", JSONObject().put("ACC_STUCK", "STUCK"))
        load()
        assertEquals("Check2", (result(AccelerometerCheck()) as ResultAccelerometer).result)
    }

    @Test
    fun heatingAppsNeedAHundredAboveTheBatteryAndTypeFive() {
        installAgent(100)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.game"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.game"; name = "Game" }
        })
        record("OVHT", JSONObject().put("OVHT_FG_PKG", "com.example.game").put("OVHT_TYPE_Tot", "5").put("AVG_AP", "429").put("AVG_BAT", "330"))
        load()
        assertEquals("Pass", resultOf(result(HeatingCausingApp())))

        record("OVHT", JSONObject().put("OVHT_FG_PKG", "com.example.game").put("OVHT_TYPE_Tot", "5").put("AVG_AP", "430").put("AVG_BAT", "330"))
        load()
        val heating = result(HeatingCausingApp()) as ResultHeatingCausingApp
        assertEquals("Check2", heating.result)
        assertEquals(1, heating.list.size)
    }

    @Test
    fun wifiConnectionsListTheLastFiveOfTenOrMore() {
        installAgent(100)
        record("DISC", JSONObject().put("apdr", "15").put("ap_oui", "00:11:22"))
        record("DISC", JSONObject().put("apdr", "1500").put("ap_oui", "00:11:33"))
        record("DISC", JSONObject().put("apdr", "9").put("ap_oui", "00:11:44"))
        record("DISC", JSONObject().put("apdr", "10").put("ap_oui", "00:11:55"))
        load()
        val wifi = result(WiFiConnection()) as WiFiConnection.ResultWifiConnection
        assertEquals("Pass", wifi.result)
        // newest first; the oldest record counts too
        assertEquals(listOf("00:11:55", "00:11:33", "00:11:22"), wifi.connectList.map { it.apName })
        assertEquals("1,500", wifi.connectList[1].connectionTime)
    }

    @Test
    fun muteTapsCountOnlyTransmitMutes() {
        installAgent(100)
        val day = java.util.Calendar.getInstance().apply { set(2024, 4, 17, 9, 30) }.timeInMillis
        record("MUTE", JSONObject().put("RXSF", "1"), day)
        load()
        assertEquals("Pass", resultOf(result(MuteButtonTapped())))

        record("MUTE", JSONObject().put("TXSF", "3"), day)
        load()
        val mute = result(MuteButtonTapped()) as MuteButtonTapped.ResultMuteButtonTapped
        assertEquals("Check2", mute.result)
        assertEquals(listOf("2024-05-17"), mute.dates.map { it.date })
    }

    @Test
    fun aShortDischargeReasonDoesNotStopTheLoad() {
        installAgent(100)
        record("BPCN", JSONObject().put("DRSN", "0/2"))
        record("UUSB", JSONObject().put("M_AFCERR", "21"))
        load()
        assertEquals("Check2", resultOf(result(FastChargingOperation())))
    }

    @Test
    fun simDetectionListsNoDatesWithoutSimRecords() {
        installAgent(100)
        record("MUTE", JSONObject().put("RXSF", "1"))
        load()
        val sim = result(SimDetection()) as SimDetection.ResultSimDetection
        assertEquals("Pass", sim.result)
        assertEquals(0, sim.list.size)
    }
}
