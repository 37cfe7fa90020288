package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.raltetix.rs.activity.raltetix.aas2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import standin.MainLooperWait;
import standin.ScreensServerRule;
import unnamed.AppConfig;
import unnamed.DateSetListener;
import unnamed.TimeItemClickListener;

@RunWith(RobolectricTestRunner.class)
public class HelpReserveActivityTest {
    @Rule
    public ScreensServerRule stand = new ScreensServerRule();

    @Test
    public void aReservedCallGoesOnToTheCodeScreen() throws Exception {
        AppConfig.countryCode = "US-en";
        Intent intent = new Intent().putExtra("desc", "Settings").putExtra("status", 2).putExtra("phoneNumber", "01012345678");
        HelpReserveActivity activity = Robolectric.buildActivity(HelpReserveActivity.class, intent).setup().get();

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        new DateSetListener(activity).onDateSet(null, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // The open hours come from the server when the screen starts.
        MainLooperWait.until(() -> !activity.timeSlots.isEmpty());
        activity.findViewById(R.id.reservtime).performClick();
        assertEquals("09:00", activity.availableTimes.get(0));
        new TimeItemClickListener(activity).onItemClick(null, null, 0, 0);
        ((EditText) activity.findViewById(R.id.cname)).setText("Kim");
        activity.findViewById(R.id.reservconfirm).performClick();

        MainLooperWait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && activity.getString(R.string.reserved_success).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManualConnActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("reserved_call", false));
        assertEquals(1, stand.screens.booked.size());
    }

    @Test
    public void aBookedSlotStaysOutWhenTheTimeListOpensAgain() throws Exception {
        AppConfig.countryCode = "US-en";
        Calendar tomorrow = stand.bookTomorrowAt("0900");
        Intent intent = new Intent().putExtra("desc", "Settings").putExtra("status", 2).putExtra("phoneNumber", "01012345678");
        HelpReserveActivity activity = Robolectric.buildActivity(HelpReserveActivity.class, intent).setup().get();

        new DateSetListener(activity).onDateSet(null, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        MainLooperWait.until(() -> !activity.timeSlots.isEmpty());
        activity.findViewById(R.id.reservtime).performClick();
        assertEquals("09:30", activity.availableTimes.get(0));
        activity.findViewById(R.id.reservtime).performClick();
        assertEquals("09:30", activity.availableTimes.get(0));
    }

    @Test
    public void aMissingPhoneNumberGetsTheAppsMessage() {
        AppConfig.countryCode = "US-en";
        HelpReserveActivity activity = Robolectric.buildActivity(HelpReserveActivity.class, new Intent().putExtra("desc", "Settings")).setup().get();
        activity.findViewById(R.id.reservconfirm).setEnabled(true);
        activity.findViewById(R.id.reservconfirm).performClick();

        assertEquals(activity.getString(R.string.reservation_not_phonenumber),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
