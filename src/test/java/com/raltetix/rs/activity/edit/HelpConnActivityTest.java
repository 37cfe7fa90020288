package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.raltetix.rs.service.RemoteApi;
import android.raltetix.rs.service.RemoteApiService;
import android.raltetix.rs.service.RemoteApiServiceTest;
import android.raltetix.rs.service.RemoteServiceCallback;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.rs.service.AgentService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.MainLooperWait;
import standin.ScreensApi;
import standin.ScreensServerRule;
import unnamed.AgentManager;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.AppSettings;
import unnamed.ServiceBinder;

@RunWith(RobolectricTestRunner.class)
public class HelpConnActivityTest {
    @Rule
    public ScreensServerRule stand = new ScreensServerRule();

    private HelpConnActivity askForAnAgent() {
        AppConfig.countryCode = "US-en";
        HelpConnActivity activity = Robolectric.buildActivity(HelpConnActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.help_phonenumber)).setText("01012345678");
        ((RadioButton) activity.findViewById(R.id.reserve_radio2)).setChecked(true);
        activity.findViewById(R.id.help_start).performClick();
        return activity;
    }

    @Test
    public void aFreeAgentTakesTheRequestAndTheChatSessionStarts() throws Exception {
        // Another app asked for this help: its callback hears the help flow's states (the engine
        // a main screen of an earlier test set up, and its status listener, go first).
        ServiceBinder.releaseInstance();
        RemoteApi api = RemoteApi.RemoteApiCallback.asInterface(Robolectric.buildService(RemoteApiService.class).create().get().onBind(new Intent()));
        List<Integer> events = new CopyOnWriteArrayList<>();
        api.registerCallback(new RemoteServiceCallback.Stub() {
            @Override
            public void onEvent(byte[] arg) {
                events.add(arg[0] * 100 + arg[1]);
            }
        });
        byte[] help = RemoteApiServiceTest.command(RemoteApiService.COMMAND_HELP, "counterNum;7;direct;false;");
        api.processCommand(help, help.length);
        HelpConnActivity activity = askForAnAgent();

        // Queued, an agent is free at once, and the agent's session gets a room the app connects to.
        MainLooperWait.until(() -> AgentManager.getInstance().connectGuid != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.help_connecting).getVisibility());
        String code = ScreensApi.codeFor(AgentManager.getInstance().connectGuid);
        MainLooperWait.until(() -> stand.server.rooms.containsKey(code));

        // The session asks for the agreement; once given and the agent joins, the chat starts.
        MainLooperWait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        MainLooperWait.until(activity::isFinishing);
        Intent service;
        do {
            service = shadowOf(activity).getNextStartedService();
        } while (service != null && !AgentService.class.getName().equals(service.getComponent().getClassName()));
        assertEquals("chat", service.getStringExtra("type"));
        RemoteApiService.clearValue();
        assertEquals(List.of(200 + RemoteApiService.REMOTE_HELP_START, 200 + RemoteApiService.REMOTE_HELP_FILLFIELD,
                200 + RemoteApiService.REMOTE_HELP_CONNECTING, 200 + RemoteApiService.REMOTE_HELP_CONNECTED), events);
    }

    private Intent reserveWithNoAgent() throws Exception {
        stand.screens.agentsOnline = 0;
        HelpConnActivity activity = askForAnAgent();

        // The reservation settings are loaded too before the user chooses to reserve.
        MainLooperWait.until(() -> AppSettings.getInstance().userId != null && ShadowAlertDialog.getLatestAlertDialog() != null
                && activity.getString(R.string.help_no_agent).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withNoAgentTheRequestGoesOnToAReservation() throws Exception {
        Intent next = reserveWithNoAgent();
        assertEquals(HelpReserveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("status", 0));
        assertEquals("01012345678", next.getStringExtra("phoneNumber"));
    }

    @Test
    public void aServerThatBooksByDeviceTypeGetsTheDeviceTypeFormAtTheHelpRequestsCounter() throws Exception {
        stand.screens.deviceTypes = "Smart Phone:SP";
        AppState.counterKey = "7";
        try {
            Intent next = reserveWithNoAgent();
            assertEquals(ReservationActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("7", next.getStringExtra("windowkey"));
        } finally {
            AppState.counterKey = null;
        }
    }
}
