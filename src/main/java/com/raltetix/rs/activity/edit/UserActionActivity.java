/*
 * An Android screen shown to the device user while a remote support session is running. It offers
 * buttons to stop the connection, ask for a phone call, open chat, hide or show the screen, and
 * open stored diagnosis results. It also raises the diagnosis-request and charge-request dialogs
 * when the launching intent carries the matching extra. Confirmed diagnoses run through
 * RequestDiagnosis with diagnosisCallback. Their results are stored as JSON in AppState, and
 * results and replies go to the viewer through ServiceBinder's sessionHelper.sendCommand. Much
 * state is static and shared (AppState flags, ServiceBinder.connected, lockButton), and setupViews
 * must run before anything that touches lockButton.
 */
package com.raltetix.rs.activity.edit;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.diagnosis.ChargeDiagnosisActivity;
import com.raltetix.rs.activity.diagnosis.DiagnosisResultActivity;
import com.raltetix.rs.activity.edit.view.CustomActionBar;
import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.sec_diagnosis_report.type.DiagnosisType;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import unnamed.Logger;
import unnamed.AppLockMonitor;
import androidx.annotation.Nullable;
import unnamed.AgreementChecker;
import unnamed.AppState;
import unnamed.RequestDiagnosis;
import unnamed.OverlayBase;
import unnamed.DiagnosisRequestDialog;
import unnamed.DeviceUtil;
import unnamed.ServiceBinder;
import unnamed.ConnectionException;
import unnamed.Logger2;
import unnamed.MainThreadPoster;
import unnamed.LoadingDialog;
import unnamed.DataValue;

/**
 * 상담사가 요청하는 기능(진단 요청, 충전 요청)에 대해 팝업 창을 보여주는 클래스
 *
 * 1. 클릭 시 동작이 필요한 기능들에 대해 처리 하는 액티비티 클래스
 * 2. 각 기능(화면 꺼짐 , 채팅 , 전화요청 , 연결 중지) 버튼을 표시함.
 *
 */

@SuppressLint("NewApi")
public class UserActionActivity extends RCAbstractActivity
{
    /** 화면 상태 변경 메시지 타입 */
    public static final int MESSAGE_UPDATE_LOCK = 0;
    /**
     * Matched on msg.what in ActivityHandler. lockHandler ignores msg.what, so any value sent to
     * it only redraws the lock icon.
     */
    public static final int MESSAGE_REFRESH_DIAGNOSIS = 1;
    public static final int MESSAGE_REFRESH_HEARABLE = 2;
    public static final int MESSAGE_REFRESH_THIRD_PARTY = 3;

    // 화면 꺼짐 버튼
    public static Button lockButton = null;

    /**
     * Static, so the icon and label outlive one instance. onCreate sets the unlock pair and
     * updateLockButton replaces it from ServiceBinder's screenShown.
     */
    public static Drawable lockIcon;
    public static String lockLabel;

    // 진단 요청 시 전달되는 키값 정의
    public static final String EXTRA_DIAGNOSIS_REQUEST = "DiagnosisRequest";
    // 충전 요청 시 전달되는 키값 정의
    public static final String EXTRA_MANUAL_CHARGE = "ManualCharge";

    /**
     * Found in initActionBar and hidden there when DeviceUtil asks for it.
     */
    public CustomActionBar actionBar;
    /**
     * A LoadingDialog is stored here by setDiagnosisProgress(true), and dismissed and set back to
     * null by setDiagnosisProgress(false).
     */
    public Dialog progressDialog;

    /**
     * 연결 대화 상자 생성 유무 값 지정
     * 
     */
    public AlertDialog connectingDialog;
    /**
     * Held so that onStop can dismiss a charge dialog that is still showing.
     */
    public AlertDialog chargeDialog;

    /**
     * Passed to both startDiagnosis and continueDiagnosis. UI changes go through runOnUiThread, so
     * the callback may be called from any thread.
     */
    public final RequestDiagnosis.DiagnosisCallback diagnosisCallback = new RequestDiagnosis.DiagnosisCallback() {
        @Override
        public void onPostDiagnosisSuccess(@NonNull Map<String, ? extends DataValue> diagnosisInfo) {
            Logger2.debug("postDiagnosisOnSuccess");
            // Sent as group 236, subgroup 9. showSuccessToast only reacts to subgroup 243, so this
            // send never shows a toast.
            sendPacketToViewer(diagnosisInfo, 236, 9);
            // The third-party app check (AC2) comes back with the post-diagnosis. It is kept,
            // with its time, for the app permissions screen the 3rd-party result button opens.
            if (diagnosisInfo.containsKey(DiagnosisType.AC2.getCode())) {
                AppState.thirdPartyAppResult = new Gson().toJson(diagnosisInfo);
                AppState.receive3rdPartyAppDate = System.currentTimeMillis();
                // Makes the third-party result button visible now that a non-empty result is
                // stored.
                runOnUiThread(UserActionActivity.this::refreshThirdPartyButton);
            }
        }

        @Override
        public void onDiagnosisSuccess(@Nullable Map<String, ? extends DataValue> diagnosisInfo, @NonNull List<? extends DiagnosisType> list) {
            Logger2.debug("diagnosisCallback onSuccess");
            // Subgroup 243 is the one for which showSuccessToast shows the success toast, once the
            // send reports success.
            sendPacketToViewer(diagnosisInfo, 231, 243);
            // Kept, with its time, for the result screen the diagnosis result button opens.
            if (diagnosisInfo != null) {
                AppState.diagnosisResult = new Gson().toJson(diagnosisInfo);
                AppState.receiveDiagnosisDate = System.currentTimeMillis();
                runOnUiThread(UserActionActivity.this::refreshDiagnosisButton);
            }
            // Hides the loading dialog that the request dialog's onStart opened.
            setDiagnosisProgress(false);

            // With more than one entry, the run goes on with this same callback, so the callback
            // fires again for the next step. For example, a list of three continues, while a list
            // of one or none ends the run here.
            if(list.size() > 1) {
                RequestDiagnosis.INSTANCE.continueDiagnosis(UserActionActivity.this, list, this);
            }
        }
    };

    /**
     * Shared by every button set up in setupViews. It is built in the constructor, so it exists
     * before setupViews binds it.
     */
    public View.OnClickListener clickListener;
    /**
     * Bound to the main looper so that worker threads in startScreenLock and startScreenUnlock can
     * trigger a view update safely.
     */
    public Handler lockHandler;
    public Handler settingsHandler;
    /**
     * Read by the charge dialog's dismiss listener to decide whether the rejection command is also
     * sent.
     */
    public boolean chargeAccepted;

    /**
     * Activity관련 인스턴스 초기화
     *
     * 1. 버튼 클릭 Listener 정의
     * 2. 화면 꺼짐 아이콘 변경 및 설정화면 실행 Handler 정의
     */
    public UserActionActivity () {
        // Defers to onViewClick, which dispatches on the clicked view's id.
        this.clickListener = v -> onViewClick(v);

        /** 화면 꺼짐 아이콘 변경 메시지 수신 핸들러 객체  */
        this.lockHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                // Reads AppState.screenLocked through createLockIcon, which also changes
                // lockButton's text. It runs on the main thread because the handler uses the main
                // looper.
                UserActionActivity.this.findViewById(R.id.screen_lock_img).setBackground(createLockIcon());
            }
        };

        /** 설정화면 실행 핸들러 정의 */
        this.settingsHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                Logger.log("UserAction", "settingActivityHandler");
                // Opens the system Settings screen in a new task. It is posted 500 ms after goHome
                // when the agreement is not yet given.
                UserActionActivity.this.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
        this.chargeAccepted = false;
    }

    /**
     * 액티비티 종료 처리 함수.
     *
     * 1. 연결 상태 값 해제
     * 2. 세션이 없으면 알림 제거 후 프로세스 종료, 있으면 세션 종료 스레드 실행
     *
     */
    private void closePage() {
        // The connection flag is cleared first, so the send paths that check
        // ServiceBinder.connected stop sending.
        ServiceBinder.connected = false;
        // Without permReady, every notification of the app is cancelled and the process exits.
        // finish below is never reached on that branch.
        if(!ServiceBinder.permReady) {
            Logger.log(this.logTag, "closePage exit");
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancelAll();
            System.exit(0);
        } else {
            Logger.log(this.logTag, "closePage closeSession Thread");
            // fullReset runs on a separate thread off the main thread. The activity finishes right
            // away without waiting for it.
            new Thread() {
                public void run() {
                    ServiceBinder.getInstance(null).fullReset();
                }
            }.start();
        }
        finish();
    }

    /**
     * 연결 중 상태를 표시하기 위한 Dialog 객체 생성 및 화면 표시 처리 함수.
     *
     */
    private void showConnectingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Reuses the connecting layout but swaps its contents: the normal description and image
        // are hidden, and the security guide image and text are shown.
        View layout = inflater.inflate(R.layout.connecting_dialog,
                (ViewGroup) findViewById(R.id.connecting_view));
        ImageView img = (ImageView) layout.findViewById(R.id.connecting_security_img);
        layout.findViewById(R.id.connecting_desc).setVisibility(View.GONE);
        TextView desc = (TextView) layout.findViewById(R.id.connecting_security_desc);
        desc.setVisibility(View.VISIBLE);
        layout.findViewById(R.id.connecting_img).setVisibility(View.GONE);
        img.setVisibility(View.VISIBLE);
        img.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_img_guide_security));
        desc.setText(this.getResources().getText(R.string.dialog_connect_deschelp));
        // Made non-cancelable on both the builder and the dialog, so only the positive button can
        // close it and Back cannot.
        builder.setView(layout)
                .setCancelable(false)
                .setPositiveButton(this.getResources().getString(R.string.notify3g_agree),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // When the security guide is disabled, the click only finishes the
                                // activity. Otherwise it proceeds if the user has agreed, or goes
                                // home and opens Settings 500 ms later.
                                if (!AppState.securityGuideDisabled) {
                                    if (AgreementChecker.isAgreed(UserActionActivity.this.getApplicationContext())) {
                                        AgreementChecker.proceed(UserActionActivity.this.getApplicationContext());
                                    } else {
                                        UserActionActivity.this.goHome();
                                        UserActionActivity.this.settingsHandler.sendEmptyMessageDelayed(0, 500);
                                    }
                                    // Suppresses the transition animation for the finish that
                                    // follows.
                                    overridePendingTransition(0, 0);
                                }
                                UserActionActivity.this.finish();
                            }
                        });
        connectingDialog = builder.create();
        connectingDialog.setCancelable(false);
        connectingDialog.setTitle(this.getResources().getString(R.string.screenlock_notice));

        connectingDialog.show();
        Logger.log(this.logTag, "#30401:connectingDialog() has been called.");
    }

    private void showChargeRequestDialog() {
        // Cleared at once, so further intents with the ManualCharge extra are ignored while this
        // flag stays false.
        AppState.chargeRequestEnabled = false;
        // Each dialog starts as not accepted. Only the positive button sets it to true.
        this.chargeAccepted = false;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.charge_request,
                (ViewGroup) findViewById(R.id.charge_request_dialog));
        View img = layout.findViewById(R.id.imageView);
        img.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_icon_tutor_charge));

        builder.setView(layout)
                .setCancelable(false)
                .setPositiveButton(this.getResources().getString(R.string.user_accept), (dialog, id) -> {
                    // The dismiss listener is delivered as a posted message after this click
                    // returns, so it already sees chargeAccepted set to true below.
                    dialog.cancel();
                    this.chargeAccepted = true;
                    Intent intent = new Intent(UserActionActivity.this, ChargeDiagnosisActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                })
                .setNegativeButton(getString(R.string.user_reject), (dialog, id ) -> {
                    dialog.cancel();
                    if (ServiceBinder.connected) {
                        Logger2.info("Dialog reject Btn");
                    }
                    Toast.makeText(this, R.string.charge_reject_text, Toast.LENGTH_LONG).show();
                })
                .setOnDismissListener(dialog -> {
                    // Every dismissal while connected sends 231/207. A dismissal without
                    // acceptance, whether by the reject button or by onStop, also sends 231/255.
                    if (ServiceBinder.connected) {
                        Logger2.info("Dialog Dissmiss");
                        ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 207);
                        // 충전을 수락하지 않고 창이 닫히면 상담사 측에 충전 거부를 알림
                        if (!chargeAccepted) {
                            ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 255);
                        }
                    }
                });
        this.chargeDialog = builder.create();
        // Back and outside touches cannot close it, so the dialog ends only through one of its
        // buttons or onStop.
        this.chargeDialog.setCancelable(false); // 무조건적인 사용자 응답을 위해 설정
        this.chargeDialog.show();

        // Sent after the dialog is shown. showDiagnosisRequest sends the same pair 231/206 for its
        // dialog.
        if (ServiceBinder.connected) {
            ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 206);
        }
    }

    /**
     * 화면 꺼짐 상태에 따른 아이콘 생성 및 버튼 문구 설정 함수.
     *
     * @return  아이콘 Drawable 객체 반환
     */
    private Drawable createLockIcon() {
        // Needs the static lockButton, so this must only run after setupViews has assigned it, or
        // the setText calls fail.
        Drawable icon;
        // The button offers the opposite of the current state: while the screen is locked it shows
        // the unlock icon and label. From API 20 (KITKAT_WATCH) the white variants are used.
        if(AppState.screenLocked) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                icon = getApplicationContext().getResources().getDrawable(R.drawable.icon_unlock_white);
            } else {
                icon = getApplicationContext().getResources().getDrawable(R.drawable.icon_unlock);
            }
            lockButton.setText(getResources().getString(R.string.useraction_screenunlock));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                icon = getApplicationContext().getResources().getDrawable(R.drawable.icon_lock_white);
            } else {
                icon = getApplicationContext().getResources().getDrawable(R.drawable.icon_lock);
            }
            lockButton.setText(getResources().getString(R.string.useraction_screenlock));
        }
        // Gives the drawable its intrinsic size, as compound drawables need explicit bounds.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        return icon;
    }

    private void initActionBar() {
        actionBar = findViewById(R.id.actionBar);
        if(DeviceUtil.shouldHideActionBar(getApplicationContext())){
            actionBar.setVisibility(View.GONE);
        }
    }

    /**
     *
     * 서비스에서 전달되는 메시지에 따라 화면 내용을 업데이트하기 위한 Handler
     *
     */
    public static final class ActivityHandler extends Handler {
        /**
         * Weak, so messages still queued do not keep a finished activity alive.
         */
        public final WeakReference<UserActionActivity> activityRef;

        /**
         * 생성자.
         *
         * @param activity UserActivity WeakReference 할당용
         */
        public ActivityHandler(UserActionActivity activity) {
            // The no-argument Handler binds to the looper of the creating thread, which is the
            // main thread since onResume builds it.
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            UserActionActivity activity = activityRef.get();
            // Messages that arrive after the activity has been collected are dropped.
            if (activity == null)
                return;

            // Any other msg.what is ignored.
            switch (msg.what) {
                case MESSAGE_UPDATE_LOCK:
                    activity.updateLockButton();
                    break;

                case MESSAGE_REFRESH_DIAGNOSIS:
                    activity.refreshDiagnosisButton();
                    break;

                case MESSAGE_REFRESH_HEARABLE:
                    activity.refreshHearableButton();
                    break;

                case MESSAGE_REFRESH_THIRD_PARTY:
                    activity.refreshThirdPartyButton();
                    break;
            }
        }
    }

    public final void setupViews() {
        // Runs from both onCreate and onConfigurationChanged. Each call inflates a fresh layout,
        // reassigns the static lockButton and binds the listeners again.
        this.setContentView(R.layout.useractionview);

        initActionBar();
        findViewById(R.id.chatting).setOnClickListener(clickListener);

        lockButton = findViewById(R.id.useraction_screenlock);
        findViewById(R.id.screen_lock_img).setBackground(this.createLockIcon());
        lockButton.setOnClickListener(this.clickListener);

        // When the chat option is off, the chat button stays in place but cannot be clicked.
        if(!AppState.chattingOption) {
            ((Button) findViewById(R.id.chatting)).setEnabled(false);
        }

        findViewById(R.id.phonerequest).setOnClickListener(clickListener);
        findViewById(R.id.close).setOnClickListener(clickListener);
        findViewById(R.id.btn_diagnosis_result).setOnClickListener(clickListener);
        findViewById(R.id.btn_diagnosis_hearable_result).setOnClickListener(clickListener);
        findViewById(R.id.btn_diagnosis_3rd_party_app_result).setOnClickListener(clickListener);

        // A runapp intent only starts the named app and closes this screen. finish does not stop
        // the rest of onCreate from running.
        if(getIntent() != null && getIntent().hasExtra("type")) {
            if(getIntent().getStringExtra("type").equals("runapp")) {
                launchApp(getIntent().getStringExtra("packagename"));
                finish();
            }
        }
    }

    public final void setDiagnosisProgress(boolean visible) {
        Logger2.info("diagnosis Show Progress : "+visible);
        // Only acts while the activity is at least RESUMED. A call at any other time, including a
        // false one, leaves the dialog and the field as they are.
        if(getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            if(visible) {
                progressDialog = new LoadingDialog(this);
                progressDialog.show();
            } else {
                // Skipped while finishing, and also when no dialog is stored.
                if(progressDialog != null && !isFinishing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }
    }

    public final void launchApp(String packagename) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(packagename);
        // There is no launch intent when the package is missing or has no launcher entry, and then
        // nothing happens.
        if (intent == null) {
            return;
        }
        intent.addFlags(
                                 Intent.FLAG_ACTIVITY_NEW_TASK
                               | Intent.FLAG_ACTIVITY_FORWARD_RESULT
                               | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
                               | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                               | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    /**
     * 홈 화면으로 이동
     */
    @Override
    public void goHome() {
        // Shows the home screen in a new task instead of closing this activity. The Back callback
        // in onCreate uses this.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(
                                 Intent.FLAG_ACTIVITY_NEW_TASK
                               | Intent.FLAG_ACTIVITY_FORWARD_RESULT
                               | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
                               | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                               | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    /**
     * Each button is identified by view id. An id not listed here does nothing.
     */
    public final void onViewClick(View v) {
        if (v.getId() == R.id.close) { // 연결중지 버튼
            closePage();
        } else if (v.getId() == R.id.phonerequest) { // 전화 요청 버튼
            requestPhoneCall();
        } else if (v.getId() == R.id.chatting) { // 채팅 버튼
            startChatting();
        } else if (v.getId() == R.id.btn_diagnosis_3rd_party_app_result) {
            openDiagnosisResult(DiagnosisResultActivity.modeThirdParty);
        } else if (v.getId() == R.id.btn_diagnosis_hearable_result) {
            openDiagnosisResult(DiagnosisResultActivity.modeHearable);
        } else if (v.getId() == R.id.btn_diagnosis_result) {
            openDiagnosisResult(DiagnosisResultActivity.modeDefault);
        } else if (v.getId() == R.id.useraction_screenlock) { // 화면 꺼짐 및 화면 보임 컨트롤
            // The same button toggles: it unlocks when AppState.screenLocked is true and locks
            // otherwise.
            if (AppState.screenLocked) {
                startScreenUnlock();
            } else {
                startScreenLock();
            }
        }
    }

    public final void openDiagnosisResult(int mode) {
        // DiagnosisResultActivity reads the mode extra to choose which stored result to show.
        startActivity(new Intent(this, DiagnosisResultActivity.class).putExtra(DiagnosisResultActivity.modeExtra, mode));
    }

    // 진단 요청
    public final void showDiagnosisRequest(String jsondiagnosisInfo) {
        // Cleared so that later diagnosis-request intents are ignored while the flag stays false.
        AppState.diagnosisRequestEnabled=false;
        // onStart shows the loading dialog, onConfirm runs the chosen diagnoses with
        // diagnosisCallback, and onCancel replies 231/246 and shows a refusal toast.
        DialogFragment fragment = DiagnosisRequestDialog.Companion.newInstance(jsondiagnosisInfo, new DiagnosisRequestDialog.Listener() {
            @Override
            public void onStart() {
                setDiagnosisProgress(true);
            }

            @Override
            public void onConfirm(@NonNull List<? extends DiagnosisType> diagnosisList) {
                RequestDiagnosis.INSTANCE.startDiagnosis(UserActionActivity.this, diagnosisList, diagnosisCallback);
            }

            @Override
            public void onCancel() {
                if (ServiceBinder.connected) {
                    ServiceBinder.instance.sessionHelper.sendCommand(231, 246);
                }
                Toast.makeText(UserActionActivity.this, R.string.diagnosis_refuse_toast, Toast.LENGTH_LONG).show();
            }
        });
        // The user has to press confirm or cancel, because the fragment cannot be dismissed any
        // other way.
        fragment.setCancelable(false);

        if (ServiceBinder.connected) {
            ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 206);
        }

        // logTag is used as the fragment tag.
        fragment.show(getSupportFragmentManager(), logTag);
    }

    /*
     * 화면 꺼짐 기능 On/Off
     */
    public final void startScreenLock()
    {
        /**
         *
         * 화면 꺼짐 요청 패킷을 별도의 스레드에서 전송하고, 성공 시 상태값과 오버레이 문구를 갱신함.
         *
         */
        Logger.log(this.logTag, "startScreenLockProcess");

        // Checked on the calling thread, so a missing session or network gives a toast and no
        // thread is started.
        if (!this.isServiceReady()) {
            DeviceUtil.showToast(this, getString(R.string.err_failnetwork));
            return;
        }

        Thread t = new Thread() {
            public void run() {
                // The send happens on a worker thread. Only a successful send changes state, and a
                // failed one is raised as ConnectionException 20003, so both paths share the same
                // logging.
                boolean sent = ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 191);
                try {
                    if(sent) {
                        // Records the screen as hidden. updateLockButton later reads it through
                        // screenShown.
                        ServiceBinder.getInstance(null).setFlag(false);  // 화면 차단 상태값 임시 적용
                        AppState.screenLocked = true;
                        // The view change goes through lockHandler, because this code runs on the
                        // worker thread.
                        UserActionActivity.this.lockHandler.sendEmptyMessage(MESSAGE_UPDATE_LOCK);
                        OverlayBase.setStatusText(UserActionActivity.this.getResources().getString(R.string.screenlock_protection));
                    } else {
                        throw new ConnectionException(UserActionActivity.this.logTag, 20003, null);
                    }
                } catch(ConnectionException e) {
                    Logger.logException(UserActionActivity.this.logTag, e);
                    // Toasts need a looper thread, so the error message is posted to the main
                    // thread.
                    MainThreadPoster.post(() -> showNetworkError());
                }
            }
            private void showNetworkError() {
                DeviceUtil.showToast(UserActionActivity.this, getString(R.string.err_failnetwork));
            }
        };
        t.start();
    }
    
    /*
     * 화면 꺼짐 기능 Off / On
     */
    public final void startScreenUnlock()
    {
        Logger.log(this.logTag, "startScreenUnlockProcess");
        
        if (!this.isServiceReady()) {
            DeviceUtil.showToast(this, getString(R.string.err_failnetwork));
            return;
        }
        
        Thread t = new Thread() {
            public void run() {
                // Mirrors startScreenLock with command 231/193, setFlag(true), and the support
                // status text.
                boolean sent = ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 193);
                try {
                    if(sent) {
                        ServiceBinder.getInstance(null).setFlag(true);   // 화면 차단 상태값 임시 적용
                        AppState.screenLocked = false;
                        // The value 1 is ignored by lockHandler, which only redraws the icon from
                        // AppState.screenLocked, now false.
                        UserActionActivity.this.lockHandler.sendEmptyMessage(1);
                        OverlayBase.setStatusText(UserActionActivity.this.getResources().getString(R.string.common_support));
                        // Clears the package recorded by AppLockMonitor once the screen is shown
                        // again.
                        AppLockMonitor.previousPackage = "";
                    } else {
                        throw new ConnectionException(UserActionActivity.this.logTag, 20003, null);
                    }
                } catch(ConnectionException e) {
                    Logger.logException(UserActionActivity.this.logTag, e);
                    MainThreadPoster.post(() -> showNetworkError());
                }
            }
            private void showNetworkError() {
                final Context context = UserActionActivity.this;
                DeviceUtil.showToast(context, context.getString(R.string.err_failnetwork));
            }
        };
        t.start();
    }

    /**
     * 진단 요청 및 충전 요청이 인텐트로 전달되어 있으면 인텐트에 있는 값을
     * 참조하여 각 기능을 실행하도록 한다.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Logger.log(this.logTag, "onNewIntent");
        // Handles an instance that is already running and receives a new request, with the same
        // checks as onCreate. The enabled flags keep a second dialog from opening while one is
        // pending.
        String diagnosisRequest = intent.getStringExtra(EXTRA_DIAGNOSIS_REQUEST);
        if (diagnosisRequest != null && AppState.diagnosisRequestEnabled) {
            showDiagnosisRequest(diagnosisRequest);
        }
        if (intent.hasExtra(EXTRA_MANUAL_CHARGE) && AppState.chargeRequestEnabled) {
            showChargeRequestDialog();
        }

    	super.onNewIntent(intent);
    }

    @Override
    public void onUserLeaveHint() {
        // The screen closes when the user leaves it, for example with Home.
        super.onUserLeaveHint();
        Logger.log(this.logTag, "onUserLeaveHint");
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log(this.logTag, "onStop");

        // Service Handler 초기화
        ServiceBinder.getInstance(null).resetHandler();

        // The field is set to null after the dismissal, so onResume afterwards shows the main
        // layout.
        if(connectingDialog != null && connectingDialog.isShowing()) {
            connectingDialog.dismiss();
            connectingDialog = null;
        }
        if(chargeDialog != null && chargeDialog.isShowing()) {
            // The dismiss listener is posted and sees chargeAccepted as false, so while connected
            // both 231/207 and 231/255 are sent.
            chargeDialog.dismiss();
            chargeDialog = null;
            chargeAccepted = false;
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();

        // 서비스로 전달되는 핸들러 등록 처리
        ServiceBinder.getInstance(this.getApplicationContext()).setHandler(new ActivityHandler(this));

        // The main layout stays hidden while the first-run connecting dialog is present.
        if (connectingDialog == null) {
            findViewById(R.id.useractionview_layout).setVisibility(View.VISIBLE);
        }

        // Each result button is visible only when its stored JSON is non-null and non-empty.
        updateDiagnosisResultButton();
        updateHearableResultButton();
        updateThirdPartyResultButton();
    }

    public final void updateThirdPartyResultButton() {
        // A null or empty string hides the button, so an empty stored result never shows it.
        if(AppState.thirdPartyAppResult == null || AppState.thirdPartyAppResult.isEmpty()) {
            findViewById(R.id.btn_diagnosis_3rd_party_app_result).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_diagnosis_3rd_party_app_result).setVisibility(View.VISIBLE);
        }
    }

    public final void updateHearableResultButton() {
        if(AppState.hearableResult == null || AppState.hearableResult.isEmpty()) {
            findViewById(R.id.btn_diagnosis_hearable_result).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_diagnosis_hearable_result).setVisibility(View.VISIBLE);
        }
    }

    public final void updateDiagnosisResultButton() {
        if(AppState.diagnosisResult == null || AppState.diagnosisResult.isEmpty()) {
            findViewById(R.id.btn_diagnosis_result).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_diagnosis_result).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entry point for ActivityHandler and diagnosisCallback. It only re-runs the visibility check.
     */
    public void refreshThirdPartyButton() {
        updateThirdPartyResultButton();
    }

    public void refreshDiagnosisButton() {
        updateDiagnosisResultButton();
    }

    public void refreshHearableButton() {
        updateHearableResultButton();
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // A long press on Back is consumed and does nothing. The short press is handled by the
            // callback set in onCreate.
            case KeyEvent.KEYCODE_BACK:
                Logger.log(this.logTag, "onKeyLongPress KEYCODE_BACK");
                return true;
            default:
                return super.onKeyLongPress(keyCode, event);
        }
    }

    public final boolean isServiceReady()
    {
        // Needs a ServiceBinder instance with a sessionHelper and an available network, checked in
        // that order.
        if(ServiceBinder.getInstance(null) == null) {
            return false;
        }
        if(ServiceBinder.getInstance(null).sessionHelper == null) {
            return false;
        }
        return DeviceUtil.isNetworkAvailable(this);
    }
    
    /**
     *
     * 상담원과의 채팅 액티비티 실행.
     *
     */
    public final void startChatting()
    {
        // The chat screen replaces this one.
        startActivity(new Intent(this, ChattingActivity.class));
        finish();
    }
    
    /**
     *
     * 연결에 따른 상담원 폰 전화 요청 처리 함수
     *
     */
    public final void requestPhoneCall()
    {
        Logger.log(this.logTag, "requestPhoneCall");
        // Only checks the instance, not the network. The toast is shown whatever sendCommand
        // returns.
        if (ServiceBinder.getInstance(null) != null) {
            ServiceBinder.getInstance(null).sessionHelper.sendCommand(231, 60);
            DeviceUtil.showToast(this, this.getResources().getString(R.string.useraction_toast_phone));
        }
    }

    /**
     * Serializes the map to JSON with Gson and sends it as UTF-16LE bytes followed by two zero
     * bytes, only while connected.
     */
    public final void sendPacketToViewer(Map<String, ? extends DataValue> diagnosisData, int group, int subgroup) {
        Gson gson = new Gson();
        String value = gson.toJson(diagnosisData);
        Logger2.info("sendPacketForViewer "+subgroup+" "+value);
        if(ServiceBinder.connected && value != null) {
            try {
                byte[] buffers = value.getBytes(Charset.forName("UTF-16LE"));
                if(buffers != null) {
                    // The new array is zero-filled, so the two extra bytes end the text. For
                    // example, "{}" becomes 4 bytes plus 2, and 6 is passed as the length.
                    byte[] data = new byte[buffers.length + 2];
                    System.arraycopy(buffers, 0, data, 0, buffers.length);
                    // A toast is shown only when the send succeeds, and only for subgroup 243.
                    if(ServiceBinder.getInstance(null).sessionHelper.sendCommand(group, subgroup, data, data.length)) {
                        runOnUiThread(() -> showSuccessToast(subgroup));
                    }
                }
            } catch (Exception e) {
                // Any failure while encoding or sending is printed and swallowed, so the caller
                // goes on.
                e.printStackTrace();
            }
        }
    }
    public final void showSuccessToast(int subgroup) {
        if(subgroup == 243) {
            // Uses the application context, so the toast does not depend on this activity still
            // being shown.
            Toast.makeText(getApplication(), R.string.diagnosis_success_toast, Toast.LENGTH_LONG).show();
        }
    }

    // 서비스에서 전달된 핸들러로 실행
    public void updateLockButton() {
        // lockButton is static and set only in setupViews, so an update before any setupViews is
        // skipped.
        if(lockButton == null) {
            return;
        }
        Logger.log("userActionActivity", "lockButton click");
        // The pair drawn is the one of the state setFlag recorded: onCreate's unlock pair while the
        // screen is hidden from the agent, the lock pair while it is shown.
        boolean shown = ServiceBinder.getInstance(null).screenShown;
        // From API 20 the icon goes on screen_lock_img. Below that, onCreate hides that image and
        // the icon is drawn on the button instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            lockIcon = getResources().getDrawable(shown ? R.drawable.icon_lock_white : R.drawable.icon_unlock_white);
            findViewById(R.id.screen_lock_img).setBackground(lockIcon);
        } else {
            lockIcon = getResources().getDrawable(shown ? R.drawable.icon_lock : R.drawable.icon_unlock);
            lockIcon.setBounds(0, 0, lockIcon.getIntrinsicWidth(), lockIcon.getIntrinsicHeight());
            lockButton.setCompoundDrawables(lockIcon, null, null, null);
        }
        // The label pairs with the icon: lock text while the screen is shown, unlock text while it
        // is hidden.
        lockLabel = getString(shown ? R.string.useraction_screenlock : R.string.useraction_screenunlock);
        lockButton.setText(lockLabel);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the whole layout and rebinds every listener for the new configuration.
        setupViews();
    }

    @Override
    public void onPause() {
        // Nothing beyond the base class. Service and dialog cleanup happens in onStop.
        super.onPause();
    }


    /**
     * Class 처음 생성시 호출됨.
     *
     * Activity 초기화 수행.
     *
     * @param savedInstanceState 저장된 상태 값.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so logTag is already set when the base class starts.
        setLogTag("UserActionActivity");
        super.onCreate(savedInstanceState);

        // Back goes home and leaves this activity in place, instead of finishing it.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Logger.log(UserActionActivity.this.logTag, "handleOnBackPressed");
                UserActionActivity.this.goHome();
            }
        });

        setupViews();
        
        // 처음 실행이면
        if (!AppState.userActionShown) {
            findViewById(R.id.useractionview_layout).setVisibility(View.GONE);
            if (AppState.securityGuideDisabled) {
                finish();
                AppState.userActionShown = true;
                return;
            }
            
            showConnectingDialog();
            AppState.userActionShown = true;
            return;
        }
        findViewById(R.id.useractionview_layout).setVisibility(View.VISIBLE);

        // 화면 꺼짐 해제 아이콘 및 문구 설정
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // Starts with the unlock icon and label. Below API 20 screen_lock_img is hidden,
            // because updateLockButton uses a compound drawable on the button there.
            lockIcon = getApplicationContext().getResources().getDrawable(R.drawable.icon_unlock_white);
        } else {
            findViewById(R.id.screen_lock_img).setVisibility(View.GONE);
            lockIcon = getApplicationContext().getResources().getDrawable(R.drawable.icon_unlock);
            lockIcon.setBounds(0, 0, lockIcon.getIntrinsicWidth(), lockIcon.getIntrinsicHeight());
        }
        lockLabel = getResources().getString(R.string.useraction_screenunlock);
        
        // Same intent handling as onNewIntent, for the intent that created this instance.
        String diagnosisRequest = getIntent().getStringExtra(EXTRA_DIAGNOSIS_REQUEST);
        if (diagnosisRequest != null && AppState.diagnosisRequestEnabled) {
            Logger2.info("diagnosisRequest ");
            showDiagnosisRequest(diagnosisRequest);
        }

        if (getIntent().hasExtra(EXTRA_MANUAL_CHARGE) && AppState.chargeRequestEnabled) {
            showChargeRequestDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Nothing beyond the base class. The handler and dialogs are released in onStop.
        super.onDestroy();
    }
}
