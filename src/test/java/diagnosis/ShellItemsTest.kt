package diagnosis

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.raltetix.sec_diagnosis_report.module.bigdata.connectivity.BTFullScan
import com.raltetix.sec_diagnosis_report.module.bigdata.connectivity.WifiEvent
import com.raltetix.sec_diagnosis_report.module.bigdata.connectivity.WifiOnOff
import com.raltetix.sec_diagnosis_report.module.bigdata.power.NotificationInfo
import com.raltetix.sec_diagnosis_report.module.bigdata.power.RootingStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Items that parse the output of the device's dumpsys (the stand-in in stubs/bin prints what the
 * run records for a service).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShellItemsTest {
    private val bluetoothDump = File("target/device-shell/dumpsys/bluetooth_manager")
    private val properties = File("target/device-shell/getprop")
    private val wifiDump = File("target/device-shell/dumpsys/wifi")
    private val notificationDump = File("target/device-shell/dumpsys/notification")

    @After
    fun tearDown() {
        bluetoothDump.delete()
        properties.delete()
        wifiDump.delete()
        notificationDump.delete()
    }

    @Test
    fun appsThatScanWithLowLatencyAreListed() {
        val app = RuntimeEnvironment.getApplication()
        for (name in listOf("com.example.scanner", "com.example.idle")) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply { packageName = name }
            })
        }
        bluetoothDump.parentFile.mkdirs()
        bluetoothDump.writeText(
            """
            |  com.example.scanner (Unoptimized)
            |    LE scans (started/stopped)         : 12 / 12
            |    Scan time with mode in ms (Opp/LowPower/Balanced/LowLatency): 0/100/200/90000
            |  com.example.idle
            |    LE scans (started/stopped)         : 1 / 1
            |    Scan time with mode in ms (Opp/LowPower/Balanced/LowLatency): 0/0/0/0
            |""".trimMargin())

        val scan = runBlocking { BTFullScan().probe(app, false) } as BTFullScan.ResultBTScan
        assertEquals("Check2", scan.result)
        assertEquals(listOf("com.example.scanner"), scan.list.map { it.packageName })
        assertEquals("01-30", scan.list[0].usageTime)
    }

    @Test
    fun withoutScanningAppsBluetoothScanPasses() {
        val scan = runBlocking { BTFullScan().probe(RuntimeEnvironment.getApplication(), false) } as BTFullScan.ResultBTScan
        assertEquals("Pass", scan.result)
        assertEquals(0, scan.list.size)
    }

    private fun rooting(vararg props: Pair<String, String>): String {
        properties.parentFile.mkdirs()
        properties.writeText(props.joinToString("") { "[${it.first}]: [${it.second}]\n" })
        return (runBlocking { RootingStatus().probe(RuntimeEnvironment.getApplication(), false) } as RootingStatus.ResultRootingStatus).result
    }

    @Test
    fun rootingFollowsTheWarrantyBitAndFlashLock() {
        assertEquals("Pass", rooting("ro.boot.warranty_bit" to "0", "ro.boot.flash.locked" to "1"))
        assertEquals("Fail", rooting("ro.boot.warranty_bit" to "1", "ro.boot.flash.locked" to "1"))
        assertEquals("Fail", rooting("ro.boot.warranty_bit" to "0", "ro.boot.flash.locked" to "0"))
        assertEquals("Pass", rooting("ro.boot.flash.locked" to "1"))
        assertEquals("N/A", rooting())
        assertEquals("N/A", rooting("ro.config.low_ram" to "true", "ro.boot.flash.locked" to "1"))
    }

    @Test
    fun rootingIsNotAvailableOnTheT585Tablet() {
        org.robolectric.shadows.ShadowBuild.setModel("SM-T585")
        assertEquals("N/A", rooting("ro.boot.warranty_bit" to "0", "ro.boot.flash.locked" to "1"))
    }

    @Test
    fun wifiSwitchesOfTheLastWeekAreListedWithTheAppThatMadeThem() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.toggler"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.toggler"; name = "Toggler" }
        })
        val format = java.time.format.DateTimeFormatter.ofPattern("yy/MM/dd HH:mm:ss")
        val recent = java.time.LocalDateTime.now().minusDays(1).withNano(0)
        val old = java.time.LocalDateTime.now().minusDays(30)
        wifiDump.parentFile.mkdirs()
        wifiDump.writeText(
            """
            |Wi-Fi is enabled
            |Wi-Fi api call history:
            |${old.format(format)} setWifiEnabled(false) uid=10100:com.example.toggler
            |${recent.format(format)} setWifiEnabled(false) uid=10100:com.example.toggler
            |${recent.format(format)} setWifiAPEnabled(true) uid=10100:com.example.unknown
            |Wi-Fi scan results:
            |""".trimMargin())

        val onOff = runBlocking { WifiOnOff().probe(app, false) } as WifiOnOff.ResultWifiOnOff
        assertEquals("Pass", onOff.result)
        // the month-old switch is out of range; the uninstalled app's hotspot switch is left out
        assertEquals(1, onOff.list.size)
        assertEquals("com.example.toggler", onOff.list[0].packageName)
        assertEquals("0", onOff.list[0].onOff)
    }

    @Test
    fun wifiControllerEventsAreListed() {
        val stamp = java.time.LocalDateTime.now().minusDays(1).withNano(0)
        wifiDump.parentFile.mkdirs()
        wifiDump.writeText(
            """
            |WifiController
            |${stamp.format(java.time.format.DateTimeFormatter.ofPattern("MM-dd HH:mm:ss"))}.725 wlan0 event CTRL-EVENT-CONNECTED - Connection to 00:11:22:33:44:55 completed
            |""".trimMargin())

        val events = runBlocking { WifiEvent().probe(RuntimeEnvironment.getApplication(), false) } as WifiEvent.ResultWifiEvent
        assertEquals(listOf("WIFI_EVENT_AP_CON"), events.list.map { it.event })
    }

    @Test
    fun theLastNotificationIsListedWithItsPostCount() {
        notificationDump.parentFile.mkdirs()
        notificationDump.writeText(
            """
            |  NotificationRecord(0x0a1b2c3d: pkg=com.example.game user=UserHandle{0} id=1)
            |    seen=true
            |    mCreationTimeMs=1797469200000 (2026-12-17 01:00:00.000)
            |post_frequency {pkg=com.example.game,count=3}
            |""".trimMargin())

        val info = runBlocking { NotificationInfo().probe(RuntimeEnvironment.getApplication(), false) } as NotificationInfo.ResultNotificationInfo
        assertEquals(1, info.listNoti.size)
        assertEquals("com.example.game", info.listNoti[0].packageName)
        assertEquals("3", info.listNoti[0].count)
    }
}
