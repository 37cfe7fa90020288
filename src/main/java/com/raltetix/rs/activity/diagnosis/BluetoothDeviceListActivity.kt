/*
 * Shows paired and discovered Bluetooth devices whose names match fixed substrings, lets the user
 * switch Bluetooth and scan, and answers a request passed in the "DiagnosisHearableRequest" intent
 * extra. One BroadcastReceiver, registered in onCreate for six Bluetooth actions, feeds found,
 * bonded and connected devices through addDevice and refreshBondedDevices into the devices list
 * that DeviceAdapter draws. refreshBondedDevices also stores a connected matching device in
 * selectedDevice and reports on or off through sendMessage, so it must run before the request
 * extra is handled. The extra is parsed into diagnosisTypes, and a consent dialog is shown only
 * when a device is selected. connectDevice opens an RFCOMM socket, waits for data and answers a
 * "getDiagnosisCode" read with diagnosisTypes as JSON.
 */
package com.raltetix.rs.activity.diagnosis

import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raltetix.rs.activity.RCAbstractActivity
import com.raltetix.rs.activity.edit.UserActionActivity
import com.raltetix.rs.activity.edit.view.CustomActionBar
import com.raltetix.rs.activity.raltetix.aas2.R
import com.raltetix.rs.net.model.DiagnosisCode
import com.raltetix.sec_diagnosis_report.type.DiagnosisType

import java.nio.charset.Charset
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.JsonHelper
import unnamed.Logger2
import unnamed.ServiceBinder

class BluetoothDeviceListActivity : RCAbstractActivity() {

    /**
     * These views are resolved on first access, so they can only be read after setContentView in
     * onCreate.
     */
    val deviceListView by lazy { findViewById<RecyclerView>(R.id.device_name_list) }
    val btSwitch by lazy { findViewById<Switch>(R.id.bt_switch) }
    val searchButton by lazy { findViewById<ImageButton>(R.id.search_button) }
    val btSwitchText by lazy { findViewById<TextView>(R.id.bt_switch_text) }
    val btSwitchLayout by lazy { findViewById<RelativeLayout>(R.id.bt_switch_layout) }
    val progressBar by lazy { findViewById<ProgressBar>(R.id.progcircle) }

    /**
     * Stays null on hardware without an adapter; onCreate assigns it and onResume retries if it is
     * still null.
     */
    var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Assigned in onCreate before refreshBondedDevices or the receiver can call
     * notifyDataSetChanged on it.
     */
    private lateinit var listAdapter: DeviceAdapter
    /**
     * Holds the last progress dialog from showProgressDialog, so connectDevice can dismiss it from
     * its coroutine.
     */
    internal var dialog: AlertDialog? = null

    /**
     * Set by refreshBondedDevices when a matching bonded device reports connected, and cleared on
     * ACL disconnect or after connectDevice gets a reply; connectDevice's first loop also ends
     * once it is null.
     */
    private var selectedDevice: BluetoothDevice? = null

    private lateinit var actionBar: CustomActionBar
    internal var diagnosisTypes: List<DiagnosisType>? = null

    /**
     * Matched in onActivityResult to recognise the return from the system enable request.
     */
    private val enableRequestCode = 100

    /**
     * Both branches restyle the switch row. Turning on only opens the system enable request when
     * the adapter exists and is off, so when onResume checks the switch for an enabled adapter,
     * only the style changes. Turning off disables the adapter directly.
     */
    var checkedChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked: Boolean ->
            if (isChecked) {
                btSwitchText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.bluetooth_on_text
                    )
                )
                btSwitchLayout.background =
                    ContextCompat.getDrawable(this, R.drawable.toggle_on_box)
                if (bluetoothAdapter != null && !bluetoothAdapter!!.isEnabled) {
                    startActivityForResult(
                        Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                        enableRequestCode
                    )
                }
            } else {
                btSwitchText.setTextColor(ContextCompat.getColor(this, R.color.text_na))
                btSwitchLayout.background =
                    ContextCompat.getDrawable(this, R.drawable.toggle_off_box)
                if (bluetoothAdapter != null) {
                    bluetoothAdapter!!.disable()
                }
            }
        }

    /**
     * The more button opens UserActionActivity through the application context; back does nothing
     * here.
     */
    private fun setupActionBar() {
        actionBar = findViewById(R.id.actionBar)
        actionBar.actionBarCallback = object : CustomActionBar.ActionBarCallback {
            override fun onMoreClicked() {
                startActivity(
                    Intent(
                        this@BluetoothDeviceListActivity.applicationContext,
                        UserActionActivity::class.java
                    )
                )
            }

            override fun onBackClicked() {}
        }
    }

    /**
     * Deduplicates by MAC address, so rediscovering a device does not add a second row. With an
     * empty list the device is added without the scan.
     */
    fun addDevice(device: BluetoothDevice) {
        if (devices.size == 0) {
            devices.add(device)
            return
        }

        for (d in devices) {
            if (d.address == device.address) {
                return
            }
        }
        devices.add(device)
    }

    /**
     * Matching is case-sensitive containment: a name "My Buds" passes, "my buds" does not, and a
     * null name always fails.
     */
    fun isHearableName(name: String?): Boolean {
        if (name == null) return false

        if (name.contains("Buds Pro")) return true
        if (name.contains("Buds Live")) return true
        if (name.contains("Buds+")) return true
        if (name.contains("Buds2")) return true
        if (name.contains("Buds")) return true
        return false
    }


    /**
     * Does nothing when bondedDevices is null, for example without an adapter. An empty bonded set
     * sends off. Otherwise each matching device is added if absent and, when connected, becomes
     * selectedDevice and sends on. Off is sent after the loop only if selectedDevice is still
     * null, and since it is not cleared first, an earlier selection keeps off from being sent.
     */
    fun refreshBondedDevices() {

        val pairedDevices = bluetoothAdapter?.bondedDevices

        if (pairedDevices != null) {
            if (pairedDevices.size == 0) {
                sendMessage(messageOff, 0xf5)
            } else if (pairedDevices.size > 0) {
                for (device in pairedDevices) {
                    if (isHearableName(device.name)) {
                        // contains relies on BluetoothDevice equality, which compares addresses,
                        // and addDevice checks the address again.
                        if (!devices.contains(device)) {
                            Logger2.log("device.address ${device.address}")

                            addDevice(device)
                        }

                        if (isDeviceConnected(device)) {
                            selectedDevice = device
                            sendMessage(messageOn, 0xf5)
                        }
                        listAdapter.notifyDataSetChanged()
                    }
                }
                if (selectedDevice == null) {
                    sendMessage(messageOff, 0xf5)
                }

            }
        }
    }

    /**
     * The dialog cannot be cancelled by the user and is stored in dialog, replacing any earlier
     * reference.
     */
    fun showProgressDialog() {
        val builder = AlertDialog.Builder(this)
        val inflater =
            getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.hearable_dialog, findViewById(R.id.progress_dialog))
        builder.setView(view)
            .setCancelable(false)
        dialog = builder.create()

        dialog?.show()
    }


    /**
     * Shows the consent dialog and then sends command 0xce. Accept closes it, sends 0xcf, shows
     * the progress dialog and launches startHearable. Reject sends 0xfb and 0xcf and shows a
     * toast. Each command is sent only while ServiceBinder reports connected.
     */
    @RequiresApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    fun showChargeRequestDialog(device: BluetoothDevice) {
        val builder = AlertDialog.Builder(this)
        val inflater =
            getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.charge_request, findViewById(R.id.charge_request_dialog))

        view.findViewById<TextView>(R.id.dialogText).text = getString(R.string.hearable_request_des)
        view.findViewById<ImageView>(R.id.imageView).background =
            ContextCompat.getDrawable(this, R.drawable.ic_icon_tutor_hear)
        builder.setView(view)
            .setCancelable(false)
            .setPositiveButton(
                resources.getString(R.string.user_accept),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.cancel()
                    // This progress dialog cannot be cancelled by the user. It is dismissed when
                    // startHearable has sent the results.
                    showProgressDialog()
                    if (ServiceBinder.connected) {
                        ServiceBinder.getInstance(null)
                            .sessionHelper.sendCommand(231, 0xcf)
                    }

                    // scope runs on the main dispatcher and is cancelled in onDestroy, so this
                    // coroutine does not outlive the activity.
                    scope.launch {
                        startHearable(device)
                    }
                })
            .setNegativeButton(
                getString(R.string.user_reject),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.cancel()
                    if (ServiceBinder.connected) {
                        ServiceBinder.instance.sessionHelper.sendCommand(231, 0xfb)

                        ServiceBinder.getInstance(null)
                            .sessionHelper.sendCommand(231, 0xcf)
                    }
                    Toast.makeText(this, R.string.hearable_request_reject_msg, Toast.LENGTH_LONG).show()
                })
        val alert = builder.create()
        alert.show()


        // This runs right after show, before the user chooses, so 0xce always comes before any
        // 0xcf from the buttons.
        if (ServiceBinder.connected) {
            ServiceBinder.getInstance(null)
                .sessionHelper.sendCommand(231, 0xce)
        }
    }

    /**
     * Property initializers run during construction, so scope, devices and receiver declared
     * further down already exist when onCreate uses them.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @RequiresApi(android.os.Build.VERSION_CODES.KITKAT)
    fun connectDevice(device: BluetoothDevice): Job {
        // Runs on the IO dispatcher because connect and stream reads block. The first loop polls
        // once a second and ends when any byte arrives or selectedDevice becomes null; the bytes
        // that end it are only logged. The second loop then polls every 10 ms for a reply.
        return scope.launch(Dispatchers.IO) {
            val socket = device.createInsecureRfcommSocketToServiceRecord(
                UUID.fromString(
                    "00001101-0000-1000-8000-00805F9B34FB"
                )
            )

            try {
                socket.connect()
                Logger2.trace("connectDevice Success")

                while (true) {
                    if (selectedDevice == null) break

                    val inputStream = socket.inputStream


                    val available = inputStream.available()
                    // available() can be 0, giving an empty array, and InputStream.read of a
                    // zero-length array returns 0 at once, so the poll does not block.
                    val bytes = ByteArray(available)
                    inputStream.read(bytes)
                    if (String(bytes).isNotEmpty()) {
                        Logger2.trace("inputStream ${String(bytes)}")
                    }

                    if (bytes.isNotEmpty()) {

                        Logger2.trace("============================bytes.isNotEmpty thread : ${Thread.currentThread()}")
                        break
                    }
                    delay(1000)
                }

                Logger2.trace("InputStream receive on Coroutine Out")
                val inputStream = socket.inputStream
                val outputStream = socket.outputStream

                while (true) {
                    Logger2.trace("InputStream receive on Coroutine thread : ${Thread.currentThread()}")

                    val available = inputStream.available()
                    val bytes = ByteArray(available)
                    inputStream.read(bytes)
                    // The match is on the whole chunk from one read, decoded with the default
                    // charset. diagnosisTypes that were never parsed are written as the JSON text
                    // null.
                    if (String(bytes).isNotEmpty() && String(bytes) == "getDiagnosisCode") {
                        val send = JsonHelper.gson.toJson(diagnosisTypes)
                        outputStream.write(send.toByteArray())
                        Logger2.trace("outputStream write $send")
                    }

                    // Any non-empty chunk ends the exchange, whether or not it was the request.
                    if (String(bytes).isNotEmpty()) {
                        Logger2.trace("inputStream resp ${String(bytes)}")

                        // The dialog and adapter are UI objects, so they are touched on the main
                        // thread. The one-second delay there suspends and does not block the UI.
                        withContext(Dispatchers.Main) {
                            dialog?.dismiss()
                            delay(1000)
                            selectedDevice = null
                            listAdapter.notifyDataSetChanged()
                        }

                        // Leaves the coroutine; the finally block still closes the socket.
                        return@launch
                    }
                    delay(10)
                }

            } catch (ex: Exception) {
                Logger2.trace("connectDevice Exception")
                ex.printStackTrace()
                // A failed connect or stream error dismisses the progress dialog so the user is
                // not left behind a dialog that cannot be cancelled.
                withContext(Dispatchers.Main) {
                    dialog?.dismiss()
                }
            } finally {
                // Close errors are only logged, so cleanup never raises from the coroutine.
                try {
                    socket.close()
                } catch (e: Exception) {
                    Logger2.trace("connectDevice close Exception")
                }
            }
        }
    }


    /**
     * Order matters: the layout before any lazy view, listAdapter before refreshBondedDevices
     * notifies it, and bluetoothAdapter before refreshBondedDevices reads bondedDevices, else
     * nothing would be listed or selected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.devicelist_activity)
        setupActionBar()

        // Register for broadcasts when a device is discovered
        var filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        this.registerReceiver(receiver, filter)

        filter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        this.registerReceiver(receiver, filter)

        filter = IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        this.registerReceiver(receiver, filter)

        filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        this.registerReceiver(receiver, filter)

        filter = IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED)
        this.registerReceiver(receiver, filter)

        filter = IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        this.registerReceiver(receiver, filter)


        // The wrapper turns off predictive item animations for this list.
        deviceListView.layoutManager = LinearLayoutManagerWrapper(this, LinearLayoutManager.VERTICAL, false)
        listAdapter = DeviceAdapter(devices, this)
        deviceListView.adapter = listAdapter

        btSwitch.setOnCheckedChangeListener(checkedChangeListener)

        searchButton.setOnClickListener {
            doDiscovery()
        }

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        refreshBondedDevices()


        // The extra is removed once read, so it is handled once. The dialog appears only if
        // refreshBondedDevices just found a connected matching device.
        intent.getStringExtra("DiagnosisHearableRequest")?.let { data ->
            intent.removeExtra("DiagnosisHearableRequest")

            parseDiagnosisCodes(data)

            selectedDevice?.let {
                showChargeRequestDialog(it)
            }
        }
    }

    /**
     * Setting isChecked calls checkedChangeListener only when the value changes, which keeps the
     * switch style in step with the adapter.
     */
    override fun onResume() {
        super.onResume()
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        }
        btSwitch.isChecked = bluetoothAdapter?.isEnabled == true
    }

    /**
     * resultCode is ignored; the adapter's actual state decides whether discovery starts.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == enableRequestCode) {
            if (bluetoothAdapter != null) {
                if (bluetoothAdapter!!.isEnabled) {
                    doDiscovery()
                }
            }
        }
    }

    /**
     * Cancelling scope stops connectDevice and any accepted request coroutine; unregisterReceiver
     * drops all six registrations of the one receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (bluetoothAdapter != null) {
            bluetoothAdapter!!.cancelDiscovery()
        }
        unregisterReceiver(receiver)
        scope.cancel()
    }

    /**
     * Needs a non-null bluetoothAdapter. A running scan is cancelled and restarted. The list is
     * cleared and bonded matching devices are reloaded before discovery, and the spinner stays
     * until ACTION_DISCOVERY_FINISHED calls setSearching(false).
     */
    fun doDiscovery() {
        Logger2.log("doDiscovery()")
        if (bluetoothAdapter!!.isDiscovering) {
            // Bluetooth is already in mdoe discovery mode, we cancel to restart it again
            bluetoothAdapter!!.cancelDiscovery()
        }
        devices.clear()
        listAdapter.notifyDataSetChanged()
        refreshBondedDevices()
        setSearching(true)
        // Request discover from BluetoothAdapter
        bluetoothAdapter!!.startDiscovery()
    }


    /**
     * Holds the activity's own devices list instance, so every change there is shown after a
     * notifyDataSetChanged call.
     */
    inner class DeviceAdapter(var devices: ArrayList<BluetoothDevice>, var context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return devices.size
        }

        /**
         * Connected devices get the on colour. Tapping an unbonded device starts bonding, and the
         * resulting ACTION_BOND_STATE_CHANGED broadcast refreshes the list.
         */
        @RequiresApi(android.os.Build.VERSION_CODES.KITKAT)
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as DeviceViewHolder).nameView.text = devices[position].name
            if (this@BluetoothDeviceListActivity.isDeviceConnected(devices[position])) {
                holder.nameView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.bluetooth_on_text
                    )
                );
            } else {
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.c106))
            }

            holder.nameView.setOnClickListener {
                if (devices[position].bondState != BluetoothDevice.BOND_BONDED) {
                    devices[position].createBond()
                }
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflateItem(viewGroup, R.layout.device_list_item)
            return DeviceViewHolder(view)
        }

        /**
         * attachToRoot is false because RecyclerView attaches item views itself.
         */
        fun inflateItem(group: ViewGroup, layout: Int): View {
            val context = group.context
            val inflater = context.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            return inflater.inflate(layout, group, false)
        }
    }

    class LinearLayoutManagerWrapper : LinearLayoutManager {
        constructor(context: Context) : super(context)

        constructor(context: Context, orientation: Int, reverseLayout: Boolean) :
            super(context, orientation, reverseLayout)

        constructor(
            context: Context,
            attrs: AttributeSet,
            defStyleAttr: Int,
            defStyleRes: Int
        ) : super(context, attrs, defStyleAttr, defStyleRes)

        /**
         * Returning false means RecyclerView runs no predictive pre-layout pass for item
         * animations.
         */
        override fun supportsPredictiveItemAnimations(): Boolean {
            return false
        }
    }


    class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById(R.id.bt_name)

    }

    /**
     * The single list behind DeviceAdapter; it is changed only from main-thread callbacks: the
     * receiver, refreshBondedDevices and doDiscovery.
     */
    private val devices = ArrayList<BluetoothDevice>()
    /**
     * Text payloads for sendMessage with id 0xf5: on when a matching device is connected, off when
     * none is, unknown while the adapter is turning off.
     */
    private val messageOn = "1"
    private val messageOff = "0"
    private val messageUnknown = "-1"

    /**
     * Runs on the main thread, so it can change devices and the adapter directly. Found,
     * discovery-finished, bond and ACL-connected events refresh the list; ACL disconnects and
     * adapter state changes are handled below.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Logger2.log("action : $action")
            if (BluetoothDevice.ACTION_FOUND == action) {
                // When discovery finds a device
                // Get the BluetoothDevice object from the Intent
                val device: BluetoothDevice? =
                    intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)


                // A null device has a null name, which isHearableName rejects, so the !! below
                // only runs on a non-null device.
                if (isHearableName(device?.name)) {
                    Logger2.log("Add Device List : ${device!!.name}")
                    Logger2.log("Add Device List : ${device.address}")
                    addDevice(device)
                    listAdapter.notifyDataSetChanged()
                }

                Logger2.log("device Name :  ${device?.name}")
                Logger2.log("device address :  ${device?.address}")


            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                Logger2.log("ACTION_DISCOVERY_FINISHED")
                setSearching(false)
                refreshBondedDevices()
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED == action) {
                Logger2.log("ACTION_BOND_STATE_CHANGED")
                refreshBondedDevices()
            } else if (action == BluetoothDevice.ACTION_ACL_CONNECTED) {
                Logger2.log("ACTION_ACL_CONNECTED")
                refreshBondedDevices()
            }

            else if (action == BluetoothDevice.ACTION_ACL_DISCONNECTED) {
                val device: BluetoothDevice? =
                    intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)

                // Only the selected device's disconnect sends off and clears the selection; other
                // disconnects are ignored.
                if (selectedDevice != null && selectedDevice == device) {
                    sendMessage(messageOff, 0xf5)
                    selectedDevice = null
                    listAdapter.notifyDataSetChanged()
                }
            } else if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // Only STATE_OFF and STATE_TURNING_OFF are handled; STATE_OFF empties the list,
                // while turning on changes nothing here.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                if (state == BluetoothAdapter.STATE_OFF) {
                    Logger2.log("BT STATE_OFF")
                    devices.clear()
                    listAdapter.notifyDataSetChanged()
                } else if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                    Logger2.log("BT STATE_TURNING_OFF")
                    sendMessage(messageUnknown, 0xf5)
                }
            }
        }
    }

    /**
     * Calls a public method named isConnected, looked up by reflection. Any lookup or call failure
     * counts as not connected, which also keeps selectedDevice unset.
     */
    fun isDeviceConnected(device: BluetoothDevice): Boolean {
        return try {
            val m = device.javaClass.getMethod("isConnected")
            m.invoke(device) as Boolean
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Sends nothing while ServiceBinder is disconnected. The text is encoded as UTF-16LE and two
     * zero bytes are appended: "1" becomes 31 00 00 00 (4 bytes) and "-1" becomes 2D 00 31 00 00
     * 00 (6 bytes). Failures are only logged.
     */
    fun sendMessage(message: String, messageId: Int) {
        if (ServiceBinder.connected) {
            try {
                Logger2.trace("sendPacketForViewer")
                Logger2.log("message : $message, MessageId : $messageId")
                val data = message.toByteArray(Charset.forName("UTF-16LE"))
                val sendData = ByteArray(data.size + 2)
                System.arraycopy(data, 0, sendData, 0, data.size)
                ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, messageId, sendData, sendData.size)
            } catch (e: Exception) {
                Logger2.logException(e)
            }
        }
    }

    /**
     * Same steps as onCreate, with bonded devices refreshed first so selectedDevice can be set
     * before the new request is handled. The intent is taken as non-null.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        refreshBondedDevices()

        intent!!.getStringExtra("DiagnosisHearableRequest")?.let { data ->
            intent.removeExtra("DiagnosisHearableRequest")

            parseDiagnosisCodes(data)

            selectedDevice?.let {
                showChargeRequestDialog(it)
            }
        }
    }

    /**
     * Parses in two levels: the outer JSON becomes a DiagnosisCode, and each entry of its codes is
     * parsed again as a DiagnosisType. The result replaces diagnosisTypes as a whole, and parse
     * errors are not caught here.
     */
    fun parseDiagnosisCodes(data: String) {
        val value = JsonHelper.gson.fromJson(data, DiagnosisCode::class.java)

        val list = mutableListOf<DiagnosisType>()
        value.codes.forEach {
            list.add(JsonHelper.gson.fromJson(it, DiagnosisType::class.java))
        }
        diagnosisTypes = list
    }

    /**
     * The spinner and search button swap, so only one is shown at a time.
     */
    fun setSearching(state: Boolean) {
        if (state) {
            progressBar.visibility = View.VISIBLE
            searchButton.visibility = View.GONE
        } else {
            progressBar.visibility = View.GONE
            searchButton.visibility = View.VISIBLE
        }
    }


    companion object {
        var deviceAddress = "device_address"
    }
}
