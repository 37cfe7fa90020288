package android.raltetix.rs.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.robolectric.RuntimeEnvironment;

import com.raltetix.rs.activity.edit.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceBinder;

@RunWith(RobolectricTestRunner.class)
public class RemoteApiServiceTest {

    /** Command byte, four skipped bytes, then "key;value;" pairs (the last byte is not read). */
    public static byte[] command(int type, String pairs) {
        byte[] text = (pairs + "\0").getBytes(StandardCharsets.US_ASCII);
        byte[] buff = new byte[5 + text.length];
        buff[0] = (byte) type;
        System.arraycopy(text, 0, buff, 5, text.length);
        return buff;
    }

    @Test
    public void connectCommandFromABoundAppStartsIntroWithTheCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RemoteApiService service = Robolectric.buildService(RemoteApiService.class).create().get();
        ComponentName name = new ComponentName(app, RemoteApiService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent()));

        final RemoteApi[] api = new RemoteApi[1];
        app.bindService(new Intent().setComponent(name), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder binder) {
                api[0] = RemoteApi.RemoteApiCallback.asInterface(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        }, Context.BIND_AUTO_CREATE);
        ShadowLooper.idleMainLooper();

        final List<byte[]> events = new ArrayList<>();
        api[0].registerCallback(new RemoteServiceCallback.Stub() {
            @Override
            public void onEvent(byte[] arg) {
                events.add(arg);
            }
        });
        byte[] buff = command(RemoteApiService.COMMAND_CONNECT, "serverAddr;127.0.0.1:8080;connCode;123456;");
        api[0].processCommand(buff, buff.length);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("123456", started.getStringExtra("conncode"));
        assertEquals("127.0.0.1:8080", started.getStringExtra("serveraddr"));

        // The app's connection events go back to the registered callback: here the session's end.
        ServiceBinder binder = ServiceBinder.getInstance(app);
        binder.sessionStarted = true;
        binder.onSessionEnded();
        assertArrayEquals(new byte[]{1, RemoteApiService.REMOTE_SERVICE_FINISH}, events.get(0));
    }

    @Test
    public void helpCommandStartsIntroInHelpMode() throws Exception {
        Intent started = helpCommandStarts("serverAddr;127.0.0.1:8080;counterNum;42;direct;true;");
        assertEquals("help", started.getStringExtra("type"));
        assertEquals("42", started.getStringExtra("counterkey"));
    }

    @Test
    public void helpCommandWithoutDirectStartsIntroInHelpMode() throws Exception {
        Intent started = helpCommandStarts("serverAddr;127.0.0.1:8080;counterNum;42;");
        assertEquals("help", started.getStringExtra("type"));
    }

    /** Sends a help command with these pairs from a bound app; gives the activity it starts. */
    private static Intent helpCommandStarts(String pairs) throws Exception {
        RemoteApiService service = Robolectric.buildService(RemoteApiService.class).create().get();
        RemoteApi api = RemoteApi.RemoteApiCallback.asInterface(service.onBind(new Intent()));
        api.registerCallback(new RemoteServiceCallback.Stub() {
            @Override
            public void onEvent(byte[] arg) {
            }
        });
        byte[] buff = command(RemoteApiService.COMMAND_HELP, pairs);
        api.processCommand(buff, buff.length);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
