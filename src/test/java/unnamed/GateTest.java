package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.SupportServer;

/**
 * The gate and the engine against the stand-in support server on free local ports: the update
 * check, a connect by code up to the running session, a refused code, an unreachable server, and
 * the reconnection through ConnRetry.
 */
@RunWith(RobolectricTestRunner.class)
public class GateTest {
    private SupportServer server;
    private final BlockingQueue<Object> events = new ArrayBlockingQueue<>(20);

    @Before
    public void setUp() throws Exception {
        server = new SupportServer(0, 0, new PrintStream(new ByteArrayOutputStream()));
        server.addCode("123456");
        server.start();
        AppConfig.serverAddress = "127.0.0.1:" + server.httpPort();
        AppConfig.sslConfigurable = false;
        AppConfig.defaultSsl = false;
        ServiceBinder.releaseInstance();
        ServiceBinder.connected = false;
    }

    @After
    public void tearDown() {
        ServiceBinder.releaseInstance();
        server.stop();
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private int checkUpdate() throws Exception {
        final BlockingQueue<Integer> result = new ArrayBlockingQueue<>(1);
        new UpdateChecker().check(RuntimeEnvironment.getApplication(), new UpdateCallbacks.UpdateCallbackAdapter() {
            @Override
            public void onResult(int r) {
                result.add(r);
            }
        });
        Integer r = result.poll(20, TimeUnit.SECONDS);
        assertNotNull("no update result", r);
        return r;
    }

    @Test
    public void updateCheckReportsNoneUpdateForcedAndUnreachable() throws Exception {
        assertEquals(0, checkUpdate());
        server.companionVersion = 3;
        assertEquals(1, checkUpdate());
        // With the capture permission of its own but the companion's service not running, the
        // update is forced.
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo info = org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.requestedPermissions = new String[]{"android.permission.READ_FRAME_BUFFER"};
        info.requestedPermissionsFlags = new int[]{android.content.pm.PackageInfo.REQUESTED_PERMISSION_GRANTED};
        assertEquals(5, checkUpdate());
        AppConfig.serverAddress = "127.0.0.1:" + freePort();
        assertEquals(-1, checkUpdate());
    }

    /** Records the connect events; agrees when asked. */
    private class Recorder extends ConnectionEvents.ConnectionEventsAdapter {
        @Override
        public void onAgreementRequired() {
            events.add("agreement");
            sendAgreement(true);
        }

        @Override
        public void onFinished(boolean connected) {
            events.add("finished " + connected);
        }
    }

    private Handler errorHandler() {
        HandlerThread thread = new HandlerThread("errors");
        thread.start();
        return new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                events.add("error " + msg.obj);
            }
        };
    }

    private java.util.List<Object> nextEvents(int n) throws InterruptedException {
        java.util.List<Object> list = new java.util.ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(events.poll(20, TimeUnit.SECONDS));
        }
        return list;
    }

    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).create().get();
    }

    @Test
    public void connectByCodeRunsTheSession() throws Exception {
        DeviceUtil.connect(activity(), GateInfo.CONNECT_TYPE, "123456", new Recorder(), errorHandler());
        assertEquals("agreement", events.poll(20, TimeUnit.SECONDS));
        assertEquals("finished true", events.poll(20, TimeUnit.SECONDS));
        assertTrue(ServiceBinder.connected);
        assertEquals(SessionChannel.TYPE_DEVICE + "/" + SessionChannel.OUT_AGREEMENT_ACCEPTED, waitReceived());
    }

    @Test
    public void agentCommandsReachAgentServiceAndTheSessionPanel() throws Exception {
        DeviceUtil.connect(activity(), GateInfo.CONNECT_TYPE, "123456", new Recorder(), errorHandler());
        assertEquals("agreement", events.poll(20, TimeUnit.SECONDS));
        assertEquals("finished true", events.poll(20, TimeUnit.SECONDS));
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowApplication shadow = org.robolectric.Shadows.shadowOf(app);
        while (shadow.getNextStartedService() != null) {
        }
        server.command("cmd browser;url=https:/help.example.net/x");
        // The session of the test before may still be closing ("close"), so its intents are passed over.
        android.content.Intent service = null;
        for (int i = 0; i < 400 && (service == null || "close".equals(service.getStringExtra("type"))); i++) {
            Thread.sleep(50);
            service = shadow.getNextStartedService();
        }
        assertNotNull(service);
        assertEquals(SessionChannel.AGENT_SERVICE, service.getComponent().getClassName());
        assertEquals("browser", service.getStringExtra("type"));
        assertEquals("https:/help.example.net/x", service.getStringExtra("url"));
        // The browser opens the address with its slash repaired.
        Robolectric.buildService(com.raltetix.rs.service.AgentService.class, service).create().startCommand(0, 1);
        assertEquals("https://help.example.net/x", shadow.getNextStartedActivity().getDataString());
        server.command("diag {\"type\":\"battery\"}");
        android.content.Intent panel = null;
        for (int i = 0; i < 400 && panel == null; i++) {
            Thread.sleep(50);
            panel = shadow.getNextStartedActivity();
        }
        assertNotNull(panel);
        assertEquals("{\"type\":\"battery\"}", panel.getStringExtra(SessionChannel.EXTRA_DIAGNOSIS_REQUEST));
    }

    private String waitReceived() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            synchronized (server.received) {
                if (!server.received.isEmpty()) {
                    return server.received.get(0);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void unknownCodeIsRefused() throws Exception {
        DeviceUtil.connect(activity(), GateInfo.CONNECT_TYPE, "654321", new Recorder(), errorHandler());
        assertTrue(nextEvents(2).contains("error " + ConnectionException.getErrorMessage(20001)));
        assertTrue(!ServiceBinder.connected);
    }

    @Test
    public void unreachableServerGivesItsMessage() throws Exception {
        AppConfig.serverAddress = "127.0.0.1:" + freePort();
        DeviceUtil.connect(activity(), GateInfo.CONNECT_TYPE, "123456", new Recorder(), errorHandler());
        assertTrue(nextEvents(2).contains("error " + ConnectionException.getErrorMessage(20002)));
    }

    @Test
    public void declinedAgreementEndsTheAttempt() throws Exception {
        DeviceUtil.connect(activity(), GateInfo.CONNECT_TYPE, "123456", new ConnectionEvents.ConnectionEventsAdapter() {
            @Override
            public void onAgreementRequired() {
                sendAgreement(false);
            }

            @Override
            public void onFinished(boolean connected) {
                events.add("finished " + connected);
            }
        }, errorHandler());
        assertEquals("finished false", events.poll(20, TimeUnit.SECONDS));
        assertEquals(SessionChannel.TYPE_DEVICE + "/" + SessionChannel.OUT_AGREEMENT_DECLINED, waitReceived());
        assertTrue(!ServiceBinder.connected);
    }

    @Test
    public void mainScreenConnectRequestAsksForTheAgreementAndRunsTheSession() throws Exception {
        // The request reaches the open main screen (singleTask): its code and address are used.
        android.content.Intent request = new android.content.Intent(RuntimeEnvironment.getApplication(), com.raltetix.rs.activity.edit.AutoConnActivity.class)
                .putExtra("type", "connect").putExtra("conncode", "123456").putExtra("serveraddr", AppConfig.serverAddress);
        RuntimeEnvironment.getApplication().getSharedPreferences(AgreementChecker.PREF_NAME, 0).edit().putBoolean(AgreementChecker.KEY_AGREED, true).commit();
        com.raltetix.rs.activity.edit.AutoConnActivity main = Robolectric.buildActivity(com.raltetix.rs.activity.edit.AutoConnActivity.class).setup().newIntent(request).get();
        for (int i = 0; i < 400 && main.agreeDialog == null; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(AppConfig.serverAddress, main.getSharedPreferences("setting", 0).getString("address", null));
        main.agreeDialog.findViewById(com.raltetix.rs.activity.raltetix.aas2.R.id.accept).performClick();
        assertEquals(SessionChannel.TYPE_DEVICE + "/" + SessionChannel.OUT_AGREEMENT_ACCEPTED, waitReceived());
        for (int i = 0; i < 400 && !ServiceBinder.connected; i++) {
            Thread.sleep(50);
        }
        assertTrue(ServiceBinder.connected);
    }

    @Test
    public void manualReconnectGetsANewGuidAndRunsAgain() throws Exception {
        DeviceUtil.connect(activity(), GateInfo.CONNECT_TYPE, "123456", new Recorder(), errorHandler());
        assertEquals("agreement", events.poll(20, TimeUnit.SECONDS));
        assertEquals("finished true", events.poll(20, TimeUnit.SECONDS));
        // A session lost without the agent's end is offered the close screen's reconnection.
        server.command("drop");
        for (int i = 0; i < 400 && ServiceBinder.connected; i++) {
            Thread.sleep(50);
        }
        assertTrue(AppState.reconnectFailed);
        final BlockingQueue<Integer> result = new ArrayBlockingQueue<>(1);
        ConnManager.connCallback = new ConnCallbackHolder.Listener() {
            @Override
            public void onResult(int r) {
                result.add(r);
            }
        };
        ConnManager.requestManualReconnect(RuntimeEnvironment.getApplication());
        assertEquals(Integer.valueOf(0), result.poll(20, TimeUnit.SECONDS));
        // The agreed session is joined again without a new agreement.
        assertEquals("finished true", events.poll(20, TimeUnit.SECONDS));
    }
}
