package hearable

import android.os.Looper
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager
import com.raltetix.sec_diagnosis_report.module.hearable.HearableBatteryLife
import com.raltetix.sec_diagnosis_report.module.hearable.HearableBtDisconnection
import com.raltetix.sec_diagnosis_report.module.hearable.HearableBluetoothIDCheck
import com.raltetix.sec_diagnosis_report.module.hearable.HearableDeviceInfo
import com.raltetix.sec_diagnosis_report.module.hearable.HearableSettings
import com.raltetix.sec_diagnosis_report.module.hearable.HearableSoundMute
import com.raltetix.sec_diagnosis_report.module.hearable.HearableTemperature
import hearable.BudsTestSupport.connectedBuds
import hearable.BudsTestSupport.context
import hearable.BudsTestSupport.idleUntil
import hearable.BudsTestSupport.runOnMain
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.buds.BudsEarbuds
import unnamed.HearableManager

/**
 * The Buds items run over the SPP connection to the stand-in earbuds and are graded from what the
 * earbuds answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HearableProbesTest {
    private var earbuds: BudsEarbuds? = null

    @After
    fun tearDown() {
        MainReportDatabaseManager.lightInfos.clear()
        MainReportDatabaseManager.cameraInfos.clear()
        HearableManager.getInstance(context()).disconnect()
        earbuds?.stop()
    }

    @Test
    fun batteryLifeReadsCycleCountsAndGradesThem() {
        earbuds = connectedBuds("Buds Pro (1A2B)").second
        val ok = runOnMain { HearableBatteryLife().probe(context(), false) } as HearableBatteryLife.ResultHearableBattery
        assertEquals(HearableBatteryLife.ResultHearableBattery("Pass", "120", "95"), ok)
        assertTrue(earbuds!!.receivedWithId(BudsEarbuds.MSG_CYCLE_COUNT).isNotEmpty())

        earbuds!!.cycleRight = 4012000
        val worn = runOnMain { HearableBatteryLife().probe(context(), false) } as HearableBatteryLife.ResultHearableBattery
        assertEquals(HearableBatteryLife.ResultHearableBattery("Check1", "120", "401"), worn)
    }

    @Test
    fun bluetoothIdCheckOpensTheHiddenModeAndReadsBothSides() {
        earbuds = connectedBuds("Buds2 (77C1)").second
        val result = runOnMain { HearableBluetoothIDCheck().probe(context(), false) } as HearableBluetoothIDCheck.ResultHearableBluetoothID
        assertEquals(HearableBluetoothIDCheck.ResultHearableBluetoothID("Pass", "Pass", "Pass"), result)
        assertTrue(earbuds!!.receivedWithId(BudsEarbuds.MSG_FACTORY_HIDDEN_CMD_MODE).isNotEmpty())
        assertTrue(earbuds!!.receivedWithId(BudsEarbuds.MSG_FACTORY_HIDDEN_CMD_DATA).isNotEmpty())
    }

    @Test
    fun bluetoothIdCheckGivesCheck1ForASideWithoutId() {
        earbuds = connectedBuds("Buds Pro (1A2B)") { it.btIdRight = "" }.second
        val result = runOnMain { HearableBluetoothIDCheck().probe(context(), false) } as HearableBluetoothIDCheck.ResultHearableBluetoothID
        assertEquals(HearableBluetoothIDCheck.ResultHearableBluetoothID("Check1", "Pass", "Check1"), result)
    }

    @Test
    fun temperaturePassesOnlyWithBothSidesFrom20To40() {
        earbuds = connectedBuds("Buds Live (0F0F)").second
        val ok = runOnMain { HearableTemperature().probe(context(), false) } as HearableTemperature.ResultHearableTemperature
        assertEquals(HearableTemperature.ResultHearableTemperature("Pass", "33.5", "34.0"), ok)

        earbuds!!.temperatureRight = "41.0"
        val hot = runOnMain { HearableTemperature().probe(context(), false) } as HearableTemperature.ResultHearableTemperature
        assertEquals(HearableTemperature.ResultHearableTemperature("Check1", "33.5", "41.0"), hot)
    }

    @Test
    fun settingsComeFromTheStatusTheEarbudsPush() {
        earbuds = connectedBuds("Buds Pro (1A2B)").second
        // The first item connects; the status pushed on connection is there for the settings.
        runOnMain { HearableBatteryLife().probe(context(), false) }
        val result = runOnMain { HearableSettings().probe(context(), false) } as HearableSettings.ResultHearableSettings
        assertEquals(
            HearableSettings.ResultHearableSettings(
                "Pass", "BassBoost", "OFF", "AmbientSound", "VolumeUp", "ON", "ON", "OFF", "12",
                "ActiveNoiseCanceling"
            ), result
        )
    }

    @Test
    fun shortStatusPayloadsAreReadOnlyAsFarAsTheyGo() {
        earbuds = connectedBuds("Buds Pro (1A2B)").second
        runOnMain { HearableBatteryLife().probe(context(), false) }
        val manager = HearableManager.getInstance(context())
        // 10 bytes end before the common block's byte 12; 20 bytes before the Pro's bytes 22 and 26.
        manager.messageHandler.obtainMessage(11, ByteArray(10) { 5 }).sendToTarget()
        manager.messageHandler.obtainMessage(11, ByteArray(20) { 7 }).sendToTarget()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7, manager.budsBatteryLevels[0].toInt())
    }

    @Test
    fun earbudsEndingTheirStreamIsALostConnection() {
        val (device, stand) = connectedBuds("Buds Pro (1A2B)")
        earbuds = stand
        runOnMain { HearableBatteryLife().probe(context(), false) }
        val manager = HearableManager.getInstance(context())
        shadowOf(device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).inputStreamFeeder.close()
        idleUntil(5000) { !manager.isConnected }
        assertFalse(manager.isConnected)
    }

    @Test
    fun deviceInfoReadsSerialsAndVersions() {
        earbuds = connectedBuds("Buds Pro (1A2B)").second
        val result = runOnMain { HearableDeviceInfo().probe(context(), false) } as HearableDeviceInfo.ResultHearableDeviceInfo
        assertEquals(
            HearableDeviceInfo.ResultHearableDeviceInfo(
                "Buds Pro (1A2B)", "SM-R190", "R190L00A1B2C", "R190R00A1B2D", "R190XXU0AFB3", "R190XXU0AFB3"
            ), result
        )
    }

    @Test
    fun deviceInfoGivesAnEmptyVersionForAnUnknownTemplate() {
        earbuds = connectedBuds("Buds Pro (1A2B)") { it.versionLeft = byteArrayOf(2, 0x51, 3) }.second
        val result = runOnMain { HearableDeviceInfo().probe(context(), false) } as HearableDeviceInfo.ResultHearableDeviceInfo
        assertEquals("", result.VersionL)
        assertEquals("R190XXU0AFB3", result.VersionR)
    }

    @Test
    fun deviceInfoGivesPlaceholdersForBudsWithoutAName() {
        val (device, stand) = connectedBuds("Buds Pro (1A2B)")
        earbuds = stand
        shadowOf(device).setName(null)
        val result = runOnMain { HearableDeviceInfo().probe(context(), false) }
        assertEquals(HearableDeviceInfo.ResultHearableDeviceInfo("N/A", "N/A", "N/A", "N/A", "N/A", "N/A"), result)
    }

    private fun timeout(time: String, device: String, rss: Double) = MainReportDatabaseManager.LightInfo().apply {
        this.time = time
        susv = device
        bytRes = HearableBtDisconnection.TimeoutType.BT_LINK_SUPERVISION_TIMEOUT.code
        bytRss = rss
    }

    @Test
    fun btDisconnectionGivesCheck2ForADayWithMoreThan20Timeouts() {
        earbuds = connectedBuds("Buds Pro (1A2B)").second
        repeat(20) { MainReportDatabaseManager.lightInfos.add(timeout("2026-12-01 10:%02d".format(it), "Buds Pro (1A2B)", -50.0)) }
        // Weak links and other devices do not count.
        MainReportDatabaseManager.lightInfos.add(timeout("2026-12-01 11:00", "Buds Pro (1A2B)", -70.0))
        MainReportDatabaseManager.lightInfos.add(timeout("2026-12-01 11:00", "Speaker", -40.0))
        val twenty = runOnMain { HearableBtDisconnection().probe(context(), false) } as HearableBtDisconnection.ResultBtDisconnection
        assertEquals(HearableBtDisconnection.ResultBtDisconnection("Pass", listOf(HearableBtDisconnection.DisconnectInfo("20261201", "20"))), twenty)

        MainReportDatabaseManager.lightInfos.add(timeout("2026-12-01 12:00", "buds pro (1a2b)", -60.0))
        val more = runOnMain { HearableBtDisconnection().probe(context(), false) } as HearableBtDisconnection.ResultBtDisconnection
        assertEquals("Check2", more.result)
    }

    private fun playback(time: String, device: String, muteCount: Int, playTime: Int) = MainReportDatabaseManager.CountInfo().apply {
        this.time = time
        imageSensor = device
        countVersion = muteCount
        countType = playTime
    }

    @Test
    fun soundMuteGivesCheck2ForAnHourAbove1000() {
        earbuds = connectedBuds("Buds Pro (1A2B)").second
        MainReportDatabaseManager.cameraInfos.add(playback("2026-12-01 10:05", "Buds Pro (1A2B)", 4000, 1000))
        val quiet = runOnMain { HearableSoundMute().probe(context(), false) } as HearableSoundMute.ResultBTSoundMute
        assertEquals(HearableSoundMute.ResultBTSoundMute("Pass", emptyList()), quiet)

        // 2000 in 4000 gives 1800 an hour.
        MainReportDatabaseManager.cameraInfos.add(playback("2026-12-01 11:05", "Buds Pro (1A2B)", 4000, 2000))
        val muted = runOnMain { HearableSoundMute().probe(context(), false) } as HearableSoundMute.ResultBTSoundMute
        assertEquals(HearableSoundMute.ResultBTSoundMute("Check2", listOf(HearableSoundMute.SoundMuteInfo("2026120111", "2000"))), muted)
    }
}
