/*
 * Runs the auto-connect screen: on creation it builds main-looper handlers, starts an agent
 * connector, lays out the connect button and progress circle, optionally checks for an app update,
 * and queues a service-binding check. Callbacks from the binding and connection layers reach the
 * views through messages to these handlers or through MainThreadPoster. A connection starts either
 * from the connect button (binding check, then a permission request, else the agreement page) or
 * from an intent carrying a connect code, and its progress returns through AgreementCallback.
 * Relaunches via onNewIntent and onRestart pick one action from a priority chain of exit, close,
 * user-action, agreement and connect cases. The handler fields stay null until initHandlers runs,
 * so it has to come before any code that posts to them.
 */
package com.raltetix.rs.activity.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.raltetix.rs.service.RemoteApiService;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.diagnosis.ChargeDiagnosisActivity;
import com.raltetix.rs.activity.edit.view.CustomActionBar;
import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.service.SupportService;
import com.raltetix.util.RsupApplication;

import unnamed.AgentConnector;
import unnamed.AgreementChecker;
import unnamed.AppState;
import unnamed.ChatAdapter;
import unnamed.ChatConfig;
import unnamed.ConnectionEvents;
import unnamed.ConnectionException;
import unnamed.ConnectionPolicy;
import unnamed.CustomDialog;
import unnamed.DeviceUtil;
import unnamed.GateInfo;
import unnamed.Logger;
import unnamed.Logger2;
import unnamed.MainThreadPoster;
import unnamed.PopupMenuBuilder;
import unnamed.ScrollCalculator;
import unnamed.ServiceBinder;
import unnamed.SessionChecker;
import unnamed.UpdateCallbacks;
import unnamed.UpdateChecker;

public class AutoConnActivity extends RCAbstractActivity implements View.OnClickListener {
    /**
     * Set when the about page is opened from the action-bar menu; being static, it outlives this
     * activity instance.
     */
    public static boolean aboutShown = false;
    /**
     * Request code passed to requestPermission by the connect button; onActivityResult acts only
     * on results with this same code.
     */
    public static final int CONNECT_REQUEST_CODE = 200;
    public CustomActionBar actionBar;
    public Button connectButton;
    public AlertDialog connectingDialog;
    /**
     * Set only for update result 5; while true, cancelling the update dialog finishes the activity
     * instead of just closing the dialog.
     */
    public boolean forceUpdate;
    public AlertDialog pendingDialog;
    public ProgressBar progressBar;
    public AlertDialog updateDialog;
    public AlertDialog errorDialog;
    public CustomDialog agreeDialog;
    /**
     * Filled by openAgreePage from the shared ServiceBinder instance and cleared by exitProcess
     * after disconnecting it.
     */
    public ServiceBinder serviceBinder = null;
    /**
     * Cached result of the last binding check. onClick also asks ConnectionPolicy directly, so a
     * stale false here alone does not send the user to the agreement page.
     */
    public boolean serviceBound = false;
    public ScrollView scrollView = null;
    public TextView titleView = null;
    /**
     * Binding listener handed to launchServiceBind: start marks the remote state as connecting and
     * shows the progress circle; stop hides it and re-enables the button unless connecting is
     * blocked.
     */
    public ServiceBinder.StatusListener serviceCallback = new ServiceBinder.StatusListener() {
        @Override
        public void onStart() {
            RemoteApiService.onState(RemoteApiService.REMOTE_CONNECTING);
            AutoConnActivity.this.showProgressHandler.sendEmptyMessage(0);
        }

        @Override
        public void onStop() {
            AutoConnActivity.this.hideProgressHandler.sendEmptyMessage(0);
            AutoConnActivity.this.enableConnectHandler.sendEmptyMessage(0);
        }
    };
    /**
     * Null until initHandlers runs; sending to any of these earlier would throw a
     * NullPointerException.
     */
    public Handler errorMessageHandler = null;
    public Handler checkConnectionHandler = null;
    public Handler helpStateHandler = null;
    public Handler hideProgressHandler = null;
    public Handler showProgressHandler = null;
    public Handler enableConnectHandler = null;
    public Handler connectButtonHandler = null;
    public Handler connectingDialogHandler = null;
    /**
     * Created with the instance rather than in initHandlers, so onConnectingDone can use it
     * whatever the init order. It dismisses the connecting dialog only while it is showing, then
     * drops the reference.
     */
    public Handler dismissDialogHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (AutoConnActivity.this.connectingDialog != null && AutoConnActivity.this.connectingDialog.isShowing()) {
                AutoConnActivity.this.connectingDialog.dismiss();
                AutoConnActivity.this.connectingDialog = null;
            }
        }
    };
    public Handler webErrorHandler = null;
    public Handler skipUpdateHandler = null;
    public Handler updateDialogHandler = null;
    public Bundle savedState = null;
    /**
     * Restored to true whenever a connection attempt finishes. While false, handleBack goes home
     * instead of tearing the app down, and connectWithCode ignores requests.
     */
    public boolean backPressEnabled = true;

    static {
        // Loaded once when the class is first initialised, before any instance exists.
        System.loadLibrary("jzlibaa");
    }

    /**
     * Event listener passed to DeviceUtil.connect. Each connect attempt gets a new instance, and
     * the agreement dialog it opens answers through sendAgreement on that same instance.
     */
    public class AgreementCallback extends ConnectionEvents.ConnectionEventsAdapter {
        public AgreementCallback() {
        }

        @Override
        public void onFinished(boolean connected) {
            // A failed attempt is reported as a connect error. Either way the button is
            // re-enabled, which also dismisses the connecting dialog and hides progress, and back
            // handling is restored.
            if (!connected) {
                RemoteApiService.onError(RemoteApiService.REMOTE_CONNECT_ERR);
            }
            AutoConnActivity.this.postConnectButtonState(true);
            AutoConnActivity.this.backPressEnabled = true;
        }

        @Override
        public void onAgreementRequired() {
            // Dialog creation is handed to MainThreadPoster rather than done inside the event
            // callback itself.
            MainThreadPoster.post(this::showAgreementDialog);
        }

        @Override
        public void onAgentRequest() {
            // A fresh AgentConnector is built just to call stop, the counterpart of the start
            // issued in initServices.
            new AgentConnector(AutoConnActivity.this).stop();
        }

        @Override
        public void onConnectingDone() {
            // Marks the remote state connected and dismisses the connecting dialog through the
            // main-looper handler.
            RemoteApiService.onState(RemoteApiService.REMOTE_CONNECTED);
            AutoConnActivity.this.dismissDialogHandler.sendEmptyMessage(0);
        }

        public final void showAgreementDialog() {
            // Progress is hidden before the prompt appears. The dialog is kept in agreeDialog so
            // onPause can dismiss it.
            AutoConnActivity.this.setProgressVisible(false);
            CustomDialog.CustomDialogBuilder customDialogBuilder = new CustomDialog.CustomDialogBuilder(AutoConnActivity.this);
            customDialogBuilder.setNegativeButton(R.string.user_reject, new AgreementDeclineListener(this));
            customDialogBuilder.setPositiveButton(R.string.user_accept, new AgreementAcceptListener(this));
            customDialogBuilder.setTitle(R.string.user_agree_title);
            customDialogBuilder.setMessage(R.string.user_agree);
            AutoConnActivity.this.agreeDialog = customDialogBuilder.create();
            AutoConnActivity.this.agreeDialog.show();
        }
    }

    /**
     * Turns the update checker's result code into handler messages instead of touching views
     * directly.
     */
    public class UpdateCheckCallback extends UpdateCallbacks.UpdateCallbackAdapter {
        public UpdateCheckCallback() {
            super();
        }

        // result: -1 error, 0 no update, 1 update available, 5 forced update
        @Override
        public void onResult(int result) {
            // Cleared first so a previous forced result does not carry into this one. Trace: 1
            // posts the update dialog with forceUpdate false; 5 posts it with forceUpdate true; 0
            // only hides the progress circle; any other non-error value returns without hiding it.
            AutoConnActivity.this.forceUpdate = false;
            if (result != -1) {
                if (result != 0) {
                    if (result != 1) {
                        if (result == 5) {
                            AutoConnActivity.this.forceUpdate = true;
                            AutoConnActivity.this.updateDialogHandler.sendEmptyMessage(0);
                            Logger.info(AutoConnActivity.this.logTag, "update_force");
                            return;
                        }
                        return;
                    }
                    AutoConnActivity.this.updateDialogHandler.sendEmptyMessage(0);
                    Logger.info(AutoConnActivity.this.logTag, "update_need");
                    Logger.log(2, AutoConnActivity.this.logTag, "UXSTYlE : 0");
                    return;
                }
                AutoConnActivity.this.skipUpdateHandler.sendEmptyMessage(0);
                Logger.info(AutoConnActivity.this.logTag, "update_notneed");
                return;
            }
            // Error path: a toast with the message for code 20002 is queued, which also re-enables
            // the connect button, and then the progress circle is hidden.
            AutoConnActivity.this.postErrorMessage(ConnectionException.getErrorMessage(20002));
            AutoConnActivity.this.skipUpdateHandler.sendEmptyMessage(0);
            Logger.info(AutoConnActivity.this.logTag, "update_error");
        }
    }

    /**
     * Non-cancelable: the only way out is the button, which finishes the activity through
     * onExitConfirmed. Any failure while building or showing the dialog is logged rather than
     * thrown.
     */
    private void showErrorDialog(int resId) {
        try {
            this.errorDialog = new AlertDialog.Builder(this).setMessage(getResources().getString(resId)).setCancelable(false).setPositiveButton(getResources().getString(R.string.notify3g_agree), this::onExitConfirmed).create();
            this.errorDialog.show();
        } catch (Exception e) {
            Logger.error(this.logTag, Log.getStackTraceString(e));
        }
    }

    /**
     * The animation is started before the dialog shows. setCancelable(false) keeps back presses
     * from closing it, so it stays until a handler message or onPause dismisses it.
     */
    private void showConnectingDialog() {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        View inflate = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.connecting_dialog, (ViewGroup) findViewById(R.id.connecting_view));
        ImageView imageView = inflate.findViewById(R.id.connecting_img);
        imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.connecting_anim));
        ((AnimationDrawable) imageView.getBackground()).start();
        build.setView(inflate);
        this.connectingDialog = build.create();
        this.connectingDialog.setCancelable(false);
        this.connectingDialog.setTitle(getResources().getString(R.string.dialog_title_connect));
        this.connectingDialog.show();
    }

    private void initServices() {
        // initHandlers runs first so every handler field is non-null before anything later in
        // onCreate posts to it; GateInfo is initialised before the agent connector starts.
        initHandlers();
        GateInfo.getInstance().init(this);
        new AgentConnector(this).start();
    }

    private void setupViews() {
        // Rebuilds the whole view tree and looks the view fields up again, so after a
        // configuration change they point at the new widgets and the progress circle starts
        // hidden.
        setContentView(R.layout.autoconnview);
        setupActionBar();
        this.connectButton = findViewById(R.id.connect);
        this.connectButton.setOnClickListener(this);
        this.connectButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                // When accessibility focus lands on the connect button, a scroll that brings the
                // title into place is queued; the default action still runs afterwards.
                if (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
                    AutoConnActivity.this.scheduleScrollToTitle();
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
        this.scrollView = findViewById(R.id.autoconn_scroll_view);
        this.titleView = findViewById(androidx.loader.R.id.title);
        this.progressBar = findViewById(R.id.progcircle);
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    private void setupActionBar() {
        this.actionBar = findViewById(R.id.actionBar);
        // When the bar is hidden, no callback is attached; back presses still reach handleBack
        // through the dispatcher callback registered in onCreate.
        if (DeviceUtil.shouldHideActionBar(getApplicationContext())) {
            this.actionBar.setVisibility(View.GONE);
            return;
        }
        this.actionBar.actionBarCallback = new CustomActionBar.ActionBarCallback() {
            @Override
            public void onBackClicked() {
                AutoConnActivity.this.handleBack();
            }

            @Override
            public void onMoreClicked() {
                AutoConnActivity.this.showActionBarMenu();
            }
        };
    }

    private void showActionBarMenu() {
        View view;
        CustomActionBar customActionBar = this.actionBar;
        if (customActionBar != null) {
            view = customActionBar.findViewById(R.id.actionBarMoreButton);
        } else {
            view = null;
        }
        // Without the more-button anchor the popup cannot be positioned, so the menu is skipped
        // and the failure logged; the menu has a single About item.
        if (view == null) {
            Logger.error(this.logTag, "Anchor view not found");
            return;
        }
        PopupMenuBuilder.Builder builder = new PopupMenuBuilder.Builder(this);
        builder.anchorView = view;
        builder.addItemWithoutIcon(R.id.item_about, getString(R.string.menu_about), this::onAboutClicked);
        builder.build().show();
    }

    /**
     * Turns the flag into message 1 or 0 for connectButtonHandler, so the button change always
     * runs on the main looper.
     */
    public void postConnectButtonState(boolean enabled) {
        if (enabled) {
            this.connectButtonHandler.sendEmptyMessage(1);
        } else {
            this.connectButtonHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Message 1 builds and shows a new connecting dialog; message 0 dismisses the current one if
     * it is showing.
     */
    public void postConnectingDialogState(boolean showing) {
        if (showing) {
            this.connectingDialogHandler.sendEmptyMessage(1);
        } else {
            this.connectingDialogHandler.sendEmptyMessage(0);
        }
    }

    public final void bindServiceIfNeeded() {
        // Not bound: the flag is cleared and a bind is started, whose StatusListener later drives
        // progress and the button. Already bound: the button is enabled directly.
        if (!ConnectionPolicy.Holder.INSTANCE.isServiceBound(getActivity())) {
            this.serviceBound = false;
            ((RsupApplication) getApplicationContext()).launchServiceBind(this.serviceCallback);
            return;
        }
        this.serviceBound = true;
        this.connectButton.setEnabled(true);
    }

    /**
     * Wraps the text in a pooled Message; the handler re-enables the connect button and shows the
     * text as a toast.
     */
    public void postErrorMessage(String message) {
        Message obtain = Message.obtain();
        obtain.obj = message;
        this.errorMessageHandler.sendMessage(obtain);
    }

    public final void showUpdateDialog(int resId) {
        Logger.info(this.logTag, "callUpdateDialog");
        if (isFinishing()) {
            Logger.log(2, this.logTag, "callUpdateDialog isFinishing");
            return;
        }
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        // Non-cancelable with two choices. Cancel hides progress and, for a forced update,
        // finishes the activity. Agree opens the app's store page and hides progress while this
        // screen stays open.
        build.setMessage(getResources().getString(resId)).setCancelable(false).setNegativeButton(getResources().getString(R.string.useragree_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                AutoConnActivity.this.progressBar.setVisibility(View.INVISIBLE);
                if (AutoConnActivity.this.forceUpdate) {
                    AutoConnActivity.this.finish();
                }
            }
        }).setPositiveButton(getResources().getString(R.string.useragree_agree), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                AutoConnActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.raltetix.rs.activity.raltetix.aas2")));
                AutoConnActivity.this.progressBar.setVisibility(View.INVISIBLE);
            }
        });
        this.updateDialog = build.create();
        if (this.updateDialog.isShowing()) {
            return;
        }
        this.updateDialog.show();
    }

    public final void startUserActionService() {
        // Asks AgentService to handle a user action; used when a relaunch finds a session already
        // connected.
        Intent intent = new Intent(this, AgentService.class);
        intent.putExtra("type", "useraction");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    /**
     * Returns true when application info is found, false when the package name is unknown, and
     * true when the lookup fails in any other way.
     */
    public final boolean isPackageInstalled(Context context, String packageName) {
        try {
            if (context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES) != null) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(this.logTag, packageName + " is not detected.");
            return false;
        } catch (Exception e) {
            Logger.error(this.logTag, packageName + " check failed.");
            return true;
        }
    }

    public boolean checkNetworkAvailable() {
        // Besides returning false, a missing network opens the error dialog whose only button
        // finishes the activity, so callers just stop.
        if (!DeviceUtil.isNetworkAvailable(this)) {
            showErrorDialog(R.string.err_failnetwork);
            return false;
        }
        return true;
    }

    public void beginConnectFlow() {
        // Locks the button and shows progress, then queues bindServiceIfNeeded on the main looper,
        // so it runs only after the current UI work returns.
        this.connectButton.setEnabled(false);
        this.progressBar.setVisibility(View.VISIBLE);
        this.checkConnectionHandler.sendEmptyMessage(0);
    }

    public void checkUpdateThenConnect() {
        // The network check runs first and short-circuits. With no network the error dialog
        // appears and the update check is skipped. Example: extras with Update=false skip the
        // check and only hide the progress circle.
        if (checkNetworkAvailable() && isUpdateRequested()) {
            this.progressBar.setVisibility(View.VISIBLE);
            new UpdateChecker().check(this, new UpdateCheckCallback());
        } else {
            this.skipUpdateHandler.sendEmptyMessage(0);
        }
    }

    public void stopSupportService() {
        // Stops SupportService only; unlike exitProcess, the engine and the process are left
        // running.
        Log.i("AutoConnActivity", "closeProcess");
        stopService(new Intent(this, SupportService.class));
    }

    public final void showChargeRequestDialog() {
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        // Non-cancelable prompt. Accept opens ChargeDiagnosisActivity and reject shows a long
        // toast; both cancel the dialog first.
        View inflate = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.charge_request, (ViewGroup) findViewById(R.id.charge_request_dialog));
        inflate.findViewById(R.id.imageView).setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icon_tutor_charge));
        build.setView(inflate).setCancelable(false).setPositiveButton(getResources().getString(R.string.user_accept), this::onChargeAccepted).setNegativeButton(getString(R.string.user_reject), this::onChargeRejected);
        build.create().show();
    }

    public final void initHandlers() {
        // Every handler here is bound to the main looper, so messages sent from any thread run
        // their view work on the UI thread.
        this.checkConnectionHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                AutoConnActivity.this.bindServiceIfNeeded();
            }
        };
        this.helpStateHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                Logger.info(AutoConnActivity.this.logTag, "helpStateHandler");
                AutoConnActivity.this.handleHelpMessage(message);
            }
        };
        this.hideProgressHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                AutoConnActivity.this.progressBar.setVisibility(View.INVISIBLE);
            }
        };
        this.showProgressHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                AutoConnActivity.this.progressBar.setVisibility(View.VISIBLE);
            }
        };
        this.errorMessageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Re-enabling the button through connectButtonHandler also dismisses the
                // connecting dialog and hides progress before the toast appears.
                AutoConnActivity.this.postConnectButtonState(true);
                DeviceUtil.showToast(AutoConnActivity.this, (String) message.obj);
            }
        };
        this.enableConnectHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // While DeviceUtil reports connecting as blocked, the binding-stop notice leaves
                // the button disabled.
                if (DeviceUtil.isConnectBlocked(AutoConnActivity.this)) {
                    return;
                }
                AutoConnActivity.this.connectButton.setEnabled(true);
            }
        };
        this.connectButtonHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                boolean enabled;
                // Example: postConnectButtonState(true) sends what=1, so the connecting dialog is
                // dismissed, the button enabled and progress hidden. false sends 0, giving a
                // disabled button and visible progress.
                if (message.what == 1) {
                    AutoConnActivity.this.postConnectingDialogState(false);
                    enabled = true;
                } else {
                    enabled = false;
                }
                AutoConnActivity.this.connectButton.setEnabled(enabled);
                AutoConnActivity.this.setProgressVisible(!enabled);
            }
        };
        this.connectingDialogHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 1) {
                    AutoConnActivity.this.showConnectingDialog();
                } else if (AutoConnActivity.this.connectingDialog != null && AutoConnActivity.this.connectingDialog.isShowing()) {
                    AutoConnActivity.this.connectingDialog.dismiss();
                    AutoConnActivity.this.connectingDialog = null;
                }
            }
        };
        this.webErrorHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                AutoConnActivity.this.showErrorDialog(R.string.web_error);
            }
        };
        this.skipUpdateHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                AutoConnActivity.this.progressBar.setVisibility(View.INVISIBLE);
            }
        };
        this.updateDialogHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                AutoConnActivity.this.showUpdateDialog(R.string.update_desc);
                AutoConnActivity.this.showDialog(0);
            }
        };
    }

    public final void handleBack() {
        Logger2.log("handleBack");
        // The app is torn down only when no session is connected and back handling is enabled: the
        // application is destroyed and the activity finished. In every other case the activity
        // goes home.
        if (!ServiceBinder.connected && this.backPressEnabled) {
            ((RsupApplication) getApplication()).destroy();
            finish();
            return;
        }
        goHome();
    }

    public boolean isUpdateRequested() {
        Bundle extras = getIntent().getExtras();
        // Defaults to true when launched without extras. With extras, only an explicit Update=true
        // asks for a check, because a missing key reads as false.
        if (extras == null || extras.getBoolean("Update")) {
            return true;
        }
        return false;
    }

    public final void onExitConfirmed(DialogInterface dialogInterface, int which) {
        finish();
    }

    public final void onChargeAccepted(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        startActivity(new Intent(this, ChargeDiagnosisActivity.class));
    }

    public final void onChargeRejected(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        Toast.makeText(this, R.string.charge_reject_text, Toast.LENGTH_LONG).show();
    }

    public final void scrollToTitle() {
        // The content is the scroll view's first child; without one there is nothing to measure,
        // so no scroll happens.
        View childAt = this.scrollView.getChildAt(0);
        if (childAt == null) {
            return;
        }
        // ScrollCalculator derives the target Y from the title's top and height and from the
        // content and viewport heights.
        int scrollY = ScrollCalculator.calculateScrollY(this.titleView.getTop(), this.titleView.getHeight(), childAt.getHeight(), this.scrollView.getHeight());
        this.scrollView.scrollTo(0, scrollY);
    }

    public final void onAboutClicked(View view) {
        aboutShown = true;
        startActivity(new Intent(this, AboutActivity.class));
    }

    public final boolean handleConnectIntent(Intent intent) {
        // Returns true only when a connect was started. A set connectLocked flag, or an intent
        // without a connect request, yields false with no side effects.
        if (AppState.connectLocked || !DeviceUtil.hasConnectRequest(intent)) {
            return false;
        }
        connectFromIntent();
        return true;
    }

    public final void connectFromIntent() {
        ((RsupApplication) getApplicationContext()).launchServiceBind(this.serviceCallback);
        // The server address is saved synchronously with commit before the network check, so it is
        // stored even when the connect stops for lack of network.
        SharedPreferences.Editor edit = getSharedPreferences("setting", 0).edit();
        edit.putString("address", getIntent().getStringExtra("serveraddr"));
        edit.commit();
        if (!checkNetworkAvailable()) {
            return;
        }
        postConnectButtonState(false);
        // Connects with the intent's conncode using GateInfo.CONNECT_TYPE, where connectWithCode
        // passes RECONNECT_TYPE. Errors arrive through errorMessageHandler and progress through a
        // fresh AgreementCallback.
        DeviceUtil.connect(this, GateInfo.CONNECT_TYPE, getIntent().getStringExtra("conncode"), new AgreementCallback(), this.errorMessageHandler);
    }

    public final void reconnectAfterReboot() {
        // Views are rebuilt before the bind and restore, so the button and progress fields refer
        // to live widgets when callbacks arrive.
        setupViews();
        ((RsupApplication) getApplicationContext()).launchServiceBind(this.serviceCallback);
        DeviceUtil.restoreConnection(this);
    }

    public final void scheduleScrollToTitle() {
        if (this.scrollView != null && this.titleView != null) {
            // The scroll is deferred with post instead of running inside the accessibility
            // callback. It is skipped until setupViews has found both views.
            this.scrollView.post(this::scrollToTitle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the connect request is handled: progress is hidden and binding rechecked, and if it
        // is still unbound, the agreement page replaces this screen.
        if (requestCode == CONNECT_REQUEST_CODE) {
            setProgressVisible(false);
            bindServiceIfNeeded();
            if (!this.serviceBound) {
                openAgreePage();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.connect) {
            // The agreement page opens only when both the cached flag and ConnectionPolicy report
            // unbound. Otherwise a permission request is made with code 200, the code
            // onActivityResult checks.
            if (!this.serviceBound && !ConnectionPolicy.Holder.INSTANCE.isServiceBound(getActivity())) {
                openAgreePage();
                return;
            }
            setProgressVisible(true);
            requestPermission(CONNECT_REQUEST_CODE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Logger2.log("onConfigurationChanged");
        // The layout is re-inflated for the new configuration; the old button's enabled state is
        // not carried over to the new widget.
        setupViews();
    }

    @Override
    public void onCreate(Bundle bundle) {
        setLogTag("AutoConnActivity");
        super.onCreate(bundle);
        // Back presses are routed to handleBack for as long as this activity is alive.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                AutoConnActivity.this.handleBack();
            }
        });
        // When SessionChecker ends the activity here, nothing below runs, so no handlers, views or
        // connector are created.
        if (SessionChecker.getInstance().shouldFinish(this)) {
            finish();
            return;
        }
        // Order matters. Handlers come before views, and views before the update check, which sets
        // progress visibility and posts to skipUpdateHandler. beginConnectFlow comes last, since
        // it uses the button, the progress bar and checkConnectionHandler.
        initServices();
        setupViews();
        checkUpdateThenConnect();
        // The chat screen object is shared statically through ChatConfig and created once. Its
        // adapter is replaced on every onCreate, built from this activity and the shared message
        // list.
        if (ChatConfig.chattingActivity == null) {
            ChatConfig.chattingActivity = new ChattingActivity(this);
        }
        ChatConfig.chattingActivity.chatAdapter = new ChatAdapter(this, ChatConfig.messages);
        beginConnectFlow();
        // After beginConnectFlow's engine bind, which would otherwise end the connection begun here.
        this.checkConnectionHandler.post(() -> handleConnectIntent(getIntent()));
    }

    @Override
    public void onDestroy() {
        ((RsupApplication) getApplicationContext()).removeEngineStatusListener();
        super.onDestroy();
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent keyEvent) {
        // A long press of back is consumed and only logged; every other key goes to the default
        // handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyLongPress(keyCode, keyEvent);
        }
        Logger.info(this.logTag, "onKeyLongPress KEYCODE_BACK");
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets connectFromIntent and the agreement page read its extras
        // through getIntent.
        setIntent(intent);
        Logger.info(this.logTag, "onNewIntent");
        // The first matching case wins: USB connect mode, reboot, exit flag, pending exit command,
        // close request while disconnected, connected session, agreement still needed, then the
        // intent's own connect request. Example: outside USB mode, a REBOOT intent reaches
        // reconnectAfterReboot even while a session is connected.
        if (DeviceUtil.isUsbConnectMode(this)) {
            Logger.log(2, this.logTag, "onNewIntent isUSBConnectMode");
            connectFromIntent();
        } else if (intent.getBooleanExtra("REBOOT", false)) {
            Logger.log(2, this.logTag, "onNewIntent REBOOT");
            reconnectAfterReboot();
        } else if (intent.getBooleanExtra("exit", false)) {
            Logger.log(2, this.logTag, "onNewIntent exit");
            // The exit flag also clears any pending exit command, so that command cannot fire
            // again on the next relaunch.
            AppState.exitCommand = false;
            finish();
        } else if (AppState.exitCommand) {
            Logger.log(2, this.logTag, "onNewIntent isExitCommand");
            AppState.exitCommand = false;
            finish();
        } else if (AppState.closePage && !ServiceBinder.connected) {
            Logger.log(2, this.logTag, "onNewIntent isClosePage");
            sendCloseCommand();
        } else if (ServiceBinder.connected) {
            Logger.log(2, this.logTag, "onNewIntent isConnected UserAction");
            startUserActionService();
        } else if (AgreementChecker.needsAgreement(getApplicationContext())) {
            Intent agreeIntent = new Intent(this, AgreePage.class);
            // The agreement page is started carrying the current intent's extras.
            agreeIntent.putExtras(getIntent());
            startActivity(agreeIntent);
        } else {
            handleConnectIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // All four tracked dialogs are dismissed and nulled on leaving the foreground. After that,
        // the connecting-dialog handlers find null and do nothing.
        if (this.errorDialog != null) {
            this.errorDialog.dismiss();
            this.errorDialog = null;
        }
        if (this.pendingDialog != null) {
            this.pendingDialog.dismiss();
            this.pendingDialog = null;
        }
        if (this.connectingDialog != null) {
            this.connectingDialog.dismiss();
            this.connectingDialog = null;
        }
        if (this.agreeDialog != null) {
            this.agreeDialog.dismiss();
            this.agreeDialog = null;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger2.log("onRestart");
        // Same priority chain as onNewIntent without the reboot case, applied to the stored
        // intent.
        if (DeviceUtil.isUsbConnectMode(this)) {
            Logger.info(this.logTag, "onRestart isUSBConnectMode");
            connectFromIntent();
        } else if (getIntent().getBooleanExtra("exit", false)) {
            Logger.info(this.logTag, "onRestart exit");
            AppState.exitCommand = false;
            finish();
        } else if (AppState.exitCommand) {
            Logger.info(this.logTag, "onRestart isExitCommand");
            AppState.exitCommand = false;
            finish();
        } else if (AppState.closePage && !ServiceBinder.connected) {
            Logger.info(this.logTag, "onRestart isClosePage");
            sendCloseCommand();
        } else if (ServiceBinder.connected) {
            Logger.info(this.logTag, "onRestart isConnected UserAction");
            startUserActionService();
        } else if (AgreementChecker.needsAgreement(getApplicationContext())) {
            Intent intent = new Intent(this, AgreePage.class);
            intent.putExtras(getIntent());
            startActivity(intent);
        } else {
            handleConnectIntent(getIntent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.log("onResume");
    }

    /** MainService has ended: the engine is let go as exitProcess does, without a screen to close. */
    public static void onServiceDestroyed(Context context) {
        // Uses the shared binder instance, since no activity instance is involved here. Unlike
        // exitProcess, the process keeps running.
        ServiceBinder serviceBinder = ServiceBinder.getInstance(null);
        if (serviceBinder != null) {
            serviceBinder.onDisconnect();
        }
        DeviceUtil.release(context);
    }

    public void exitProcess(Context context) {
        ServiceBinder serviceBinder = this.serviceBinder;
        if (serviceBinder != null) {
            serviceBinder.onDisconnect();
            this.serviceBinder = null;
        }
        DeviceUtil.release(context);
        // Killing the process ends everything at once, so the binder disconnect and the release
        // have to happen before it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public final void handleHelpMessage(Message message) {
        // Code 409 shows a fixed English text instead of a string resource; every code other than
        // 409 and 410 shows the generic access-info failure.
        if (message.what == 410) {
            DeviceUtil.showToast(this, getString(R.string.help_mode_emtycompany));
        } else if (message.what == 409) {
            DeviceUtil.showToast(this, "Incorrect password. Please enter again");
        } else {
            DeviceUtil.showToast(this, getString(R.string.help_mode_accessinfo_fail));
        }
    }

    public final void openAgreePage() {
        // When no binder exists yet, a bind check is queued on the main looper before this
        // activity finishes and hands over to AgreePage.
        this.serviceBinder = ServiceBinder.getInstance(null);
        Logger.info(this.logTag, "serviceBind : " + this.serviceBinder);
        if (this.serviceBinder == null) {
            this.checkConnectionHandler.sendEmptyMessage(0);
        }
        startActivity(new Intent(this, AgreePage.class));
        finish();
    }

    public void sendCloseCommand() {
        // Asks AgentService to close; used when a relaunch finds the page flagged for closing
        // while no session is connected.
        Intent intent = new Intent(this, AgentService.class);
        intent.putExtra("type", "close");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    public void connectWithCode(String code) {
        // Ignored when there is no network, in which case the exit dialog appears, or while back
        // handling is disabled. Otherwise the button is locked and a reconnect with the given code
        // starts.
        if (!checkNetworkAvailable() || !this.backPressEnabled) {
            return;
        }
        postConnectButtonState(false);
        DeviceUtil.connect(this, GateInfo.RECONNECT_TYPE, code, new AgreementCallback(), this.errorMessageHandler);
    }

    public void setProgressVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the circle's space in the layout while it is hidden.
        if (visible) {
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
