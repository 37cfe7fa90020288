/*
 * Runs a charging check on screen. Battery broadcasts and the sticky battery intent fill the plug
 * type, charger type and current fields, and these fields set both the views and a Pass, Check1 or
 * N/A verdict. A state value moves from disconnected to screen-off when a non-USB charger appears,
 * and that lets startChargeDiagnosis launch a coroutine. The coroutine sends power-key commands,
 * then polls the battery until the current passes or about 20 seconds go by. It reports a JSON
 * result through the bound service and sets the charged state, after which the receiver stops
 * reacting.
 */
package com.raltetix.rs.activity.diagnosis

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.raltetix.rs.activity.RCAbstractActivity
import com.raltetix.rs.activity.raltetix.aas2.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.nio.charset.Charset
import unnamed.CommandSender
import unnamed.ICommandSender
import unnamed.Logger2
import unnamed.ServiceBinder
import unnamed.DiagnosisLogger

/**
 *  충전 진단
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
class ChargeDiagnosisActivity : RCAbstractActivity() {

    var charging = false
    var batteryLevel: Float = 0F
    var profile = 0
    var typeNormal = 0
    var profileNormal = 0
    /**
     * These extras are not standard BatteryManager keys. When one is absent, getIntExtra leaves
     * the field at -1, and -1 matches no charger type.
     */
    val chargerTypeExtra = "charger_type"
    val voltageExtra = "voltage"
    val currentNowExtra = "current_now"
    var plugType = -1
    var chargerType = -1
    var voltage = -1
    var currentNow = -1
    /**
     * Charger type codes compared with chargerType; typeNormal is 0.
     */
    var typeFast = 1
    var typeSuperFastA = 2
    var typeSuperFastB = 3
    var typeSuperFastC = 4
    var plugAc = BatteryManager.BATTERY_PLUGGED_AC
    var plugUsb = BatteryManager.BATTERY_PLUGGED_USB
    var plugWireless = BatteryManager.BATTERY_PLUGGED_WIRELESS
    /**
     * Profile codes written into profile by getChargeResult and sent as the chargerType field of
     * DA5; profileNormal is 0.
     */
    var profileFast = 1
    var profileSuperFast = 2
    var profileWireless = 3
    /**
     * stateDisconnected shows the connect prompt and stateScreenOff means a diagnosis may run.
     * stateCharged means the result is on screen, and the receiver then ignores further
     * broadcasts.
     */
    private val stateDisconnected = 1
    private val stateScreenOff = 2
    private val stateCharged = 3
    /**
     * Status codes sent with message id 0xfc by sendChargeStatus.
     */
    var codeNotCharging = "0"
    var codeCharging = "1"
    var codeFull = "2"
    var state = stateDisconnected
    private val commandSender: ICommandSender = CommandSender()

    val notConnectView by lazy {
        findViewById<TextView>(R.id.textview_not_connect)
    }

    val chargeTextLayout by lazy {
        findViewById<LinearLayout>(R.id.charge_text_layout)
    }

    val chargeImage by lazy {
        findViewById<ImageView>(R.id.image_charge)
    }

    val chargerInfoView by lazy {
        findViewById<TextView>(R.id.charger_info)
    }

    val resultTextView by lazy {
        findViewById<TextView>(R.id.result_text)
    }

    /**
     * Runs the diagnosis off the main thread and is cancelled in onDestroy. View changes from it
     * therefore go through runOnUiThread.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    private fun startChargeDiagnosis() {
        // Runs only after showChargeState(false) has set stateScreenOff, and not once the battery
        // counts as full, so at most the non-full non-USB case reaches the coroutine.
        if (isChargingNonUsb && state == stateScreenOff && !isBatteryFull) {
            scope.launch {
                delay(2_000L)
                sendCommandsScreenOn()
                delay(5_000L)

                // Counts waited milliseconds, adding 1000 per pass, so the loop makes at most 20
                // passes before giving up. It stops early if the screen turns on or the current
                // falls in the pass range.
                var delay = 0
                while (!isScreenOn && delay < 20_000 && getChargeResult() != "Pass") {
                    // Refreshes the fields from the sticky intent, because the receiver ignores
                    // updates while the coroutine waits.
                    readBatteryStatus()
                    if (getChargeResult() == "Pass") {
                        break
                    } else {
                        delay += 1_000
                    }
                    delay(1_000L)
                    DiagnosisLogger.log("delay : ", delay)
                }
                // Sends the commands only if the screen is now off.
                sendCommandsScreenOff()

                // getChargeResult also sets profile, so it must run before profile is read here.
                // For example, with AC, chargerType 1 and currentNow 3000, this gives result Pass,
                // electricCurrent 3000 and chargerType 1.
                val result = DA5(getChargeResult(), "$currentNow", "$profile")
                val message = Gson().toJson(result).toString()
                Logger2.log("Charge result : $message")
                sendMessage(message, 0xfe)
                // updateChargeViews(true) sets stateCharged and shows the final result text.
                runOnUiThread {
                    updateChargeViews(true)
                }
            }
        }
    }

    /**
     * Picks a current range by plug type and charger type, and sets profile to match. With AC and
     * a normal charger, 800 passes and 600 gives Check1. USB, an unplugged device or an unknown AC
     * charger type returns N/A and leaves profile unchanged.
     */
    fun getChargeResult(): String {
        var result = "N/A"

        if (plugType == plugAc) {
            if (chargerType == typeNormal) {
                result = if (currentNow in 651..2500) "Pass" else "Check1"
                profile = profileNormal
            } else if (chargerType == typeFast) {
                result = if (currentNow in 1001..4000) "Pass" else "Check1"
                profile = profileFast
            } else if (chargerType == typeSuperFastA || chargerType == typeSuperFastB || chargerType == typeSuperFastC) {
                result = if (currentNow in 1001..8800) "Pass" else "Check1"
                profile = profileSuperFast
            }
        } else if (plugType == plugWireless) {
            result = if (currentNow in 701..3550) "Pass" else "Check1"
            profile = profileWireless
        }

        return result
    }

    /**
     * A passing result shows the charger message with its "%d" replaced by currentNow. Any other
     * result shows the check text for wireless or for other plugs.
     */
    private fun getResultMessage(): String {
        var result: String

        if (getChargeResult() == "Pass") {
            result = if (plugType == plugAc) {

                if (chargerType == typeNormal) {
                    // Only a normal AC charger gets the extra info paragraph after its result.
                    getString(R.string.charge_nomal_charger_result).replace(
                        "%d", currentNow.toString()
                    ) + "\n\n" + getString(R.string.charge_nomal_charger_info)
                } else if (chargerType == typeFast) {
                    getString(R.string.charge_fast_charger_result).replace(
                        "%d", currentNow.toString()
                    )
                } else if (chargerType == typeSuperFastA || chargerType == typeSuperFastB || chargerType == typeSuperFastC) {
                    getString(R.string.charge_super_fast_charger_result).replace(
                        "%d", currentNow.toString()
                    )
                } else { // ac
                    getString(R.string.charge_nomal_charger_result).replace(
                        "%d", currentNow.toString()
                    )
                }

            } else if (plugType == plugWireless) {
                getString(R.string.charge_wireless_charger_result).replace(
                    "%d", currentNow.toString()
                )

            } else {
                getString(R.string.charge_nomal_charger_result).replace(
                    "%d", currentNow.toString()
                )
            }
        } else {
            result = if (plugType == plugWireless) {
                getString(R.string.diagnosis_charge_wireless_check) + "\n\n" + getString(R.string.diagnosis_charge_wireless_check_tip)
            } else {
                getString(R.string.charge_check_des) + "\n" + getString(R.string.charge_check_tip)
            }
        }

        return result
    }

    private fun sendCommand(cmd: Int, arg1: Int, arg2: Int, arg3: Int, arg4: Int, arg5: Int) {
        commandSender.send(cmd, arg1, arg2, arg3, arg4, arg5)
    }

    /**
     * USB charging is left out of every diagnosis and status decision.
     */
    private val isChargingNonUsb: Boolean
        get() = charging && plugType != plugUsb

    private val isScreenOn: Boolean
        get() {
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            // isInteractive replaces isScreenOn from API 20 onward.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) pm.isInteractive else pm.isScreenOn
        }

    private fun showNotConnected() {
        // Resetting to disconnected lets the next non-USB broadcast start a new diagnosis.
        state = stateDisconnected
        notConnectView.visibility = View.VISIBLE
        chargeTextLayout.visibility = View.GONE
        chargeImage.background =
            ContextCompat.getDrawable(this@ChargeDiagnosisActivity, R.drawable.ic_image_charge_connect)
    }

    private fun sendCommandsScreenOn() {
        // Sent only when the screen is on, as the command pair 100 then 101 with KEYCODE_POWER.
        if (isScreenOn) {
            sendCommand(100, KeyEvent.KEYCODE_POWER, 0, 0, 0, 0)
            sendCommand(101, KeyEvent.KEYCODE_POWER, 0, 0, 0, 0)
        }
    }

    private fun sendCommandsScreenOff() {
        if (!isScreenOn) {
            sendCommand(100, KeyEvent.KEYCODE_POWER, 0, 0, 0, 0)
            sendCommand(101, KeyEvent.KEYCODE_POWER, 0, 0, 0, 0)
        }
    }

    /**
     * Messages are dropped silently when the service is not bound. Encoding or send errors are
     * logged and not rethrown.
     */
    fun sendMessage(message: String, messageId: Int) {
        Logger2.log("messageID : " + messageId + "  ,message: " + message)
        if (ServiceBinder.connected) {
            try {
                val charset = Charset.forName("UTF-16LE")
                val bytes1: ByteArray = message.toByteArray(charset)

                // two trailing zero bytes terminate the UTF-16 string
                val bytes = ByteArray(bytes1.size + 2)
                System.arraycopy(bytes1, 0, bytes, 0, bytes1.size)
                // For example, a 4-character message gives 8 bytes plus 2, so 10 bytes are sent
                // with command 231.
                ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, messageId, bytes, bytes.size)
            } catch (e: Exception) {
                Logger2.logException(e)
            }
        }
    }

    private fun sendChargeStatus() {
        Logger2.log("chargePlug : $plugType")
        sendMessage(
            if (isChargingNonUsb) {
                // Sends "2" when the battery counts as full, "1" while charging and "0" otherwise,
                // including USB charging.
                if (isBatteryFull) codeFull else codeCharging
            } else codeNotCharging, 0xfc
        )
    }

    @Keep
    data class DA5(var result: String, var electricCurrent: String, var chargerType: String)

    private val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            plugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            chargerType = intent.getIntExtra(chargerTypeExtra, -1)
            voltage = intent.getIntExtra(voltageExtra, -1)
            currentNow = intent.getIntExtra(currentNowExtra, -1)

            Logger2.log("isCharging : $charging")
            DiagnosisLogger.log("chargePlug : ", plugType)
            DiagnosisLogger.log("chargerType : ", chargerType)
            DiagnosisLogger.log("voltage : ", voltage)
            Logger2.log("electricCurrent : $currentNow")

            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // level * 100 is integer math before the float divide, so level 45 and scale 50 give
            // 90.0.
            batteryLevel = level * 100 / scale.toFloat()

            // Reacts only on the edges: plugging in while disconnected, or unplugging while
            // waiting in stateScreenOff.
            if (state == stateDisconnected && isChargingNonUsb) {
                updateChargeViews(false)
                startChargeDiagnosis()
            } else if (state == stateScreenOff && !charging) {
                updateChargeViews(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.charge_diagnosis_activity)

        // Reads current battery values before the first view update, since a broadcast may not
        // arrive at once.
        readBatteryStatus()

        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(batteryReceiver, filter)

        updateChargeViews(false)
        startChargeDiagnosis()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling first stops a pending coroutine before it can touch views or send a result.
        scope.cancel()
        unregisterReceiver(batteryReceiver)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Runs the same refresh as onCreate, so a reused activity can start a new diagnosis if it
        // is in stateScreenOff.
        readBatteryStatus()
        updateChargeViews(false)
        startChargeDiagnosis()
    }

    private fun readBatteryStatus() {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // A null receiver returns the last sticky battery intent without registering anything. If
        // that intent is null, every field falls back to -1 or not charging.
        val batteryIntent = registerReceiver(null, filter)

        val status = batteryIntent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        plugType = batteryIntent?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) ?: -1
        chargerType = batteryIntent?.getIntExtra(chargerTypeExtra, -1) ?: -1
        // voltage is not refreshed here, only in the receiver.
        currentNow = batteryIntent?.getIntExtra(currentNowExtra, -1) ?: -1

        val level = batteryIntent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = batteryIntent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // batteryLevel is only updated when both extras are present.
        if (level != null && scale != null) {
            batteryLevel = level * 100 / scale.toFloat()
        }
    }

    private val isBatteryFull: Boolean
        get() = batteryLevel >= 80F

    private fun showChargeState(shortText: Boolean) {
        notConnectView.visibility = View.GONE
        chargeTextLayout.visibility = View.VISIBLE

        if (plugType == plugAc) {
            if (chargerType == typeNormal) {
                chargeImage.background =
                    ContextCompat.getDrawable(this@ChargeDiagnosisActivity, R.drawable.ic_image_charge_normal)
                // The short text hides the normal charger info paragraph, which getResultMessage
                // adds back on a pass.
                if (shortText)
                    chargerInfoView.text = getString(R.string.charge_nomal_charger)
                else
                    chargerInfoView.text =
                        getString(R.string.charge_nomal_charger) + "\n\n" + getString(R.string.charge_nomal_charger_info)
            } else if (chargerType == typeFast) {
                chargeImage.background =
                    ContextCompat.getDrawable(this@ChargeDiagnosisActivity, R.drawable.ic_image_charge_fast)
                chargerInfoView.text = getString(R.string.charge_fast_charger)
            } else if (chargerType == typeSuperFastA || chargerType == typeSuperFastB || chargerType == typeSuperFastC) {
                chargeImage.background =
                    ContextCompat.getDrawable(this@ChargeDiagnosisActivity, R.drawable.ic_image_charge_fast)
                chargerInfoView.text = getString(R.string.charge_super_fast_charger)
            }
        } else if (plugType == plugWireless) {
            chargeImage.background =
                ContextCompat.getDrawable(this@ChargeDiagnosisActivity, R.drawable.ic_image_charge_wireless)
            chargerInfoView.text = getString(R.string.charge_wireless_charger)
        }

        if (isBatteryFull) {
            // A full battery replaces the charger text and closes the activity 3 seconds later.
            chargerInfoView.text = getString(R.string.diagnosis_battery_full)
            resultTextView.visibility = View.GONE
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                finish()
            }, 3_000)
        } else {
            resultTextView.visibility = View.VISIBLE
        }
        // shortText marks the end of the diagnosis and shows the verdict. Otherwise the screen-off
        // prompt appears, and stateScreenOff permits startChargeDiagnosis.
        if (shortText) {
            state = stateCharged
            resultTextView.text = getResultMessage()
        } else {
            state = stateScreenOff
            resultTextView.text = getString(R.string.charge_screen_off_des)
        }
    }

    private fun updateChargeViews(shortText: Boolean) {
        if (isChargingNonUsb) {
            showChargeState(shortText)
        } else {
            showNotConnected()
        }
        // Runs on every view update, so the service gets the status on every state change, on
        // create and on each new intent.
        sendChargeStatus()
    }
}
