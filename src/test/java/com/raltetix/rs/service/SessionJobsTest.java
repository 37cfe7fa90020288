package com.raltetix.rs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltetix.rs.activity.edit.ChattingActivity;
import com.raltetix.rs.activity.edit.CloseActivity;
import com.raltetix.rs.activity.edit.MainService;
import com.raltetix.rs.activity.edit.SurveyActivity;
import com.raltetix.rs.activity.edit.UserActionActivity;
import com.raltetix.rs.activity.lock.ApplicationLockActivity;
import com.raltetix.rs.activity.lock.ScreenLockFunction;
import com.raltetix.rs.activity.lock.ScreenUnlockFunction;
import com.raltetix.rs.activity.lock.ScreenUnlockDialog;
import com.raltetix.rs.activity.raltetix.aas2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.SupportServer;
import unnamed.AppConfig;
import unnamed.AppLockMonitor;
import unnamed.FileTransfer;
import unnamed.AppState;
import unnamed.ChatConfig;
import unnamed.ChatMessage;
import unnamed.ChatPopup;
import unnamed.FloatingView2;
import unnamed.ConfirmView;
import unnamed.ConnectionEvents;
import unnamed.DeviceUtil;
import unnamed.GateInfo;
import unnamed.OverlayBase;
import unnamed.PhoneTypeHelper;
import unnamed.ServiceBinder;

/**
 * The running session's jobs against the stand-in support server: the agent's commands reaching
 * AgentService and its popups, chat both ways, the screen unlock request, and the end screen
 * with its survey.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    private SupportServer server;
    private final BlockingQueue<Object> events = new ArrayBlockingQueue<>(20);
    private Application app;
    private ShadowApplication shadowApp;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        server = new SupportServer(0, 0, new PrintStream(console, true));
        server.addCode("123456");
        server.start();
        AppConfig.serverAddress = "127.0.0.1:" + server.httpPort();
        AppConfig.sslConfigurable = false;
        AppConfig.defaultSsl = false;
        ServiceBinder.releaseInstance();
        ServiceBinder.connected = false;
        ChatConfig.messages = new ArrayList<>();
        ChatConfig.pendingText = "";
        ChatConfig.chattingActivity = null;
        AppState.userActionShown = true;
        AppLockMonitor.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        // The session ends on its own thread; the next test starts only once it has, so its end
        // does not reach the next session's state.
        ServiceBinder binder = ServiceBinder.getInstance(null);
        ServiceBinder.releaseInstance();
        server.stop();
        for (int i = 0; binder != null && i < 100 && !binder.sessionHelper.state.canInitialize(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        ServiceBinder.connected = false;
        PhoneTypeHelper.getInstance().floatingView = true;
    }

    /** Connects by code through the gate and the session channel, agreeing when asked. */
    private void startSession() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        DeviceUtil.connect(activity, GateInfo.CONNECT_TYPE, "123456", new ConnectionEvents.ConnectionEventsAdapter() {
            @Override
            public void onAgreementRequired() {
                sendAgreement(true);
            }

            @Override
            public void onFinished(boolean connected) {
                events.add(connected);
            }
        }, null);
        assertEquals(Boolean.TRUE, events.poll(20, TimeUnit.SECONDS));
        assertTrue(ServiceBinder.connected);
        waitFor(() -> received().contains("231/1"));
    }

    @Test
    public void aSessionStartsUnderATurkishLocale() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            startSession();
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** In a session with the screen hidden, the agent's unlock request is shown. */
    private ActivityController<ScreenUnlockDialog> unlockRequestInSession() throws Exception {
        startSession();
        AgentService.isScreenLock = true;
        AppState.screenLocked = true;
        ActivityController<ScreenUnlockDialog> controller = Robolectric.buildActivity(ScreenUnlockDialog.class).setup();
        return controller;
    }

    private List<String> received() {
        synchronized (server.received) {
            return new ArrayList<>(server.received);
        }
    }

    private void waitFor(Check check) throws Exception {
        boolean ok = false;
        for (int i = 0; i < 800 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ok = check.ok();
            if (!ok) {
                Thread.sleep(25);
            }
        }
        assertTrue("timed out", ok);
    }

    private interface Check {
        boolean ok();
    }

    /** Runs the next AgentService intent the session started through the service. */
    private AgentService nextAgentCommand() throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = shadowApp.getNextStartedService();
            while (i != null && !AgentService.class.getName().equals(i.getComponent().getClassName())) {
                i = shadowApp.getNextStartedService();
            }
            found[0] = i;
            return i != null;
        });
        return Robolectric.buildService(AgentService.class, found[0]).create().startCommand(0, 1).get();
    }

    @Test
    public void agentOpenUrlPopupAsksAndReportsTheAnswer() throws Exception {
        startSession();
        while (shadowApp.getNextStartedService() != null) {
        }
        server.command("cmd userconfirm;popuptype=12;key_url=http://127.0.0.1/help");
        nextAgentCommand();
        Intent popup = shadowApp.getNextStartedActivity();
        assertEquals(ApplicationLockActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("http://127.0.0.1/help", popup.getStringExtra(ApplicationLockActivity.KEY_URL));

        Robolectric.buildActivity(ApplicationLockActivity.class, popup).setup();
        waitFor(() -> received().contains("231/180"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("http://127.0.0.1/help"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> received().contains("231/240"));
        assertTrue(received().contains("231/207"));
    }

    /** Accept reaches the agent as acceptance with no refusal after it; Reject sends the refusal. */
    @Test
    public void agentPopupAnswersAcceptanceOrRefusal() throws Exception {
        startSession();
        while (shadowApp.getNextStartedService() != null) {
        }
        for (String answer : new String[] {"6 accept", "7 reject"}) {
            server.command("cmd userconfirm;popuptype=" + answer.charAt(0));
            nextAgentCommand();
            ActivityController<ApplicationLockActivity> popup = Robolectric.buildActivity(ApplicationLockActivity.class, shadowApp.getNextStartedActivity()).setup();
            popup.get().findViewById(answer.endsWith("accept") ? R.id.accept : R.id.reject).performClick();
            popup.pause().stop();
        }
        waitFor(() -> received().contains("212/1") && received().contains("213/8"));
        assertFalse(received().contains("212/2"));
        assertFalse(received().contains("213/7"));
    }

    @Test
    public void chatGoesBothWaysAndAChatRequestOpensTheChat() throws Exception {
        startSession();
        PhoneTypeHelper.getInstance().floatingView = false;
        while (shadowApp.getNextStartedService() != null) {
        }
        server.command("cmd chat");
        nextAgentCommand();
        Intent chat = shadowApp.getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());

        ActivityController<ChattingActivity> controller = Robolectric.buildActivity(ChattingActivity.class, chat).setup();
        ChattingActivity activity = controller.get();
        server.command("send 230 23 How can I help?");
        waitFor(() -> {
            ChatMessage last = ChatConfig.messages.get(ChatConfig.messages.size() - 1);
            return last.type == ChatMessage.TYPE_AGENT && last.text.equals("How can I help?");
        });

        ((EditText) activity.findViewById(R.id.txtsend)).setText("My screen is dark");
        activity.findViewById(R.id.btnsend).performClick();
        ChatMessage mine = ChatConfig.messages.get(ChatConfig.messages.size() - 1);
        assertEquals(ChatMessage.TYPE_ME, mine.type);
        assertEquals("My screen is dark", mine.text);
        waitFor(() -> received().contains("231/41"));
        // The chat screen stays: it does not send the user back to the session panel.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unlockRequestAcceptedSendsOnlyTheAcceptance() throws Exception {
        ActivityController<ScreenUnlockDialog> controller = unlockRequestInSession();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop();
        waitFor(() -> received().contains("231/193"));
        Thread.sleep(300);
        assertFalse(received().contains("231/194"));
        assertFalse(AppState.screenLocked);
    }

    @Test
    public void unlockRequestLeftUnansweredSendsOneRejection() throws Exception {
        ActivityController<ScreenUnlockDialog> controller = unlockRequestInSession();
        controller.pause();
        waitFor(() -> received().contains("231/194"));
        controller.resume().pause();
        Thread.sleep(300);
        assertEquals(1, Collections.frequency(received(), "231/194"));
    }

    @Test
    public void endScreenShowsTheTimeAndOpensTheSurvey() throws Exception {
        AppState.mobileSurveyUrl = "http://127.0.0.1/survey?user=";
        AppState.reconnectFailed = false;
        DeviceUtil.saveStartTime(app, 1_000_000L);
        DeviceUtil.saveEndTime(app, 1_000_000L + 65_000L);
        CloseActivity close = Robolectric.buildActivity(CloseActivity.class).setup().get();
        assertTrue(((TextView) close.findViewById(R.id.starttime)).getText().toString().endsWith("01 : 05"));
        View survey = close.findViewById(R.id.surveybt);
        assertEquals(View.VISIBLE, survey.getVisibility());
        survey.performClick();
        Intent open = shadowOf(close).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), open.getComponent().getClassName());

        open.putExtra("userid", "group7");
        SurveyActivity surveyActivity = Robolectric.buildActivity(SurveyActivity.class, open).create().get();
        WebView web = surveyActivity.findViewById(R.id.survey_webview);
        assertEquals("http://127.0.0.1/survey?user=group7", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void sessionPanelLocksUnlocksAsksForACallAndStops() throws Exception {
        startSession();
        AppState.screenLocked = false;
        UserActionActivity panel = Robolectric.buildActivity(UserActionActivity.class).setup().get();
        Button lock = panel.findViewById(R.id.useraction_screenlock);
        lock.performClick();
        waitFor(() -> received().contains("231/191") && AppState.screenLocked);
        assertEquals(panel.getString(R.string.useraction_screenunlock), lock.getText().toString());

        lock.performClick();
        waitFor(() -> received().contains("231/193") && !AppState.screenLocked);
        assertEquals(panel.getString(R.string.useraction_screenlock), lock.getText().toString());
        // Shown again from elsewhere (the floating lock button's screens call setFlag), it still offers to hide it.
        ServiceBinder.getInstance(null).setFlag(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(panel.getString(R.string.useraction_screenlock), lock.getText().toString());

        panel.findViewById(R.id.phonerequest).performClick();
        waitFor(() -> received().contains("231/60"));

        // With the companion bound, stop ends the session and leaves the app running.
        ServiceBinder.permReady = true;
        panel.findViewById(R.id.close).performClick();
        assertTrue(panel.isFinishing());
        waitFor(() -> !ServiceBinder.connected && !ServiceBinder.getInstance(null).sessionHelper.isConnected());
        ServiceBinder.permReady = false;
    }

    @Test
    public void supportStatusShowsAndScreenOnOffReachesTheAgent() throws Exception {
        startSession();
        ServiceController<SupportService> support = Robolectric.buildService(SupportService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(SupportService.topmostText);
        assertEquals(app.getString(R.string.common_support), OverlayBase.text);

        // The floating button's lock button protects the screen through the lock screen.
        AppState.screenLocked = false;
        assertNotNull(SupportService.floatingView);
        SupportService.floatingView.getOrCreateFloatingView().findViewById(R.id.sub_lockbtn).performClick();
        Intent lockScreen = shadowApp.getNextStartedActivity();
        assertEquals(ScreenLockFunction.class.getName(), lockScreen.getComponent().getClassName());
        Robolectric.buildActivity(ScreenLockFunction.class, lockScreen).setup();
        waitFor(() -> received().contains("231/191") && AppState.screenLocked);
        assertEquals(app.getString(R.string.screenlock_protection), OverlayBase.text);
        // The unlock screen that AgentService starts when a locked app leaves the top shows the
        // floating button unlocked again.
        Robolectric.buildActivity(ScreenUnlockFunction.class).setup();
        waitFor(() -> received().contains("231/193") && !AppState.screenLocked);
        View floatingMain = SupportService.floatingView.getOrCreateFloatingView().findViewById(R.id.floating_main);
        assertEquals(R.drawable.icon_background_main_selector, shadowOf(floatingMain.getBackground()).getCreatedFromResId());

        // Screen off and on reach the agent once each; a charger unplugged leaves the screen on.
        ServiceController<MainService> main = Robolectric.buildService(MainService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor(() -> received().contains("231/209"));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        waitFor(() -> Collections.frequency(received(), "231/208") == 2);
        assertEquals(1, Collections.frequency(received(), "231/209"));
        support.destroy();
        assertNull(SupportService.topmostText);
        main.destroy();
    }

    @Test
    public void appLockAndRemovalRequestsAskTheUserAndAnswer() throws Exception {
        startSession();
        while (shadowApp.getNextStartedService() != null) {
        }
        server.command("cmd applock:" + app.getPackageName());
        AgentService service = nextAgentCommand();
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmView lock = service.appLockView;
        assertNotNull(lock.rootView);
        while (shadowApp.getNextStartedActivity() != null) {
        }
        lock.rootView.findViewById(R.id.accept).performClick();
        waitFor(() -> received().contains("231/181"));
        // The monitor finds the locked app (this one) on top and hides the screen.
        waitFor(() -> {
            Intent i = shadowApp.getNextStartedActivity();
            return i != null && ScreenLockFunction.class.getName().equals(i.getComponent().getClassName());
        });
        assertEquals(app.getPackageName(), AppLockMonitor.lockInfo);

        server.command("cmd appremove;appuri=package:org.example.app;appname=Example");
        AgentService remover = nextAgentCommand();
        waitFor(() -> received().contains("231/206") && remover.appRemoveView.rootView != null);
        remover.appRemoveView.rootView.findViewById(R.id.accept).performClick();
        waitFor(() -> received().contains("231/207"));
        Intent uninstall = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:org.example.app", uninstall.getDataString());

        // A finished transfer's file is removed; its id comes as the command's text.
        File sent = File.createTempFile("transfer", ".txt");
        server.command("cmd ftpfiledownload;filefullname=" + sent.getPath() + ";id=3");
        nextAgentCommand();
        waitFor(() -> !sent.exists());
        assertEquals(3, FileTransfer.transferId);
    }

    @Test
    public void floatingChatPopupShowsTheAgentsLineAndOpensTheChat() throws Exception {
        startSession();
        ServiceController<SupportService> support = Robolectric.buildService(SupportService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ChatPopup popup = ChatPopup.instance;
        assertNotNull(popup);
        while (shadowApp.getNextStartedService() != null) {
        }
        server.command("cmd chat");
        nextAgentCommand();
        waitFor(() -> popup.mCurrentState == FloatingView2.State.OPENED);

        server.command("send 230 23 Please open Settings");
        waitFor(() -> "Please open Settings".equals(popup.notice.tvNotice.getText().toString()));
        while (shadowApp.getNextStartedActivity() != null) {
        }
        popup.titleView.performClick();
        Intent chat = shadowApp.getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        support.destroy();
    }

    @Test
    public void deviceInformationTheAgentAsksForIsSentAndLogged() throws Exception {
        startSession();
        server.command("sysinfo");
        waitFor(() -> received().contains("231/211") && received().contains("231/220"));
        server.command("processes");
        waitFor(() -> received().contains("231/212"));
        // The running processes (here the app's own) with their CPU share and memory.
        assertTrue(console.toString().matches("(?s).*APP 231/212 [^\\n]*&&" + app.getPackageName() + ",\\d+,[1-9].*"));
        server.command("settingspage 1");
        waitFor(() -> received().contains("231/213"));
    }

    @Test
    public void deviceInformationLabelsFreeAndTotalStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 25, 25);
        startSession();
        server.command("sysinfo");
        waitFor(() -> received().contains("231/211"));
        String free = Formatter.formatFileSize(app, 25 * ShadowStatFs.BLOCK_SIZE);
        String total = Formatter.formatFileSize(app, 100 * ShadowStatFs.BLOCK_SIZE);
        assertTrue(console.toString().contains(free + "(AVAILABLE) / " + total + "(TOTAL)"));
    }

    @Test
    public void settingsPageReportsAnUnlistedScreenTimeoutAsUnknown() throws Exception {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 45000);
        Settings.Secure.putInt(app.getContentResolver(), "tts_use_defaults", 1);
        startSession();
        server.command("settingspage 4");
        waitFor(() -> received().contains("231/213"));
        // The last setting, 410 (0x019a), reads -1.
        assertTrue(console.toString().matches("(?s).*APP 231/213 [^\\n]*\\\\x01\\\\x9a\\\\xff\n.*"));
    }
}
