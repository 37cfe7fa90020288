package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.raltetix.rs.activity.raltetix.aas2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void savedServerIsTheOneTheNextConnectionUses() {
        AutoConnActivity.aboutShown = true;
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Spinner servers = activity.findViewById(R.id.serverip);
        int last = servers.getCount() - 1;
        servers.setSelection(last);
        String chosen = servers.getItemAtPosition(last).toString().trim();

        activity.findViewById(R.id.save).performClick();

        assertEquals(chosen, AppConfig.serverAddress);
        assertEquals(chosen, activity.getSharedPreferences("setting", 0).getString("address", null));
    }
}
