package hearable

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.raltetix.sec_diagnosis_report.module.hearable.HearableAddressHolder
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import standin.buds.BudsEarbuds
import unnamed.DeviceConfig
import unnamed.HearableManager

/**
 * Bonded, connected Buds whose RFCOMM socket (Robolectric's shared socket) is answered by the
 * stand-in earbuds.
 */
object BudsTestSupport {
    const val ADDRESS = "AA:BB:CC:DD:EE:01"

    fun context(): Application = RuntimeEnvironment.getApplication()

    fun connectedBuds(name: String, setup: (BudsEarbuds) -> Unit = {}): Pair<BluetoothDevice, BudsEarbuds> {
        HearableManager.instance = null
        DeviceConfig.instance = null
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(ADDRESS)
        shadowOf(device).setName(name)
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(device).setConnected(true)
        shadowOf(adapter).setBondedDevices(setOf(device))
        val socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))
        val earbuds = BudsEarbuds(name)
        setup(earbuds)
        earbuds.start(shadowOf(socket).outputStreamSink, shadowOf(socket).inputStreamFeeder)
        HearableAddressHolder.btAddress = device.address
        return Pair(device, earbuds)
    }

    /**
     * Runs block on the main dispatcher and lets the main looper run until it ends.
     */
    fun <T> runOnMain(timeoutMs: Long = 20000, block: suspend () -> T): T {
        var result: Result<T>? = null
        val job = CoroutineScope(Dispatchers.Main).launch { result = runCatching { block() } }
        idleUntil(timeoutMs) { result != null }
        job.cancel()
        return result?.getOrThrow() ?: throw AssertionError("no result within $timeoutMs ms")
    }

    fun idleUntil(timeoutMs: Long = 20000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
