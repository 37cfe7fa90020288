package hearable

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.view.View
import android.widget.TextView
import com.raltetix.rs.activity.diagnosis.BluetoothDeviceListActivity
import com.raltetix.rs.activity.diagnosis.DiagnosisResultActivity
import com.raltetix.rs.activity.edit.UserActionActivity
import com.raltetix.rs.activity.raltetix.aas2.R
import hearable.BudsTestSupport.connectedBuds
import hearable.BudsTestSupport.idleUntil
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.SupportServer
import standin.buds.BudsEarbuds
import unnamed.AppConfig
import unnamed.AppState
import unnamed.ConnectionEvents
import unnamed.DeviceUtil
import unnamed.GateInfo
import unnamed.HearableManager
import unnamed.ServiceBinder

/**
 * The agent's Buds diagnosis request, from the device list screen to the results the agent and
 * the Buds results screen get, with the stand-in support server and the stand-in earbuds; and the
 * screen's Bluetooth switch, search and pairing.
 */
@RunWith(RobolectricTestRunner::class)
class BudsDiagnosisJobTest {
    private lateinit var server: SupportServer
    private val serverLog = ByteArrayOutputStream()
    private var earbuds: BudsEarbuds? = null

    @Before
    fun setUp() {
        server = SupportServer(0, 0, PrintStream(serverLog, true))
        server.addCode("123456")
        server.start()
        AppConfig.serverAddress = "127.0.0.1:" + server.httpPort()
        AppConfig.sslConfigurable = false
        AppConfig.defaultSsl = false
        ServiceBinder.releaseInstance()
        ServiceBinder.connected = false
        AppState.hearableResult = null
    }

    @After
    fun tearDown() {
        HearableManager.getInstance(RuntimeEnvironment.getApplication()).disconnect()
        earbuds?.stop()
        // The session ends on its own thread; the next test starts only once it has.
        val binder = ServiceBinder.getInstance(null)
        ServiceBinder.releaseInstance()
        server.stop()
        idleUntil(2000) { binder == null || binder.sessionHelper.state.canInitialize() }
        ServiceBinder.connected = false
    }

    /** Connects to the stand-in server by code and accepts the agreement, up to the running session. */
    private fun runSession() {
        val events = ArrayBlockingQueue<String>(10)
        val errors = HandlerThread("errors").also { it.start() }
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        DeviceUtil.connect(activity, GateInfo.CONNECT_TYPE, "123456", object : ConnectionEvents.ConnectionEventsAdapter() {
            override fun onAgreementRequired() {
                sendAgreement(true)
            }

            override fun onFinished(connected: Boolean) {
                events.add("finished $connected")
            }
        }, object : Handler(errors.looper) {
            override fun handleMessage(msg: Message) {
                events.add("error ${msg.obj}")
            }
        })
        assertEquals("finished true", events.poll(20, TimeUnit.SECONDS))
        idleUntil(30000) { ServiceBinder.connected }
        assertTrue(ServiceBinder.connected)
    }

    private fun agentReceived(line: String): Boolean = serverLog.toString().contains(line)

    private fun startedActivity(className: String): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started: Intent? = null
        idleUntil(30000) {
            started = app.nextStartedActivity
            started != null && started!!.component?.className == className
        }
        assertEquals(className, started?.component?.className)
        return started!!
    }

    @Test
    fun requestedItemsRunOverTheBudsConnectionAndTheResultsGoToTheAgent() {
        runSession()
        earbuds = connectedBuds("Buds Pro (1A2B)").second
        // The agent's console sends the request; the session's dispatcher opens the list with it.
        server.command("""hearable {"codes":["RA1","RA3","RA9","RAC","RAD","RAE","HSD"]}""")
        val request = startedActivity(BluetoothDeviceListActivity::class.java.name)
        val activity = Robolectric.buildActivity(BluetoothDeviceListActivity::class.java, request).setup().get()

        // The connected Buds are reported, then the consent question is asked.
        idleUntil(60000) { agentReceived("APP 231/245") && agentReceived("APP 231/206") }
        assertTrue(agentReceived("APP 231/245 [4 bytes] 1"))
        val consent = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(consent)
        assertEquals(
            activity.getString(R.string.hearable_request_des),
            consent.findViewById<TextView>(R.id.dialogText).text.toString()
        )
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        idleUntil(60000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        val result = AppState.hearableResult
        assertNotNull(result)
        assertTrue(result, result.contains("\"RA1\":{\"result\":\"Pass\",\"l_battery_cycle\":\"120\",\"r_battery_cycle\":\"95\"}"))
        assertTrue(result, result.contains("\"RA3\":{\"result\":\"Pass\""))
        assertTrue(result, result.contains("\"RA9\":{\"result\":\"Pass\",\"left_value\":\"33.5\",\"right_value\":\"34.0\"}"))
        assertTrue(result, result.contains("\"RAE\":{\"result\":\"Pass\",\"equalizerType\":\"BassBoost\""))
        assertTrue(result, result.contains("\"SerialL\":\"R190L00A1B2C\""))
        assertTrue(result, result.contains("\"RAC\":{\"result\":\"N/A\""))
        idleUntil(60000) { agentReceived("APP 231/249") }
        assertTrue(agentReceived("APP 231/207"))
        assertTrue(agentReceived(result))
        assertEquals(UserActionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The Buds results screen lists what was kept.
        val screen = Robolectric.buildActivity(
            DiagnosisResultActivity::class.java,
            Intent(activity, DiagnosisResultActivity::class.java)
                .putExtra(DiagnosisResultActivity.modeExtra, DiagnosisResultActivity.modeHearable)
        ).setup().get()
        assertTrue(screen.recyclerview.adapter!!.itemCount > 0)
    }

    @Test
    fun refusalIsSentToTheAgent() {
        runSession()
        earbuds = connectedBuds("Buds2 (77C1)").second
        val request = Intent(RuntimeEnvironment.getApplication(), BluetoothDeviceListActivity::class.java)
            .putExtra("DiagnosisHearableRequest", """{"codes":["RA1"]}""")
        Robolectric.buildActivity(BluetoothDeviceListActivity::class.java, request).setup()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil(60000) { agentReceived("APP 231/251") && agentReceived("APP 231/207") }
        assertTrue(agentReceived("APP 231/251"))
        assertTrue(agentReceived("APP 231/207"))
        assertTrue(earbuds!!.receivedWithId(BudsEarbuds.MSG_CYCLE_COUNT).isEmpty())
    }

    @Test
    fun switchSearchAndPairing() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val activity = Robolectric.buildActivity(BluetoothDeviceListActivity::class.java).setup().get()

        // Switching off turns Bluetooth off; switching on asks the user to turn it on.
        activity.btSwitch.isChecked = false
        assertFalse(adapter.isEnabled)
        activity.btSwitch.isChecked = true
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivityForResult.intent.action)
        shadowOf(adapter).setEnabled(true)

        // The search starts discovery; a Buds device found is listed, other devices are not.
        activity.searchButton.performClick()
        assertTrue(adapter.isDiscovering)
        assertEquals(View.VISIBLE, activity.progressBar.visibility)
        val found = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02")
        shadowOf(found).setName("Buds Live (0F0F)")
        val speaker = adapter.getRemoteDevice("AA:BB:CC:DD:EE:03")
        shadowOf(speaker).setName("Speaker")
        for (device in listOf(found, speaker)) {
            activity.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        }
        activity.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
        idleUntil(10000) { activity.progressBar.visibility == View.GONE }
        assertEquals(1, activity.deviceListView.childCount)
        val row = activity.deviceListView.getChildAt(0).findViewById<TextView>(R.id.bt_name)
        assertEquals("Buds Live (0F0F)", row.text.toString())

        // Tapping the unpaired row pairs it; once bonded it is one of the bonded devices listed.
        shadowOf(found).setCreatedBond(true)
        row.performClick()
        shadowOf(found).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(adapter).setBondedDevices(setOf(found))
        activity.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, found))
        idleUntil(1000) { false }
        assertEquals(1, activity.deviceListView.childCount)
    }
}
