package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.raltetix.rs.activity.raltetix.aas2.R;

import org.json.JSONObject;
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
import unnamed.AppSettings;
import unnamed.DatePickedListener;
import unnamed.TimeItemClickListener2;


@RunWith(RobolectricTestRunner.class)
public class ReservationActivityTest {
    @Rule
    public ScreensServerRule stand = new ScreensServerRule();

    @Test
    public void aCallIsBookedForAFreeSlotOfTheChosenDevice() throws Exception {
        AppConfig.countryCode = "US-en";
        AppSettings.getInstance().deviceTypeInfo = new JSONObject(
                "{\"retcode\":\"100\",\"list\":[{\"deviceTypeName\":\"Smart Phone\",\"deviceTypeCode\":\"SP\",\"windowKey\":\"1\"}]}");
        ReservationActivity activity = Robolectric.buildActivity(ReservationActivity.class,
                new Intent().putExtra("windowkey", "1")).setup().get();
        // Choosing the device (the spinner's first item) loads its open hours.
        MainLooperWait.until(() -> AppSettings.getInstance().reservationInfo != null);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        new DatePickedListener(activity).onDateSet(null, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        activity.findViewById(R.id.reservtime).performClick();
        assertEquals("09:00", activity.availableTimes.get(0));
        new TimeItemClickListener2(activity).onItemClick(null, null, 0, 0);

        ((EditText) activity.findViewById(R.id.cname)).setText("Kim");
        ((EditText) activity.findViewById(R.id.cphonenumber)).setText("01012345678");
        activity.findViewById(R.id.reservconfirm).performClick();
        activity.findViewById(R.id.reservconfirm).performClick();
        MainLooperWait.until(() -> !stand.screens.booked.isEmpty());
        MainLooperWait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && activity.getString(R.string.reserved_success).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));

        String date = String.format("%04d%02d%02d", tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH));
        assertTrue(stand.screens.booked.contains(date + "0900"));
        assertFalse(activity.findViewById(R.id.reservconfirm).isEnabled());
    }

    @Test
    public void aBookedSlotStaysOutWhenTheTimeListOpensAgain() throws Exception {
        AppConfig.countryCode = "US-en";
        Calendar tomorrow = stand.bookTomorrowAt("0900");
        ReservationActivity activity = openForTheSmartPhone();

        new DatePickedListener(activity).onDateSet(null, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        activity.findViewById(R.id.reservtime).performClick();
        assertEquals("09:30", activity.availableTimes.get(0));
        activity.findViewById(R.id.reservtime).performClick();
        assertEquals("09:30", activity.availableTimes.get(0));
        // The next screen waits for its own open hours.
        AppSettings.getInstance().reservationInfo = null;
    }

    @Test
    public void aNoteEditedAfterGoingBackIsTheOneConfirmed() throws Exception {
        AppConfig.countryCode = "US-en";
        ReservationActivity activity = openForTheSmartPhone();

        ((EditText) activity.findViewById(R.id.cname)).setText("Kim");
        ((EditText) activity.findViewById(R.id.cphonenumber)).setText("01012345678");
        ((EditText) activity.findViewById(R.id.reserve_etc_edit_text)).setText("No sound");
        activity.findViewById(R.id.reservconfirm).performClick();
        activity.findViewById(R.id.reservcancle).performClick();
        ((EditText) activity.findViewById(R.id.reserve_etc_edit_text)).setText("No sound in calls");
        activity.findViewById(R.id.reservconfirm).performClick();
        assertEquals("No sound in calls", ((TextView) activity.findViewById(R.id.reserve_value)).getText().toString());
        AppSettings.getInstance().reservationInfo = null;
    }

    /** The form for the one device type calls are booked by, once its open hours are loaded. */
    private static ReservationActivity openForTheSmartPhone() throws Exception {
        AppSettings.getInstance().deviceTypeInfo = new JSONObject(
                "{\"retcode\":\"100\",\"list\":[{\"deviceTypeName\":\"Smart Phone\",\"deviceTypeCode\":\"SP\",\"windowKey\":\"1\"}]}");
        AppSettings.getInstance().reservationInfo = null;
        ReservationActivity activity = Robolectric.buildActivity(ReservationActivity.class,
                new Intent().putExtra("windowkey", "1")).setup().get();
        MainLooperWait.until(() -> AppSettings.getInstance().reservationInfo != null);
        return activity;
    }
}
