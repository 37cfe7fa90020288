/*
 * Runs the help-request screen: a form with a phone number, a reason radio group and a free-text
 * field, which switches into a "connecting" view once a request starts. Network work runs on
 * background threads (request, reserve, connect, end, status, fetch), and results come back
 * through the Handler fields and the public static entry points at the bottom. Those entry points
 * let outside classes read and write the private state (status, errorCode, guid, reserveDesc,
 * progressDialog, cancelled) and trigger dialogs or the next step. The usual path is start button,
 * then RequestThread, then a status code fed to handleStatus, which either shows an error dialog
 * or calls requestConnect to start ConnectThread. A successful link goes through startChatSession,
 * which starts the support and agent services.
 */
package com.raltetix.rs.activity.edit;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.raltetix.rs.service.RemoteApiService;

import java.lang.reflect.Method;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.service.SupportService;
import com.raltetix.util.RsupApplication;

import unnamed.AppState;
import unnamed.AppSettings;
import unnamed.ChatAdapter;
import unnamed.ChatConfig;
import unnamed.PhoneTextWatcher;
import unnamed.FullAgentReserveListener;
import unnamed.ConnectHandler;
import unnamed.DialogHandler;
import unnamed.ReserveHandler;
import unnamed.StatusHandler;
import unnamed.ChatHandler;
import unnamed.TimeoutHandler;
import unnamed.FinishHandler;
import unnamed.CloseHandler;
import unnamed.FetchThread;
import unnamed.CheckedChangeListener;
import unnamed.ConnectThread;
import unnamed.EndThread;
import unnamed.RequestThread;
import unnamed.StatusThread;
import unnamed.ReserveThread;
import unnamed.WaitClickListener;
import unnamed.ReserveClickListener;
import unnamed.OkListener;
import unnamed.MessageOkListener;
import unnamed.ErrorOkListener;
import unnamed.ErrorReserveListener;
import unnamed.WaitListener;
import unnamed.AgentCallback;
import unnamed.AppConfig;
import unnamed.AgentManager;
import unnamed.Logger;
import unnamed.ConnectHelper;

public class HelpConnActivity extends RCAbstractActivity implements View.OnClickListener {
    
    /**
     * Gate for requestAgent. The first call clears it, and no further agent request is sent until
     * enableRequest sets it back to true.
     */
    public boolean canRequest = true;
    /**
     * Holds the reason text, set from outside through setReserveDesc. requestConnect appends the
     * free-text field to this field itself, so the appended text stays in it afterwards.
     */
    private String reserveDesc = "";
    /**
     * Set by either showConnectingDialog variant and reset to null through clearProgressDialog. It
     * is null while no connecting dialog is stored.
     */
    private AlertDialog progressDialog;
    private EditText phoneNumberEdit;
    private RadioGroup reserveGroup;

    private Button cancelButton ;
    private Button startButton ;
    private RelativeLayout helpLayout;
    private LinearLayout connectingLayout;
    
    private RadioButton radioOs ;
    private RadioButton radioSettings ;
    private RadioButton radioBackup;
    private RadioButton radioFirmware ;
    private RadioButton radioKies;
    private RadioButton radioSlowFreeze;
    private RadioButton radioHidden7;
    private RadioButton radioHidden8;
    private RadioButton radioHidden9;
    private RadioButton radioOther ;
    
    private EditText etcEditText;
    private ProgressBar progressCircle;
    
    /**
     * Status codes stored in status, compared in the dialog methods and dispatched by
     * handleStatusCode. STATE_SUCCESS (6) has no case there and is ignored.
     */
    private static final int STATE_CONNECTING = 1;
    
    /**
     * Set to true when the user cancels or jumps to the reservation screen from connecting mode,
     * and reset to false at the start of requestConnect. Outside code reads it through
     * isCancelled.
     */
    private boolean cancelled = false;
    
    /**
     * These listener objects get this activity at field initialisation, before onCreate runs.
     */
    TextWatcher phoneTextWatcher = new PhoneTextWatcher(this);
    
    RadioGroup.OnCheckedChangeListener checkedChangeListener =
        new CheckedChangeListener(this);

    private static final int STATE_NO_AGENT = 2;
    private static final int STATE_FULL_AGENT = 3;
    private static final int STATE_IMPOSSIBLE_TIME = 4;
    private static final int STATE_IMPOSSIBLE = 5;
    private static final int STATE_SUCCESS = 6;
    
    /**
     * Selectors passed to RequestThread. The start button sends REQUEST_NETWORK and
     * startRequestProcess sends REQUEST_RESERVE.
     */
    private static final int REQUEST_START = 1001;
    private static final int REQUEST_WAIT = 1002;
    private static final int REQUEST_RESERVE = 1003;
    private static final int REQUEST_CANCEL = 1004;
    private static final int REQUEST_NETWORK = 1005;
    
    
    /**
     * Both fields change only through the static setters below, and each setter returns the value
     * it just stored.
     */
    private int errorCode;
    private int status;
    
    /**
     * Request identifier. While it is null, openReserveActivity starts nothing.
     */
    public String guid;

    /**
     * Each handler is built around this activity. The ones kept private here reach outside code
     * only through their static getters.
     */
    private Handler connectHandler = new ConnectHandler(this);
    private Handler dialogHandler = new DialogHandler(this);
    private Handler reserveHandler = new ReserveHandler(this);
    private Handler statusHandler = new StatusHandler(this);
    public Handler chatHandler = new ChatHandler(this);
    
    public Handler timeoutHandler = new TimeoutHandler(this);
    public Handler finishHandler = new FinishHandler(this);
    public Handler closeHandler = new CloseHandler(this);
    public int retryCount = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.helpconn);
        cancelButton = (Button)findViewById(R.id.help_cancel);
        startButton = (Button)findViewById(R.id.help_start);
        cancelButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        helpLayout = (RelativeLayout)findViewById(R.id.help_layout);
        connectingLayout = (LinearLayout)findViewById(R.id.help_connecting);
        
        phoneNumberEdit = (EditText)findViewById(R.id.help_phonenumber);
        reserveGroup = (RadioGroup)findViewById(R.id.reserve_group);
        // The checked-change listener is attached before any button text is set, so it is in place
        // for any later selection.
        reserveGroup.setOnCheckedChangeListener(checkedChangeListener);
        progressCircle = (ProgressBar)findViewById(R.id.progcircle);
        
        radioOs = (RadioButton)findViewById(R.id.reserve_radio1);
        radioSettings = (RadioButton)findViewById(R.id.reserve_radio2);
        radioFirmware = (RadioButton)findViewById(R.id.reserve_radio3);
        radioKies = (RadioButton)findViewById(R.id.reserve_radio4);
        radioBackup = (RadioButton)findViewById(R.id.reserve_radio5);
        radioBackup = (RadioButton)findViewById(R.id.reserve_radio5);
        radioSlowFreeze = (RadioButton)findViewById(R.id.reserve_radio6);
        radioHidden7 = (RadioButton)findViewById(R.id.reserve_radio7);
        radioHidden8 = (RadioButton)findViewById(R.id.reserve_radio8);
        radioHidden9 = (RadioButton)findViewById(R.id.reserve_radio9);
        radioOther = (RadioButton)findViewById(R.id.reserve_radio10);
        
        etcEditText  =(EditText)findViewById(R.id.reserve_etc_edit_text);
        // The first six reason buttons get their labels from string resources, buttons 7 to 9 are
        // hidden, and the last one gets the "other" label.
        radioOs.setText(getResources().getString(R.string.description_os_featrue));
        radioSettings.setText(getResources().getString(R.string.description_setting_configuration));
        radioFirmware.setText(getResources().getString(R.string.description_firemwareupdate));
        radioKies.setText(getResources().getString(R.string.description_kies));
        radioBackup.setText(getResources().getString(R.string.description_data_transfer_backup));
        radioSlowFreeze.setText(getResources().getString(R.string.description_slow_freezing));
        radioHidden7.setVisibility(View.GONE);
        radioHidden8.setVisibility(View.GONE);
        radioHidden9.setVisibility(View.GONE);
        radioOther.setText(getResources().getString(R.string.description_other));
        
        phoneNumberEdit.addTextChangedListener(phoneTextWatcher);
        
        // Pre-fills the field only when the stored number is non-null and not just whitespace;
        // otherwise the field keeps its layout default.
        String phoneNumber = ConnectHelper.loadPhoneNumber(this);
        if (phoneNumber != null && !phoneNumber.trim().equals("")) {
            phoneNumberEdit.setText(phoneNumber);
        }
        
        // The ongoing notification at first points back to this screen. startChatSession later
        // re-targets it to UserActionActivity.
        showNotification(HelpConnActivity.class);
        RemoteApiService.onState(RemoteApiService.REMOTE_HELP_START);
    }
    
    

    @Override
    protected void onResume() {
        super.onResume();
        
        // Stores the application context, not the activity, in the shared helper before the
        // reserve thread runs.
        ConnectHelper.context = getApplicationContext();
        
        // Runs on every resume, including the first one after onCreate, so each return to the
        // screen starts a new ReserveThread.
        startReserveThread();
    }


    /**
     * Repeats the view lookup from onCreate. Each call adds phoneTextWatcher to the phone field
     * again, so it would then be registered more than once.
     */
    private void initViews() {
        cancelButton = (Button)findViewById(R.id.help_cancel);
        startButton = (Button)findViewById(R.id.help_start);
        cancelButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        helpLayout = (RelativeLayout)findViewById(R.id.help_layout);
        connectingLayout = (LinearLayout)findViewById(R.id.help_connecting);
        
        phoneNumberEdit = (EditText)findViewById(R.id.help_phonenumber);
        reserveGroup = (RadioGroup)findViewById(R.id.reserve_group);
        reserveGroup.setOnCheckedChangeListener(checkedChangeListener);
        progressCircle = (ProgressBar)findViewById(R.id.progcircle);
        
        radioOs = (RadioButton)findViewById(R.id.reserve_radio1);
        radioSettings = (RadioButton)findViewById(R.id.reserve_radio2);
        radioFirmware = (RadioButton)findViewById(R.id.reserve_radio3);
        radioKies = (RadioButton)findViewById(R.id.reserve_radio4);
        radioBackup = (RadioButton)findViewById(R.id.reserve_radio5);
        radioBackup = (RadioButton)findViewById(R.id.reserve_radio5);
        radioSlowFreeze = (RadioButton)findViewById(R.id.reserve_radio6);
        radioHidden7 = (RadioButton)findViewById(R.id.reserve_radio7);
        radioHidden8 = (RadioButton)findViewById(R.id.reserve_radio8);
        radioHidden9 = (RadioButton)findViewById(R.id.reserve_radio9);
        radioOther = (RadioButton)findViewById(R.id.reserve_radio10);
        
        etcEditText  =(EditText)findViewById(R.id.reserve_etc_edit_text);
        radioOs.setText(getResources().getString(R.string.description_os_featrue));
        radioSettings.setText(getResources().getString(R.string.description_setting_configuration));
        radioFirmware.setText(getResources().getString(R.string.description_firemwareupdate));
        radioKies.setText(getResources().getString(R.string.description_kies));
        radioBackup.setText(getResources().getString(R.string.description_data_transfer_backup));
        radioSlowFreeze.setText(getResources().getString(R.string.description_slow_freezing));
        radioHidden7.setVisibility(View.GONE);
        radioHidden8.setVisibility(View.GONE);
        radioHidden9.setVisibility(View.GONE);
        radioOther.setText(getResources().getString(R.string.description_other));
        phoneNumberEdit.addTextChangedListener(phoneTextWatcher);
        
        String phoneNumber = ConnectHelper.loadPhoneNumber(this);
        if (phoneNumber != null && !phoneNumber.trim().equals("")) {
            phoneNumberEdit.setText(phoneNumber);
        }
    }
    
    /**
     * Switches between form mode and connecting mode. onClick and onBackPressed decide what to do
     * from helpLayout.isShown(), so this switch also changes what both buttons and the back key
     * do.
     */
    private void setConnectingUi(boolean connecting) {
        if(connecting) {
            helpLayout.setVisibility(View.GONE);
            connectingLayout.setVisibility(View.VISIBLE);
            
            // In connecting mode the cancel button reads as "cancel waiting" and the start button
            // as "reserve", which matches onClick's connecting-mode branches.
            cancelButton.setText(R.string.reserved_waitcancel);
            startButton.setText(R.string.reserved);
            
            // Looks up the same progcircle view as progressCircle. It is INVISIBLE in form mode,
            // which keeps its space, while setProgressVisible uses GONE.
            findViewById(R.id.progcircle).setVisibility(View.VISIBLE);
        } else {
            helpLayout.setVisibility(View.VISIBLE);
            connectingLayout.setVisibility(View.GONE);
            
            cancelButton.setText(R.string.useragree_cancel);
            startButton.setText(R.string.request_chatting);
            
            findViewById(R.id.progcircle).setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to a stopped activity always shows the form again, whatever mode it was left
        // in.
        setConnectingUi(false);
    }
    
    private void showBusyDialog() {
        // Uses a fixed message text, not a resource. The negative button leads to reservation and
        // the positive one to waiting.
        new AlertDialog.Builder(this)
        .setMessage("모든 상담원이 상담 중입니다.\n현재 대기자 2명\n예상대기시간 4분")
        .setNegativeButton(R.string.reserved, new ReserveClickListener(this))
        .setPositiveButton(R.string.wait, new WaitClickListener(this))
        .create().show();
    }



    @Override
    public void onClick(View v) {
        // In form mode cancel leaves for SelectActivity. In connecting mode it ends the request,
        // marks it cancelled, reports the cancel error, drops pending timeout messages and returns
        // to the form.
        if(v.getId() == R.id.help_cancel) {
            if(helpLayout.isShown()) {
                Intent intent = new Intent(HelpConnActivity.this, SelectActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                processEnd();
                cancelled = true;
                RemoteApiService.onError(RemoteApiService.REMOTE_HELP_ERR_CANCEL);
                // Removes any queued message with what 0, so a timeout already scheduled on
                // timeoutHandler does not fire after the cancel.
                timeoutHandler.removeMessages(0);
                setConnectingUi(false);
            }
        }
        if(v.getId() == R.id.help_start) {
            // getCurrentFocus() returns null when no view has focus; the resulting
            // NullPointerException is caught so the click still goes on.
            try {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            
            // In form mode the request starts only if the network is available; otherwise the
            // error dialog appears and nothing else runs.
            if(helpLayout.isShown()) {
                if(ConnectHelper.isNetworkAvailable()) {
                        startRequestThread(REQUEST_NETWORK);
                }
                else {
                    showMessageRes(R.string.err_failnetwork);
                }
            } else {
                // In connecting mode the start button is labelled "reserve". It ends the pending
                // request, then opens the reservation screen.
                processEnd();
                cancelled = true;
                timeoutHandler.removeMessages(0);
                openReserveActivity();
                // finish() runs even when openReserveActivity started nothing because guid was
                // null.
                finish();
            }
        }
    }
    
    
    private void hideKeyboard() {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    
    private void requestConnect() {
        // Clears the cancel flag before the thread starts, so isCancelled reports false for this
        // new attempt.
        cancelled = false;
        setConnectingUi(true);
        RemoteApiService.onState(RemoteApiService.REMOTE_HELP_CONNECTING);
        // Reads the phone field by id, which is the same view as phoneNumberEdit.
        String phoneNumber = ((EditText)findViewById(R.id.help_phonenumber)).getText().toString();
        // Example: reserveDesc "A" and free text "B" store "A\nB" back into reserveDesc. With
        // empty free text, nothing is appended.
        if(etcEditText.getText().length()>0)
            reserveDesc = reserveDesc+"\n"+etcEditText.getText().toString();
        String desc = reserveDesc;
        Logger.info(logTag, "processStartRequest");
        // ConnectThread gets the values captured here, so edits made after this point do not reach
        // it.
        Thread thread = new Thread(new ConnectThread(this, phoneNumber, desc));
        thread.start();
    }

    
    public final void closePage(){
        Logger.info(logTag, "closePage");
        // Stops only SupportService; AgentService, started in startChatSession, is left alone.
        stopService(new Intent(this, SupportService.class));
    }
    
    private void startChatSession() {
        
        // Order matters: the finish message is posted first, the stored request is cleared, and
        // the chat objects are prepared before AgentService is started with type "chat".
        finishHandler.sendEmptyMessage(1);
        ConnectHelper.clearRequest(this);
        prepareSession();
        startService(new Intent(this, SupportService.class));
        // From here on, tapping the notification opens UserActionActivity instead of this screen.
        showNotification(UserActionActivity.class);
        Intent intent = new Intent(this, AgentService.class);
        intent.putExtra("type", "chat");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }
    
    /**
     * The chat screen needs its activity object and message adapter before AgentService opens
     * it.
     */
    private void prepareSession() {
        // An existing chat activity object is reused, but its adapter is always replaced with a
        // new one over the shared ChatConfig.messages list.
        if (ChatConfig.chattingActivity == null) {
            ChatConfig.chattingActivity = new ChattingActivity(this);
        }
        ChatConfig.chattingActivity.chatAdapter = new ChatAdapter(this, ChatConfig.messages);
    }

    /**
     * Like the next three methods, this only re-targets the ongoing notification; it starts no
     * activity.
     */
    private void restartActivity() {
        showNotification(HelpConnActivity.class);
    }
    
    private void goToUserAction() {
        showNotification(UserActionActivity.class);
    }
    
    public final void openUserAction() {
        showNotification(UserActionActivity.class);
    }
    
    public final void openUserActionAlt() {
        showNotification(UserActionActivity.class);
    }
    
    private void bindAgent() {
        // Passes both the finish and the chat handler, so replies reach this activity through
        // them.
        ConnectHelper.bind(this, finishHandler, chatHandler);
    }
    
    private static void noOperation() {
    }
    
    /**
     * Builds the ongoing status bar notification and stores it in AppState.foregroundNotification
     * for other code to reuse.
     */
    public final void showNotification(Class cls) {
        // Uses request code 0 every time; with no update flag set, PendingIntent may reuse an
        // existing matching pending intent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, cls), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = null;
        // From Jelly Bean on, Notification.Builder is used (with the app's channel from Oreo on).
        // Older platforms go through the legacy constructor, and the event info is set by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // From Oreo on, the builder needs the app's notification channel id; between Jelly
            // Bean and Oreo the channel-less constructor is used.
            notification = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, RsupApplication.NOTI_CHANNEL_ID) : new Notification.Builder(this))
                .setContentTitle(getString(R.string.statusbar_connect))
                .setContentText(getString(R.string.statusbar_service_connect))
                .setSmallIcon(R.drawable.upbaricon)
                .setContentIntent(contentIntent)
                .build();
        } else {
            CharSequence tickerText = getString(R.string.common_app_name);
            long when = System.currentTimeMillis();

            // On the legacy path, if the reflective call fails, the error is only logged and the
            // notification is posted without its title and text.
            notification = new Notification(R.drawable.upbaricon, tickerText, when);
            // setLatestEventInfo is looked up by reflection for older platforms
            try {
                CharSequence contentTitle = getText(R.string.statusbar_connect);
                CharSequence contentText = getText(R.string.statusbar_service_connect);
                @SuppressWarnings("rawtypes")
                Class[] types = new Class[] { Context.class, CharSequence.class, CharSequence.class, PendingIntent.class };
                @SuppressWarnings("unchecked")
                Method method = notification.getClass().getMethod("setLatestEventInfo", types);
                method.invoke(notification, getApplicationContext(), contentTitle, contentText, contentIntent);
            } catch (Exception e) {
                Logger.error(logTag, Log.getStackTraceString(e));
            }
        }
        // FLAG_NO_CLEAR keeps the entry from being removed by "clear all". The fixed id 2 makes
        // each call replace the same notification rather than add one.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        
        ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).notify(2, notification);
        
        // Stored after posting, so the shared field always holds the last notification shown with
        // id 2.
        AppState.foregroundNotification = notification;
        
    }
    
    /**
     * Back only acts in form mode and does not call super. In connecting mode it is ignored, so
     * the cancel button is the only way out.
     */
    @Override
    public void onBackPressed() {
        if(helpLayout.isShown()) {
            Intent intent = new Intent(HelpConnActivity.this, SelectActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    public static void doNothing() {
    }

    /**
     * Hiding uses GONE, which gives up the layout space, unlike the INVISIBLE used in
     * setConnectingUi.
     */
    public final void setProgressVisible(boolean enabled){
        if (enabled) {
            progressCircle.setVisibility(View.VISIBLE);
        } else {
            progressCircle.setVisibility(View.GONE);
        }
    }
    
    /**
     * The frame animation is started before the dialog is shown. The dialog cannot be cancelled by
     * the user, so only code can dismiss it, through the stored progressDialog.
     */
    private void showConnectingDialog() {
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.connecting_dialog,
                (ViewGroup) findViewById(R.id.connecting_view));
        ImageView img = (ImageView)view.findViewById(R.id.connecting_img);
        img.setBackgroundDrawable(getResources().getDrawable(R.drawable.connecting_anim));
        ((AnimationDrawable)img.getBackground()).start();
        builder.setView(view);
        progressDialog = builder.create();
        progressDialog.setCancelable(false);
        progressDialog.setTitle(getResources().getString(R.string.dialog_title_connect));
        progressDialog.show();
    }
    
    /**
     * The dialog appears only when the configured country code equals that exact value and status
     * is neither STATE_CONNECTING (1) nor STATE_NO_AGENT (2). Example: status 3 shows it, while
     * status 1 or 2 shows nothing.
     */
    private void showHelpImpossible() {
        
        if(AppConfig.countryCode.equals("BR-pt"))
        {
            if(status!=STATE_CONNECTING)
            {
                if(status!=STATE_NO_AGENT){
                    new AlertDialog.Builder(this)
                    .setMessage(R.string.help_impossible)
                    .setCancelable(false)
                    .setPositiveButton(R.string.notify3g_agree, new OkListener(this))
                    .create().show();
                }
            }}
    }
    
    /**
     * Same dialog as showHelpImpossible, but shown with no country or status check.
     */
    private void showHelpImpossibleDialog() {
        
        new AlertDialog.Builder(this)
        .setMessage(R.string.help_impossible)
        .setCancelable(false)
        .setPositiveButton(R.string.notify3g_agree, new OkListener(this))
        .create().show();
    }
    
    /**
     * One-button dialog; unlike the "impossible" dialogs it stays cancelable by the back key.
     */
    private void showDialog(String msg) {
        
        new AlertDialog.Builder(this)
        .setMessage(msg)
        .setPositiveButton(R.string.notify3g_agree, new MessageOkListener(this))
        .create().show();
    }

    /**
     * Resolves the resource first, because showDialog takes a String.
     */
    private void showMessageRes(int resId) {
        showDialog(getString(resId));
    }
    
    /**
     * The reserve button is left out only when reservations are not allowed and status equals
     * STATE_IMPOSSIBLE (5). Example: status 5 with reserveAllowed false gives OK only, while
     * status 2 always gets both buttons.
     */
    private void showErrorDialog(int resId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(resId)
        .setPositiveButton(R.string.notify3g_agree, new ErrorOkListener(this));
        
        if (AgentManager.getInstance().reserveAllowed || status != STATE_IMPOSSIBLE) {
            builder.setNegativeButton(R.string.reserved, new ErrorReserveListener(this));
        }
        
        builder.create().show();
    }

    /**
     * Does nothing while guid is null. Besides the text, it passes the current status and phone
     * number so the next screen can use them.
     */
    private void openReserveActivity() {
        
        // A server that lists device types for reservations books them on the device-type form,
        // at the help request's counter.
        // The newline is added even when the free text is empty. Example: "X" with no text gives
        // "X\n".
        if(guid != null) {
            Intent intent = new Intent(this, AppSettings.getInstance().deviceTypeInfo != null ? ReservationActivity.class : HelpReserveActivity.class);
            intent.putExtra("windowkey", AppState.counterKey);
            intent.putExtra("desc", reserveDesc+"\n"+etcEditText.getText().toString());
            intent.putExtra("status", status);
            intent.putExtra("phoneNumber", phoneNumberEdit.getText().toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
    
    private void checkAgentsAndConnect() {
        
        // The waiting count decides the branch. Example: a count of 2 shows the wait-or-reserve
        // dialog, while 0 or less connects at once.
        int waitCount = Integer.valueOf(AgentManager.getInstance().waitingCount);
        
        if (waitCount > 0) {
            // The raw waitingCount and waitingTime values are formatted into the resource text in
            // that order.
            String msg = String.format(getString(R.string.help_full_agent),
                    AgentManager.getInstance().waitingCount,
                    AgentManager.getInstance().waitingTime);
            new AlertDialog.Builder(this)
            .setMessage(msg)
            .setNegativeButton(R.string.reserved, new FullAgentReserveListener(this))
            .setPositiveButton(R.string.wait, new WaitListener(this))
            .create().show();
        } else {
            requestConnect();
        }
    }
    
    /**
     * Maps a status code to the next step. Codes 3, 4 and 5 share one message, code 2 has its own,
     * code 1 goes on to connect, and any other code, including 6, does nothing.
     */
    private void handleStatusCode(int code) {
        
        switch (code) {
        case STATE_CONNECTING:
            checkAgentsAndConnect();
            break;
        case STATE_NO_AGENT:
            showErrorDialog(R.string.help_no_agent);
            break;
        case STATE_FULL_AGENT:
        case STATE_IMPOSSIBLE_TIME:
        case STATE_IMPOSSIBLE:
            showErrorDialog(R.string.help_impossible_time);
            break;
        default:
            break;
        }
    }

    /**
     * Static entry point through which outside code passes a status code into the private
     * dispatcher.
     */
    public static void handleStatus(HelpConnActivity connActivity, int code) {
        connActivity.handleStatusCode(code);
    }
    
    private void sendCloseMessage() {
        // Posts an empty message with what 0 to closeHandler.
        closeHandler.sendEmptyMessage(0);
    }
    
    private void requestAgent() {
        // Only the first call after canRequest was last set to true sends a request; later calls
        // return silently until enableRequest runs.
        if(canRequest) {
            canRequest = false;
            ConnectHelper.requestAgent(this, 
                    AgentManager.defaultKey, AgentManager.getInstance().agentToken, new AgentCallback(this), chatHandler);
        }
    }
    
    private String requestWithGuid(String first, String second) {
        // The current guid is always passed as the first argument, ahead of the two caller values.
        return AgentManager.getInstance().request(guid, first, second);
    }
    
    /**
     * The static accessors from here on give outside classes access to private fields and methods.
     * Each setter returns the value it stored.
     */
    public static int getStatus(HelpConnActivity helpConnActivity) {
        return helpConnActivity.status;
    }
    
    public static int setErrorCode(HelpConnActivity helpConnActivity,
            int errorCode) {
        helpConnActivity.errorCode = errorCode;
        return helpConnActivity.errorCode;
    }
    
    public static AlertDialog getProgressDialog(
            HelpConnActivity connActivity) {
        return connActivity.progressDialog;
    }
    
    public static Handler getStatusHandler(
            HelpConnActivity connActivity) {
        return connActivity.statusHandler;
    }
    
    public static Button getStartButton(HelpConnActivity connActivity) {
        return connActivity.startButton;
    }
    
    public static EditText getPhoneNumberEdit(HelpConnActivity connActivity) {
        return connActivity.phoneNumberEdit;
    }
    
    public static String getReserveDesc(HelpConnActivity connActivity) {
        return connActivity.reserveDesc;
    }
    
    public static String setReserveDesc(HelpConnActivity connActivity,
            String reserveDesc) {
        connActivity.reserveDesc = reserveDesc;
        return connActivity.reserveDesc;
    }
    
    public static void openReserveScreen(HelpConnActivity connActivity) {
        connActivity.openReserveActivity();
    }
    
    public static void showMessage(HelpConnActivity connActivity,
            String msg) {
        connActivity.showDialog(msg);
    }
    
    public static void setConnecting(HelpConnActivity connActivity,
            boolean connecting) {
        connActivity.setConnectingUi(connecting);
    }
    
    public static boolean isCancelled(HelpConnActivity connActivity) {
        return connActivity.cancelled;
    }
    
    public static int getErrorCode(HelpConnActivity connActivity) {
        return connActivity.errorCode;
    }
    
    public static int setStatus(HelpConnActivity connActivity, int status) {
        connActivity.status = status;
        return connActivity.status;
    }
    
    public static AlertDialog clearProgressDialog(
            HelpConnActivity connActivity) {
        // Only drops the reference and does not dismiss the dialog; the return value is always
        // null.
        connActivity.progressDialog = null;
        return connActivity.progressDialog;
    }
    
    public static Handler getReserveHandler(HelpConnActivity connActivity) {
        return connActivity.reserveHandler;
    }
    
    public static String getGuid(HelpConnActivity connActivity) {
        return connActivity.guid;
    }
    
    public static String setGuid(HelpConnActivity connActivity, String guid) {
        connActivity.guid = guid;
        return connActivity.guid;
    }
    
    public static void startConnect(HelpConnActivity connActivity) {
        connActivity.requestConnect();
    }
    
    public static void showMessageRes(HelpConnActivity connActivity,
            int resId) {
        connActivity.showMessageRes(resId);
    }
    
    public static boolean enableRequest(HelpConnActivity connActivity) {
        // Reopens the requestAgent gate; the assignment expression makes this always return true.
        return connActivity.canRequest = true;
    }
    
    public static Handler getConnectHandler(HelpConnActivity connActivity) {
        return connActivity.connectHandler;
    }
    
    public static String getLogTag(HelpConnActivity connActivity) {
        return connActivity.logTag;
    }
    
    public static void startChat(HelpConnActivity connActivity) {
        connActivity.startChatSession();
    }

    public static void requestAgentFor(HelpConnActivity connActivity) {
        connActivity.requestAgent();
    }

    public static void startStatusThread(HelpConnActivity connActivity) {
        // Each call starts a separate StatusThread; nothing stops several from running at once.
        new StatusThread(connActivity).start();
    }
    
    public static void showAlert(HelpConnActivity connActivity,
            int resId) {
        connActivity.showErrorDialog(resId);
    }
    
    public static Handler getDialogHandler(HelpConnActivity connActivity) {
        return connActivity.dialogHandler;
    }
    
    public static String getLogTagAlt(HelpConnActivity connActivity) {
        return connActivity.logTag;
    }
    
    private void startStatusThreadAlt() {
        new StatusThread(this).start();
    }
    
    public static void startRequestProcess(HelpConnActivity connActivity) {
        // Starts the request thread with REQUEST_RESERVE (1003), not the REQUEST_NETWORK (1005)
        // used by the start button.
        connActivity.startRequestThread(REQUEST_RESERVE);
    }

    private void startRequestThread(final int which) {
        new RequestThread(this, which).start();
    }
    
    public static String getLogTagSecond(HelpConnActivity connActivity) {
        return connActivity.logTag;
    }
    
    private void startReserveThread() {
        // Called from onResume, so each resume starts another ReserveThread.
        new ReserveThread(this).start();
    }
    
    /**
     * Same country and status check as showHelpImpossible, applied to the given activity.
     */
    public static void showUnavailableIfBrazil(HelpConnActivity connActivity) {
        if(AppConfig.countryCode.equals("BR-pt"))
        {
            if(connActivity.status!=STATE_CONNECTING)
            {
                if(connActivity.status!=STATE_NO_AGENT){
                    new AlertDialog.Builder(connActivity)
                    .setMessage(R.string.help_impossible)
                    .setCancelable(false)
                    .setPositiveButton(R.string.notify3g_agree, new OkListener(connActivity))
                    .create().show();
                }
            }}
    }
    
    private void processEnd() {
        // Returns as soon as EndThread starts, so callers such as onClick go on before the end
        // request finishes.
        Logger.info(logTag, "processEnd");
        Thread thread = new Thread(new EndThread(this));
        thread.start();
    }
    
    public static String getLogTagThird(HelpConnActivity connActivity) {
        return connActivity.logTag;
    }
    
    private void startFetchThread() {
        // Runs FetchThread on a new plain thread; its results, if any, come back through this
        // activity.
        Thread thread = new Thread(new FetchThread(this));
        thread.start();
    }
    
    public static void startBackgroundTask(HelpConnActivity connActivity) {
        connActivity.startFetchThread();
    }
    
    public static void showConnectingDialog(HelpConnActivity connActivity) {
        
        AlertDialog.Builder builder = new AlertDialog.Builder(connActivity);
        LayoutInflater inflater = (LayoutInflater) connActivity.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.connecting_dialog,
                (ViewGroup) connActivity.findViewById(R.id.connecting_view));
        ImageView img = (ImageView)view.findViewById(R.id.connecting_img);
        img.setBackgroundDrawable(connActivity.getResources().getDrawable(R.drawable.connecting_anim));
        ((AnimationDrawable)img.getBackground()).start();
        builder.setView(view);
        // Replaces any dialog already stored in progressDialog without dismissing it.
        connActivity.progressDialog = builder.create();
        connActivity.progressDialog.setCancelable(false);
        connActivity.progressDialog.setTitle(connActivity.getResources().getString(R.string.dialog_title_connect));
        connActivity.progressDialog.show();
    
    }
    
    /**
     * Starts ConnectThread like requestConnect, but with caller-supplied values and without
     * switching the UI or resetting the cancel flag.
     */
    private void startConnectWith(String phoneNumber, String desc) {
        Logger.info(logTag, "processStartRequest");
        Thread thread = new Thread(new ConnectThread(this, phoneNumber, desc));
        thread.start();
    }
    
    public static void endCall(HelpConnActivity connActivity) {
        connActivity.processEnd();
    }

    public final int getConnectCodeValue() {
        // Uses AgentManager's connectGuid, not this activity's guid field, both for the log line
        // and for the lookup.
        Logger.info(logTag, "help_getConnectCode help_guid"+AgentManager.getInstance().connectGuid);
        return AgentManager.getInstance().getConnectCode(AgentManager.getInstance().connectGuid);
    }
    
    public static int checkAgentState() {
        // Static pass-through to AgentManager's state check; it does not touch this activity.
        return AgentManager.getInstance().checkState();
    }
}
