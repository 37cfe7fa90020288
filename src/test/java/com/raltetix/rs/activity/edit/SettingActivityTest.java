package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;
import android.widget.EditText;

import com.raltetix.rs.activity.raltetix.aas2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;
import unnamed.GateInfo;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void typedServerAndSslAreWhatTheNextConnectionUses() {
        AutoConnActivity.aboutShown = true;
        AppConfig.sslConfigurable = true;
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.serverip_edit)).setText("127.0.0.1:8080");
        ((CheckBox) activity.findViewById(R.id.ssl)).setChecked(false);

        activity.findViewById(R.id.save).performClick();

        assertEquals("127.0.0.1:8080", AppConfig.serverAddress);
        assertEquals("127.0.0.1:8080", activity.getSharedPreferences("setting", 0).getString("address", null));
        assertFalse(GateInfo.sslEnabled);
        assertFalse(activity.getSharedPreferences("setting", 0).getBoolean("ssl", true));
    }

    @Test
    public void emptyAddressCannotBeSaved() {
        AutoConnActivity.aboutShown = true;
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.serverip_edit)).setText("");

        assertFalse(activity.findViewById(R.id.save).isEnabled());
    }
}
