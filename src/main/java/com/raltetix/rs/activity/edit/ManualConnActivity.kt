/*
 * Runs the manual-connect screen, where the user enters a six-digit access code, and shows
 * call-center help dialogs for the configured country. The connect button, the NumberKeyboard Ok
 * key and one service event all lead to startManualConnect. It checks the network, the canConnect
 * guard and the code length, locks the UI, shows the connecting dialog and passes the code to
 * DeviceUtil.connect with errorHandler and an AgreementCallback. Failures come back through
 * errorHandler and agreement prompts through AgreementCallback; both unlock the UI and reset
 * canConnect. View changes go through handlers bound to the main looper, so a message posted from
 * any thread updates the views on the main thread.
 */
package com.raltetix.rs.activity.edit

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.telephony.TelephonyManager
import android.text.Html
import android.text.InputFilter
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.raltetix.rs.activity.RCAbstractActivity
import com.raltetix.rs.activity.edit.view.CustomActionBar
import com.raltetix.rs.activity.view.NumberKeyboard
import com.raltetix.rs.activity.raltetix.aas2.R
import java.util.regex.Pattern
import unnamed.AppConfig
import unnamed.AppState
import unnamed.CallCenterMovementMethod
import unnamed.ConnectionEvents
import unnamed.ConnectionException
import unnamed.CountryCodes
import unnamed.CustomDialog
import unnamed.DeviceUtil
import unnamed.GateInfo
import unnamed.MainThreadPoster
import unnamed.PopupMenuBuilder
import unnamed.PreferenceStore
import unnamed.ServiceBinder
import unnamed.ServiceEvent
import unnamed.ServiceEventListener
import unnamed.replaceColorCode

/**
 * Implements View.OnClickListener for the connect and back buttons and ServiceEventListener for
 * service-driven connect requests.
 */
class ManualConnActivity : RCAbstractActivity(), View.OnClickListener, ServiceEventListener {

    /**
     * Assigned in initActionBar and read again when the more button builds its popup menu.
     */
    private lateinit var customActionBar: CustomActionBar
    /**
     * Assigned in initViews; setProgressVisible and the more-button check read it, so they must
     * not run before the layout is set.
     */
    private lateinit var progressBar: ProgressBar

    /**
     * showConnectingDialog replaces this reference on each call, and connectingDialogHandler
     * clears it only when it dismisses a dialog that was showing.
     */
    var connectingDialog: AlertDialog? = null
    /**
     * Kept so onConfigurationChanged can rebuild a showing dialog and onStop can dismiss it.
     */
    private var callCenterDialog: AlertDialog? = null
    private var callCenterButtonDialog: AlertDialog? = null

    /**
     * This guards against overlapping connect requests. startManualConnect clears it, and it is
     * set back on a wrong code length, in errorHandler or in onAgreementResult.
     */
    private var canConnect = true

    /**
     * Message 1 means ready and any other value means busy; setUiReady is the only sender.
     */
    @SuppressLint("HandlerLeak")
    private val uiStateHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val ready = msg.what == 1
            if (ready) {
                // This only posts to connectingDialogHandler, so the dialog closes on a later pass
                // of the main loop, after the view updates below.
                setConnectingDialogVisible(false)
            }

            // Views are looked up on every message because initViews calls setContentView again on
            // a configuration change, and a cached reference would point at the old views.
            findViewById<View>(R.id.connect).isEnabled = ready
            findViewById<View>(R.id.manual_backbt).isEnabled = ready
            findViewById<View>(R.id.accesscode).isEnabled = ready
            setProgressVisible(!ready)
        }
    }

    /**
     * Message 1 builds and shows a new connecting dialog; any other value dismisses the current
     * one if it is showing.
     */
    private val connectingDialogHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                showConnectingDialog()
            } else {
                connectingDialog?.let {
                    if (it.isShowing) {
                        it.dismiss()
                        connectingDialog = null
                    }
                }
            }
        }
    }

    /**
     * Any message empties the code field; onAgreementResult sends one before finishing.
     */
    @SuppressLint("HandlerLeak")
    private val clearCodeHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            findViewById<EditText>(R.id.accesscode).setText("")
        }
    }

    /**
     * True when the telephony service reports any phone radio type. It selects Call/Cancel buttons
     * rather than a lone Close button, and whether map-address linking is set.
     */
    private val isPhoneDevice: Boolean
        get() {
            val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return manager.phoneType != TelephonyManager.PHONE_TYPE_NONE
        }

    @get:SuppressLint("ServiceCast")
    private val isNetworkAvailable: Boolean
        get() {
            // Each read has a side effect: when offline it posts an error to errorHandler, which
            // unlocks the UI and sets canConnect back to true.
            val isNetworkAvailable = DeviceUtil.isNetworkAvailable(this)
            if (!isNetworkAvailable) {
                // The exception only serves to build the error message shown to the user
                try {
                    throw ConnectionException(this, 20003, null)
                } catch (e: ConnectionException) {
                    val message = Message.obtain()
                    message.obj = e.message
                    errorHandler.sendMessage(message)
                }
            }

            return isNetworkAvailable
        }

    /**
     * Handed to DeviceUtil.connect as the failure channel. msg.obj must be a String, or the cast
     * throws on the main thread.
     */
    @SuppressLint("HandlerLeak")
    var errorHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val activity = this@ManualConnActivity
            // Posts a ready message rather than changing views directly, so the toast below is
            // shown before the inputs are re-enabled.
            activity.setUiReady(true)
            activity.canConnect = true
            DeviceUtil.showToast(this@ManualConnActivity, msg.obj as String)
        }
    }

    /**
     * true posts 1, which uiStateHandler treats as ready: it hides the
     * connecting dialog, re-enables the inputs and hides the progress bar. false posts 0, which
     * disables the connect button, back button and code field and shows the progress bar.
     */
    fun setUiReady(value: Boolean) {
        if (value) {
            uiStateHandler.sendEmptyMessage(1)
        } else {
            uiStateHandler.sendEmptyMessage(0)
        }
    }

    /**
     * true builds a fresh connecting dialog and false dismisses it, both through
     * connectingDialogHandler.
     */
    private fun setConnectingDialogVisible(value: Boolean) {
        if (value) {
            connectingDialogHandler.sendEmptyMessage(1)
        } else {
            connectingDialogHandler.sendEmptyMessage(0)
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     * Uri.encode escapes characters such as '#' that would otherwise break the tel: URI. A failure
     * to start the dialer, such as no app to handle it, is printed and ignored.
     */
    private fun dialNumber(phone: String) {
        try {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phone))))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Moves focus to the view only when touch exploration is off, so the screen reader's focus is
     * left alone.
     */
    fun blinkAccessibilityHint(view: View) {
        val manager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if (!manager.isEnabled || !manager.isTouchExplorationEnabled) {
            view.requestFocus()
        }
    }

    /**
     * The dialog cannot be cancelled by the user; it closes only through connectingDialogHandler
     * or when onConfigurationChanged rebuilds it.
     */
    private fun showConnectingDialog() {
        val builder = AlertDialog.Builder(this)
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(
            R.layout.connecting_dialog,
            findViewById<View>(R.id.connecting_view) as ViewGroup?
        )
        val connectingImage = dialogView.findViewById<ImageView>(R.id.connecting_img)
        connectingImage.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ic_image_connect))
        builder.setView(dialogView)
        connectingDialog = builder.create()
        connectingDialog?.setCancelable(false)
        connectingDialog?.setTitle(resources.getString(R.string.dialog_title_connect))
        connectingDialog?.show()
    }

    /**
     * Builds the help dialog with its own title, description and buttons in place of AlertDialog's
     * standard ones. The result is stored in callCenterButtonDialog so a configuration change can
     * rebuild it.
     */
    private fun showCallCenterDialog(titleRes: Int, message: CharSequence, cc: String) {
        val builder = AlertDialog.Builder(this)
        val inflate = layoutInflater.inflate(R.layout.callcenter_button_dialog, null)
        val title = inflate.findViewById<TextView>(R.id.dialog_title)
        val desc = inflate.findViewById<TextView>(R.id.dialog_desc)
        val reject = inflate.findViewById<Button>(R.id.btn_reject)
        val confirm = inflate.findViewById<Button>(R.id.btn_confirm)

        builder.setView(inflate)

        // Korean text carries HTML markup, such as the <br> breaks that callCenterText adds, so it
        // is parsed; other languages show the text as plain characters.
        if (cc == "KR-ko" || DeviceUtil.getLanguage(this) == "ko") {
            var parselMessage = message.toString()
            // Any night mode other than MODE_NIGHT_NO, including following the system, swaps the
            // link colour code in the markup.
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
                parselMessage = replaceColorCode(parselMessage, "0072de", "3E91FF")
            }

            // The flags overload of Html.fromHtml exists only from API 24, so older devices use
            // the deprecated single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                desc.text = Html.fromHtml(parselMessage, Html.FROM_HTML_MODE_LEGACY)
            } else {
                desc.text = Html.fromHtml(parselMessage)
            }
        } else {
            desc.text = message.toString()
        }

        // An empty title string hides the title view instead of leaving a blank line.
        val titleString = getString(titleRes)
        if (titleString.isNotEmpty()) {
            title.text = getString(titleRes)
        } else {
            title.visibility = View.GONE
        }

        if (isPhoneDevice) {
            confirm.text = resources.getString(R.string.callcenter_call)
            reject.text = resources.getString(R.string.callcenter_cancel)
        } else {
            confirm.visibility = View.GONE
            inflate.findViewById<View>(R.id.btn_divider).visibility = View.GONE
            reject.text = resources.getString(R.string.common_close)
        }

        val dialog = builder.create()
        dialog.show()

        // Makes the parsed HTML links in the description respond to taps.
        desc.movementMethod = LinkMovementMethod.getInstance()

        confirm.setOnClickListener {
            // The !! requires the current country code to be a key in CountryCodes.countries;
            // showCallCenterFor checks this before calling here.
            val phone = CountryCodes.countries[AppConfig.countryCode]!!
            dialNumber(extractPhoneNumber(phone))

            dialog.dismiss()
        }
        reject.setOnClickListener { dialog.dismiss() }

        callCenterButtonDialog = dialog
    }

    /**
     * Fills two text views with the same message, and updateCallCenterVisibility then shows only
     * one of them depending on the country.
     */
    private fun showCallCenterNumberDialog() {
        val callCenterNumView = View.inflate(this, R.layout.callcenterdiallog, null)
        // A missing country entry falls back to an empty number, so only the intro text is shown.
        val uiMessage = CountryCodes.countries[AppConfig.countryCode] ?: ""

        callCenterDialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.callcenter_title))
            .setView(callCenterNumView)
            .setCancelable(true)
            .setNegativeButton(getString(R.string.callcenter_cancel)) { dialog, _ -> dialog.cancel() }
            .create()

        val dialogMessage = callCenterNumView.findViewById<TextView>(R.id.callcentertextview)
        val dialogMessageStatic = callCenterNumView.findViewById<TextView>(R.id.no_bold_callcentertextview)

        val spelled: SpannableString = buildCallCenterMessage(uiMessage)
        // For Korean, the <br> that buildCallCenterMessage inserts must go through Html.fromHtml
        // to become a line break.
        if (DeviceUtil.getLanguage(this) == "ko") {
            dialogMessage.text = Html.fromHtml(spelled.toString())
            dialogMessageStatic.text = Html.fromHtml(spelled.toString())
        } else {
            dialogMessage.setText(spelled, TextView.BufferType.SPANNABLE)
            dialogMessageStatic.setText(spelled, TextView.BufferType.SPANNABLE)
        }

        // Phone-number links are added to both views, and each view gets a movement method that is
        // given the dialog.
        callCenterDialog?.let {
            linkifyCallCenter(dialogMessageStatic, spelled, it)
            linkifyCallCenter(dialogMessage, spelled, it)
        }

        updateCallCenterVisibility(AppConfig.countryCode, dialogMessage, dialogMessageStatic)

        if (!isPhoneDevice) {
            dialogMessageStatic.autoLinkMask = Linkify.MAP_ADDRESSES
            dialogMessage.autoLinkMask = Linkify.MAP_ADDRESSES
        }

        callCenterDialog?.show()
    }

    /**
     * Clears the code, goes to AgreePage and closes this screen, so returning does not land back
     * here.
     */
    private fun openAgreePage() {
        findViewById<EditText>(R.id.accesscode).setText("")
        startActivity(Intent( this, AgreePage::class.java))
        finish()
    }

    /**
     * Returns the first run of digits and dial characters found in the text. For example, "Call
     * 1234 5678" gives "1234 5678", and text with no digits gives an empty string.
     */
    private fun extractPhoneNumber(uiMessage: String): String {
        val matcher = Pattern.compile("[0-9\\s-*#]+[0-9\\s-]").matcher(uiMessage)
        return if (matcher.find()) {
            matcher.group()
        } else ""
    }

    /**
     * Three cases: IE-en appends fixed contact lines; Korean joins with <br> because
     * showCallCenterDialog parses it as HTML; any other country appends its CountryCodes entry
     * after a blank line.
     */
    private val callCenterText: String
        get() = if (AppConfig.countryCode == "IE-en") {
            getString(R.string.callcenter_text) + "\n\nIRELAND\n \u00B7 0000 000000\n \u00B7 Monday - Saturday: 9am - 6pm"
        } else if (DeviceUtil.getLanguage(this) == "ko") {
            (getString(R.string.callcenter_text)
                    + "<br><br>" + getString(R.string.callcenter_working_hour)
                    + "<br>" + getString(R.string.callcenter_working_hour_des))
        } else {
            resources.getString(R.string.callcenter_text) + "\n\n" + CountryCodes.countries[AppConfig.countryCode]
        }

    /**
     * CL-es, PE-es and CO-es use the callcenter_message string; every other country uses
     * callcenter_text. The separator is <br> for Korean and a newline otherwise.
     */
    private fun buildCallCenterMessage(uiMessage: String): SpannableString {
        val specialCountries = arrayOf("CL-es", "PE-es", "CO-es")
        return if (listOf(*specialCountries).contains(AppConfig.countryCode)) {
            SpannableString(getString(R.string.callcenter_message) + "\n" + uiMessage)
        } else if (DeviceUtil.getLanguage(this) == "ko") {
            SpannableString(getString(R.string.callcenter_text) + "<br>" + uiMessage)
        } else {
            SpannableString(getString(R.string.callcenter_text) + "\n" + uiMessage)
        }
    }

    /**
     * Closes the screen when ServiceBinder.getInstance(null) returns null.
     */
    private fun finishIfNotReady() {
        if (ServiceBinder.getInstance(null) == null) {
            finish()
        }
    }

    /**
     * Runs from onCreate and again on every configuration change. setContentView inflates new
     * views each time, so text typed in the code field is not carried over.
     */
    private fun initViews() {
        setContentView(R.layout.manualconn)
        initActionBar()

        progressBar = findViewById<ProgressBar>(R.id.progcircle)
        val codeView = findViewById<EditText>(R.id.accesscode)
        blinkAccessibilityHint(codeView)
        // The on-screen NumberKeyboard writes its keys into the code field.
        findViewById<NumberKeyboard>(R.id.number_keyboard).setEditText(codeView)

        findViewById<View>(R.id.connect).setOnClickListener(this)
        findViewById<View>(R.id.manual_backbt).setOnClickListener(this)

        // Caps the field at six characters. Spaces count toward the six, and startManualConnect
        // strips them, so "12 345" becomes "12345" and fails the length check.
        codeView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
    }

    /**
     * Countries in this list get the number dialog from showCallCenterNumberDialog.
     */
    private fun isCallCenterNumberCountry(country: String): Boolean {
        val numberCountries = arrayOf(
            "BR-pt", "NL-nl", "BE-nl", "GB-en", "RU-ru", "NG-en", "CL-es", "PE-es", "CO-es", "MA-fr"
        )
        return listOf(*numberCountries).contains(country)
    }

    /**
     * Countries in this list get the button dialog with the callcenter_message text followed by
     * their number.
     */
    private fun isLatinAmericaCountry(country: String): Boolean {
        val latinCountries = arrayOf(
            "VE-es", "SV-es", "PR-es", "HN-es", "TT-en", "GT-es", "EC-es", "DO-es", "CR-es", "PA-es", "JM-en", "AR-es", "NI-es", "UY-es", "PY-es"
        )
        return listOf(*latinCountries).contains(country)
    }

    /**
     * Does nothing for a country with no CountryCodes entry. Otherwise the number list is checked
     * first, then the Latin America list, and every other country falls through to callCenterText.
     * The number is looked up with AppConfig.countryCode, which all callers pass as country.
     */
    private fun showCallCenterFor(country: String) {
        if (CountryCodes.countries.containsKey(country)) {
            if (isCallCenterNumberCountry(country)) {
                showCallCenterNumberDialog()
                return
            }
            if (isLatinAmericaCountry(country)) {
                val text = getText(R.string.callcenter_message)
                val number = CountryCodes.countries[AppConfig.countryCode]
                showCallCenterDialog(R.string.callcenter_title, "$text\n\n$number", country)
                return
            }
            showCallCenterDialog(R.string.callcenter_title, callCenterText, country)
        }
    }

    private fun initActionBar() {
        customActionBar = findViewById(R.id.actionBar)
        val sdkVer = Build.VERSION.SDK
        // Build.VERSION.SDK is the API level as a string; below Honeycomb the custom action bar is
        // hidden and gets no callbacks.
        if (sdkVer.toInt() < Build.VERSION_CODES.HONEYCOMB) {
            customActionBar.visibility = View.GONE
        } else {
            customActionBar.actionBarCallback = object : CustomActionBar.ActionBarCallback {
                override fun onBackClicked() {
                    openAgreePage()
                }

                override fun onMoreClicked() {
                    // The progress bar is visible while a connect is in progress, so the menu
                    // cannot open during that time.
                    if (!progressBar.isShown) {
                        showActionMenu()
                    }
                }
            }
        }
    }

    /**
     * The pattern links runs that start with an optional '+' and a digit and have at least six
     * more digit, space or dial characters, as long as the run does not follow other non-space
     * text; "+82 1588 0000" is linked as one number. The second call adds links to the span object
     * rather than to the view.
     */
    private fun linkifyCallCenter(view: TextView, spelled: SpannableString, dialog: AlertDialog) {
        Linkify.addLinks(view, Pattern.compile("(?<!\\S)(\\+?[0-9][0-9\\s\\-()#*]{6,})"), "tel:")
        Linkify.addLinks(spelled, Linkify.PHONE_NUMBERS)

        CallCenterMovementMethod(dialog).also { view.setMovementMethod(it) }
    }

    /**
     * With AppState.useAboutMenu the menu has only About; otherwise it has Settings and About.
     * Each item sets AutoConnActivity.aboutShown before starting its screen.
     */
    private fun showActionMenu() {
        val moreButton = customActionBar.findViewById<View>(R.id.actionBarMoreButton)
        val menu = if (AppState.useAboutMenu) {
            PopupMenuBuilder.Builder(this).apply {
                anchorView = moreButton
                addItemWithoutIcon(R.id.item_about, getString(R.string.menu_about)) { _ ->
                    AutoConnActivity.aboutShown = true
                    startActivity(Intent(this@ManualConnActivity, AboutActivity::class.java))
                }
            }.build()
        } else {
            PopupMenuBuilder.Builder(this).apply {
                anchorView = moreButton
                addItemWithoutIcon(R.id.item_setting, getString(R.string.menu_setting)) { _ ->
                    AutoConnActivity.aboutShown = true
                    startActivity(Intent(this@ManualConnActivity, SettingActivity::class.java))
                }
                addItemWithoutIcon(R.id.item_about, getString(R.string.menu_about)) { _ ->
                    AutoConnActivity.aboutShown = true
                    startActivity(Intent(this@ManualConnActivity, AboutActivity::class.java))
                }
            }.build()
        }.also { it.show() }
    }

    /**
     * The network check runs before the canConnect guard, so an offline attempt is reported even
     * while the guard is clear and never claims it.
     */
    fun startManualConnect() {
        if (!isNetworkAvailable) return

        if (!canConnect) return
        canConnect = false

        val codeView = findViewById<EditText>(R.id.accesscode)
        val accessCode = codeView.text.toString()

        // Strips all whitespace before checking the length, so "123 456" would count as six
        // digits.
        val code = Regex("\\p{Space}").replace(accessCode, "")
        if (code.length != 6) {
            DeviceUtil.showToast(this, getString(R.string.manual_codelength))
            canConnect = true
            return
        }

        // The UI is locked before the request starts. It is unlocked only by errorHandler, by
        // onAgreementResult, or by isNetworkAvailable's error path.
        setUiReady(false)

        setConnectingDialogVisible(true)

        // Failures come back through errorHandler; agreement prompts and results come through the
        // AgreementCallback.
        DeviceUtil.connect(this, GateInfo.CONNECT_TYPE, code, AgreementCallback(), errorHandler)
    }

    /**
     * INVISIBLE keeps the bar's layout space, so the screen does not shift when it appears.
     */
    private fun setProgressVisible(value: Boolean) {
        if (value) {
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.INVISIBLE
        }
    }

    /**
     * Countries in the exclude list show the static text view and hide the other one; all other
     * countries show the reverse.
     */
    private fun updateCallCenterVisibility(country: String, dialogMessage: View, dialogMessageStatic: View) {
        val excludeCountries = arrayOf("GB-en", "NG-en", "CL-es", "PE-es", "CO-es")
        if (listOf(*excludeCountries).contains(country)) {
            dialogMessage.visibility = View.GONE
            dialogMessageStatic.visibility = View.VISIBLE
        } else {
            dialogMessage.visibility = View.VISIBLE
            dialogMessageStatic.visibility = View.GONE
        }
    }

    override fun onClick(view: View) {
        if (view.id == R.id.connect) {
            startManualConnect()
        } else if (view.id == R.id.manual_backbt) {
            openAgreePage()
        }
    }

    /**
     * This override runs only for configuration changes the activity handles itself, so the layout
     * and any showing dialogs are rebuilt here to pick up the new resources. Each showing help
     * dialog is cancelled and triggers its own showCallCenterFor call.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initViews()
        val listUiState: MutableList<AlertDialog?> = mutableListOf(callCenterButtonDialog, callCenterDialog)
        listUiState.forEach {
            if (it?.isShowing == true) {
                it.cancel()
                showCallCenterFor(AppConfig.countryCode)
            }
        }

        // A showing connecting dialog is replaced with a new one; its handler is not involved, so
        // the connect state stays the same.
        val isShowing = connectingDialog?.isShowing ?: false
        if (isShowing) {
            connectingDialog?.cancel()
            showConnectingDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The log tag is set before super.onCreate, presumably so that any logging during
        // base-class setup uses it.
        setLogTag("ManualConnActivity")
        super.onCreate(savedInstanceState)
        // NumberKeyboard's Ok key reaches this screen through PreferenceStore.activity.
        PreferenceStore.activity = this
        // Back returns to AgreePage only when no service connection exists and no connect attempt
        // is in progress; otherwise it calls goHome.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!ServiceBinder.connected && canConnect) {
                    openAgreePage()
                } else {
                    goHome()
                }
            }
        })

        initViews()

        // finish() does not stop this method, so the steps below still run when the screen is
        // closing.
        finishIfNotReady()

        // CountryCodes.countries must be loaded before showCallCenterFor reads it.
        CountryCodes.load(this.applicationContext)

        // The help dialog opens each time the screen is created, for any country that has an
        // entry.
        showCallCenterFor(AppConfig.countryCode)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // A long press on the menu key is consumed and never reaches the base class.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.isLongPress) return true

        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        // A long press on back is consumed, so only the normal back press handled in onCreate
        // applies.
        return if (keyCode == KeyEvent.KEYCODE_BACK) true else super.onKeyLongPress(keyCode, event)
    }

    override fun onResume() {
        super.onResume()

        // If a connection already exists, the screen goes straight to UserActionActivity and
        // closes.
        if (ServiceBinder.connected) {
            startActivity(Intent(this, UserActionActivity::class.java))
            finish()
        }

        val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val codeView = findViewById<EditText>(R.id.accesscode)
        // SHOW_IMPLICIT asks for the soft keyboard for the code field without forcing it.
        manager.showSoftInput(codeView, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onStop() {
        super.onStop()
        // Only the number dialog is dismissed on stop; the button dialog is left as it is.
        if (callCenterDialog?.isShowing == true) callCenterDialog!!.dismiss()
    }

    /**
     * The Ok key of the on-screen NumberKeyboard connects with the code typed so far, like the
     * connect button.
     */
    fun onKeyboardOk() {
        startManualConnect()
    }

    override fun onServiceEvent(event: ServiceEvent) {
        // A service event with kind 101 and code 11 starts the same connect path, subject to the
        // same checks and guard.
        if (event.kind == 101 && event.code == 11) {
            startManualConnect()
        }
    }

    /**
     * An inner class, so it can change this activity's UI state and canConnect directly.
     */
    inner class AgreementCallback : ConnectionEvents.ConnectionEventsAdapter() {
        private fun showAgreementDialog(activity: ManualConnActivity, callback: AgreementCallback) {
            // Only the progress bar is hidden; the inputs stay disabled until onAgreementResult
            // unlocks them.
            activity.setProgressVisible(false)

            val builder = CustomDialog.CustomDialogBuilder(activity)
            builder.setNegativeButton(R.string.user_reject) { dialog, _ -> callback.rejectAgreement(dialog) }
            builder.setPositiveButton(R.string.user_accept) { dialog, _ -> callback.acceptAgreement(dialog) }
            builder.setTitle(R.string.user_agree_title)
            builder.setMessage(R.string.user_agree)

            val dialog = builder.create()
            dialog.show()
        }

        private fun rejectAgreement(dialog: DialogInterface) {
            sendAgreement(false)
            dialog.dismiss()
        }

        private fun acceptAgreement(dialog: DialogInterface) {
            sendAgreement(true)
            dialog.dismiss()
        }

        override fun onAgreementRequired() {
            val activity = this@ManualConnActivity
            // Posted through MainThreadPoster because showing a dialog has to happen on the main
            // thread.
            MainThreadPoster.post { showAgreementDialog(activity, this) }
        }

        override fun onAgreementIgnored() {

        }

        /**
         * Unlocks the UI in both cases. When the user agreed, the code is cleared and the screen
         * closes; canConnect is reset either way, so a refusal allows a new attempt.
         */
        override fun onAgreementResult(agreed: Boolean) {
            setUiReady(true)

            if (agreed) {
                clearCodeHandler.sendEmptyMessage(0)
                finish()
            }

            canConnect = true
        }
    }
}
