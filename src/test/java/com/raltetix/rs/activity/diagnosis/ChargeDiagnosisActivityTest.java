package com.raltetix.rs.activity.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.raltetix.rs.activity.raltetix.aas2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The charger check's rules (the job runs from the agent's request in diagnosis.DiagnosisJobTest). */
@RunWith(RobolectricTestRunner.class)
public class ChargeDiagnosisActivityTest {

    private static void battery(int plugged, int chargerType, int current, int level) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_STATUS, plugged == 0
                ? BatteryManager.BATTERY_STATUS_DISCHARGING : BatteryManager.BATTERY_STATUS_CHARGING);
        battery.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        battery.putExtra("charger_type", chargerType);
        battery.putExtra("current_now", current);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
    }

    @Test
    public void gradeFollowsChargerTypeAndCurrent() {
        battery(BatteryManager.BATTERY_PLUGGED_AC, 0, 650, 50);
        ChargeDiagnosisActivity activity = Robolectric.buildActivity(ChargeDiagnosisActivity.class).setup().get();
        assertEquals("Check1", activity.getChargeResult());
        activity.setCurrentNow(651);
        assertEquals("Pass", activity.getChargeResult());
        activity.setPlugType(BatteryManager.BATTERY_PLUGGED_WIRELESS);
        activity.setCurrentNow(3551);
        assertEquals("Check1", activity.getChargeResult());
        activity.setPlugType(BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals("N/A", activity.getChargeResult());
    }

    @Test
    public void noChargerShowsNotConnected() {
        battery(0, -1, -1, 50);
        ChargeDiagnosisActivity activity = Robolectric.buildActivity(ChargeDiagnosisActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textview_not_connect).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.charge_text_layout).getVisibility());
    }

    @Test
    public void fullBatteryEndsTheCheck() {
        battery(BatteryManager.BATTERY_PLUGGED_AC, 0, 1000, 90);
        ChargeDiagnosisActivity activity = Robolectric.buildActivity(ChargeDiagnosisActivity.class).setup().get();
        assertEquals(activity.getString(R.string.diagnosis_battery_full),
                ((TextView) activity.findViewById(R.id.charger_info)).getText().toString());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }
}
