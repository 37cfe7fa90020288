package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;

import com.raltetix.rs.activity.raltetix.aas2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManualConnActivityTest {

    @Test
    public void keyboardOkWithAShortCodeGivesTheCodeLengthMessage() {
        ManualConnActivity activity = Robolectric.buildActivity(ManualConnActivity.class).setup().get();
        ViewGroup keyboard = activity.findViewById(R.id.number_keyboard);

        // Keys in creation order: 1-9, delete, 0, ok.
        for (int i = 0; i < 5; i++) {
            keyboard.getChildAt(i).performClick();
        }
        assertEquals("12345", ((EditText) activity.findViewById(R.id.accesscode)).getText().toString());
        keyboard.getChildAt(11).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.manual_codelength), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectAfterAFailedAttemptTriesAgain() throws Exception {
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            unnamed.AppConfig.serverAddress = "127.0.0.1:" + closed.getLocalPort();
        }
        ManualConnActivity activity = Robolectric.buildActivity(ManualConnActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.accesscode)).setText("123456");
        // Each attempt fails at the unreachable server; the second is sent as the first was.
        for (int attempt = 1; attempt <= 2; attempt++) {
            activity.findViewById(R.id.connect).performClick();
            for (int i = 0; i < 200 && ShadowToast.shownToastCount() < attempt; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(attempt, ShadowToast.shownToastCount());
        }
        assertEquals(unnamed.ConnectionException.getErrorMessage(20002), ShadowToast.getTextOfLatestToast());
    }
}
