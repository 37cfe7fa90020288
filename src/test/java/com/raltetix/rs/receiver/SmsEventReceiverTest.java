package com.raltetix.rs.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SmsEventReceiverTest {
    private static final String PHONE = "01012345678";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(PHONE);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** A GSM SMS-DELIVER PDU from "from" with the text in the 7-bit default alphabet. */
    private static byte[] pdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        out.write(from.length());
        out.write(0x81);
        for (int i = 0; i < from.length(); i += 2) {
            int low = from.charAt(i) - '0';
            int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            out.write((high << 4) | low);
        }
        out.write(0x00);
        out.write(0x00);
        out.write(new byte[]{0x52, 0x21, 0x61, 0x21, 0x43, 0x65, 0x00}, 0, 7);
        out.write(text.length());
        int bits = 0;
        int acc = 0;
        for (int i = 0; i < text.length(); i++) {
            acc |= (text.charAt(i) & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xFF);
                acc >>= 8;
                bits -= 8;
            }
        }
        if (bits > 0) {
            out.write(acc & 0xFF);
        }
        return out.toByteArray();
    }

    private Intent smsReceived(String text) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu("1588", text)});
        intent.putExtra("format", "3gpp");
        return intent;
    }

    @Test
    public void smsWithThisPhonesCodeStartsTheApp() {
        String code = PreferenceStore.hash("remotecall service" + PHONE.substring(PHONE.length() - 6)).substring(11, 21);
        new SmsEventReceiver().onReceive(app, smsReceived("Remote support " + code));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.raltetix.rs.activity.edit.IntroActivity", started.getComponent().getClassName());
    }

    @Test
    public void otherSmsDoesNothing() {
        new SmsEventReceiver().onReceive(app, smsReceived("See you at 7pm, 0123456789"));

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
