package diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.raltetix.rs.activity.edit.UserActionActivity;
import com.raltetix.sec_diagnosis_report.database_manager.MainReportDatabaseManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.DqaAgentProvider;
import start.PhonePrograms;
import standin.SupportServer;
import unnamed.AppConfig;
import unnamed.ConnectionEvents;
import unnamed.DeviceUtil;
import unnamed.GateInfo;
import unnamed.ServiceBinder;
import unnamed.SessionChannel;

/**
 * The job: the agent asks over the session for a diagnosis (230/21), the customer allows it in
 * the request dialog, and the agent's console (the stand-in server) receives each item's result
 * as JSON keyed by code (231/243), then the reported-only items with the icons (236/9).
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisJobTest {
    private SupportServer server;
    private ActivityController<UserActionActivity> screen;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        server = new SupportServer(0, 0, new PrintStream(console, true));
        server.addCode("123456");
        server.start();
        AppConfig.serverAddress = "127.0.0.1:" + server.httpPort();
        AppConfig.sslConfigurable = false;
        AppConfig.defaultSsl = false;
        ServiceBinder.releaseInstance();
        ServiceBinder.connected = false;
    }

    @After
    public void tearDown() throws InterruptedException {
        // The session ends on its own thread; the next test starts only once it has.
        ServiceBinder binder = ServiceBinder.getInstance(null);
        ServiceBinder.releaseInstance();
        server.stop();
        for (int i = 0; i < 40 && binder != null && !binder.sessionHelper.state.canInitialize(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ServiceBinder.connected = false;
    }

    /** The vendor's DQA agent with one record: 30 fast-charging errors. */
    private void dqaAgentWithRecords(Application app) {
        MainReportDatabaseManager.dataValues.clear();
        PhonePrograms.installDqaAgent(app);
        ContentValues values = new ContentValues();
        values.put("data", DqaAgentProvider.record("UUSB", System.currentTimeMillis(), "{\"M_AFCERR\":\"30\"}"));
        app.getContentResolver().insert(Uri.parse("content://" + DqaAgentProvider.AUTHORITY + "/getdata"), values);
    }

    private String consoleLine(String prefix) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            ShadowLooper.idleMainLooper();
            for (String line : console.toString().split("\n")) {
                if (line.startsWith(prefix)) {
                    return line;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Connects by code and brings up the session's screen; returns the agent's next request to it. */
    private Intent sessionAndRequest(Application app, String consoleLine) throws Exception {
        final BlockingQueue<String> events = new ArrayBlockingQueue<>(5);
        HandlerThread errors = new HandlerThread("errors");
        errors.start();
        Activity starter = Robolectric.buildActivity(Activity.class).create().get();
        DeviceUtil.connect(starter, GateInfo.CONNECT_TYPE, "123456", new ConnectionEvents.ConnectionEventsAdapter() {
            @Override
            public void onAgreementRequired() {
                sendAgreement(true);
            }

            @Override
            public void onFinished(boolean connected) {
                events.add("finished " + connected);
            }
        }, new Handler(errors.getLooper()));
        assertEquals("finished true", events.poll(20, TimeUnit.SECONDS));

        // the session's screen is up (its first showing) when the request comes
        screen = Robolectric.buildActivity(UserActionActivity.class).setup();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        server.command(consoleLine);
        Intent request = null;
        for (int i = 0; i < 400 && request == null; i++) {
            Thread.sleep(50);
            request = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(request);
        assertEquals(UserActionActivity.class.getName(), request.getComponent().getClassName());
        return request;
    }

    @Test
    public void theAgentReceivesTheResultsOfTheItemsItAskedFor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        dqaAgentWithRecords(app);
        Intent request = sessionAndRequest(app, "diag {\"codes\":[\"CCC\",\"CCA\",\"ZL1\",\"AC2\"]}");

        screen.newIntent(request);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String line = consoleLine("APP " + SessionChannel.TYPE_DEVICE + "/243");
        assertNotNull(line);
        JSONObject results = new JSONObject(line.substring(line.indexOf("] ") + 2));
        assertEquals("Check2", results.getJSONObject("CCC").getString("result"));
        assertEquals("Pass", results.getJSONObject("CCA").getString("result"));
        assertEquals("", results.getJSONObject("ZL1").getString("empty"));
        assertTrue(!results.has("AC2"));

        // AC2 is only reported: it comes with the icons in the post stage (236/9)
        String post = consoleLine("APP 236/9");
        assertNotNull(post);
        JSONObject postResults = new JSONObject(post.substring(post.indexOf("] ") + 2));
        assertTrue(postResults.has("AC2"));
        assertTrue(postResults.getJSONObject("ICON").has("icon"));
    }

    /**
     * The agent's charge request (230/22): the customer accepts, the charger check grades the
     * fast charger by its current and the agent receives the grade (231/254).
     */
    @Test
    public void theAgentReceivesTheChargerGrade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(android.os.BatteryManager.EXTRA_STATUS, android.os.BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(android.os.BatteryManager.EXTRA_PLUGGED, android.os.BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra("charger_type", 1).putExtra("current_now", 2000)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 50).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100);
        app.sendStickyBroadcast(battery);
        Intent request = sessionAndRequest(app, "charge");

        screen.newIntent(request);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent check = shadowOf(app).getNextStartedActivity();
        assertEquals("com.raltetix.rs.activity.diagnosis.ChargeDiagnosisActivity", check.getComponent().getClassName());
        com.raltetix.rs.activity.diagnosis.ChargeDiagnosisActivity charger = Robolectric.buildActivity(
                com.raltetix.rs.activity.diagnosis.ChargeDiagnosisActivity.class, check).setup().get();

        String line = consoleLine("APP 231/254");
        assertNotNull(line);
        JSONObject grade = new JSONObject(line.substring(line.indexOf("] ") + 2));
        assertEquals("Pass", grade.getString("result"));
        assertEquals("2000", grade.getString("electricCurrent"));
        ShadowLooper.idleMainLooper();
        assertEquals(charger.getString(com.raltetix.rs.activity.raltetix.aas2.R.string.charge_fast_charger_result).replace("%d", "2000"),
                ((android.widget.TextView) charger.findViewById(com.raltetix.rs.activity.raltetix.aas2.R.id.result_text)).getText().toString());
    }
}
