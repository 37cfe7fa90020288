package com.raltetix.rs.activity.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.rs.activity.raltetix.aas2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppState;

/** The result screen in its three modes, collapsing a category, and saving the list as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiagnosisResultActivityTest {

    static final String DEVICE_RESULT = "{"
            + "\"BF0\":{\"result\":\"Pass\"},"
            + "\"AE1\":{\"result\":\"Check1\",\"appList\":[{\"name\":\"Maps\",\"size\":\"420MB\"}]},"
            + "\"CC5\":{\"result\":\"Pass\"},"
            + "\"BN2\":{\"cycle\":\"300\",\"level\":\"85\",\"bsoh\":\"-1\"}}";

    @After
    public void clear() {
        AppState.diagnosisResult = null;
        AppState.hearableResult = null;
        AppState.thirdPartyAppResult = null;
    }

    private static DiagnosisResultActivity open(int mode) {
        Intent intent = new Intent().putExtra(DiagnosisResultActivity.modeExtra, mode);
        return Robolectric.buildActivity(DiagnosisResultActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void deviceResultsShowCategoriesCardsAndDate() {
        AppState.diagnosisResult = DEVICE_RESULT;
        AppState.receiveDiagnosisDate = 1_700_000_000_000L;
        DiagnosisResultActivity activity = open(DiagnosisResultActivity.modeDefault);
        RecyclerView list = activity.findViewById(R.id.recyclerview);

        // battery header, BN2, power header, BF0, AE1, sound header, CC5, date row
        assertEquals(8, list.getChildCount());
        assertEquals(activity.getString(R.string.diagnosis_setting_Battery), text(list.getChildAt(0), R.id.header_title));
        assertEquals(activity.getString(R.string.sec_diagnosis_power_title), text(list.getChildAt(2), R.id.header_title));
        assertEquals("Check", text(list.getChildAt(4), R.id.result));
        assertEquals(1, ((LinearLayout) list.getChildAt(4).findViewById(R.id.layout_tab_list)).getChildCount());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(AppState.receiveDiagnosisDate)),
                text(list.getChildAt(7), R.id.date_text));
    }

    @Test
    public void headerButtonCollapsesAndExpandsItsCategory() {
        AppState.diagnosisResult = DEVICE_RESULT;
        DiagnosisResultActivity activity = open(DiagnosisResultActivity.modeDefault);
        RecyclerView list = activity.findViewById(R.id.recyclerview);

        list.getChildAt(2).findViewById(R.id.btn_down).performClick();
        assertEquals(6, list.getChildCount());
        assertEquals(activity.getString(R.string.sec_diagnosis_sound_title), text(list.getChildAt(3), R.id.header_title));

        list.getChildAt(2).findViewById(R.id.btn_down).performClick();
        assertEquals(8, list.getChildCount());
    }

    @Test
    public void budsResultsShowTheEarbudCards() {
        AppState.hearableResult = "{"
                + "\"RA1\":{\"result\":\"Pass\",\"l_battery_cycle\":\"120\",\"r_battery_cycle\":\"130\"},"
                + "\"RA3\":{\"result\":\"Check1\",\"left_result\":\"Pass\",\"right_result\":\"Check1\"},"
                + "\"RA9\":{\"result\":\"Pass\",\"left_value\":\"30\",\"right_value\":\"31\"},"
                + "\"RAE\":{\"result\":\"Pass\",\"equalizerType\":\"Normal\",\"touchPadLock\":\"OFF\","
                + "\"leftTouchPadOption\":\"Voice\",\"rightTouchPadOption\":\"Volume\",\"speakSeamlessly\":\"ON\","
                + "\"bixbyVoiceWakeUp\":\"OFF\",\"detectConversations\":\"ON\",\"hearingEnhancements\":\"OFF\","
                + "\"noiseControls\":\"AmbientSound\"}}";
        DiagnosisResultActivity activity = open(DiagnosisResultActivity.modeHearable);
        RecyclerView list = activity.findViewById(R.id.recyclerview);

        // earbuds header, RA1, RA3, RA9, RAE, date row
        assertEquals(6, list.getChildCount());
        assertEquals(activity.getString(R.string.hearable_title), text(list.getChildAt(0), R.id.header_title));
        assertEquals("120", text(list.getChildAt(1), R.id.left_value));
        assertEquals("Check", text(list.getChildAt(2), R.id.item2_value));
        assertEquals("AmbientSound", text(list.getChildAt(4), R.id.value_noise_control));
    }

    @Test
    public void thirdPartyAppsShowOneCardWithTheApps() {
        AppState.thirdPartyAppResult = "{\"AC2\":{\"result\":\"Pass\",\"list\":[{"
                + "\"appIcon\":\"com.example.game\",\"appName\":\"Game\",\"allowNotification\":\"1\","
                + "\"backgroundDataLimit\":\"n\",\"cashMemory\":\"12MB\",\"timeOfUsage\":\"01:20\","
                + "\"isWakeLock\":\"1\",\"isDisableKeyguard\":\"0\",\"isWriteSetting\":\"0\",\"isCamera\":\"1\","
                + "\"isModifyAudioSettings\":\"0\",\"isProcessOutgoingCalls\":\"0\",\"isChangeConfiguration\":\"0\","
                + "\"isChangeWifiState\":\"0\",\"isBluetoothAdmin\":\"0\",\"packageName\":\"com.example.game\"}]}}";
        DiagnosisResultActivity activity = open(DiagnosisResultActivity.modeThirdParty);
        RecyclerView list = activity.findViewById(R.id.recyclerview);

        assertEquals(1, list.getChildCount());
        // AC2's report carries no grade for this card
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.result).getVisibility());
        LinearLayout apps = list.getChildAt(0).findViewById(R.id.app_list);
        assertEquals(1, apps.getChildCount());
        assertEquals("Game", text(apps.getChildAt(0), R.id.item_2));
        assertTrue(text(apps.getChildAt(0), R.id.item_3).contains(activity.getString(R.string.diagnosis_permission_camera)));
    }

    @Test
    public void saveWritesThePngThroughMediaStore() throws Exception {
        AppState.diagnosisResult = DEVICE_RESULT;
        DiagnosisResultActivity activity = open(DiagnosisResultActivity.modeDefault);
        View list = activity.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        // The first row this test inserts into MediaStore.
        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");

        activity.findViewById(R.id.btn_save).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        byte[] bytes = new byte[0];
        for (int i = 0; i < 400 && bytes.length == 0; i++) {
            Thread.sleep(50);
            try (InputStream in = activity.getContentResolver().openInputStream(image)) {
                bytes = in.readAllBytes();
            } catch (FileNotFoundException notYet) {
                // the worker thread has not opened the image yet
            }
        }

        assertTrue(bytes.length > 8);
        assertEquals((byte) 0x89, bytes[0]);
        assertEquals('P', bytes[1]);
        String name = shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME);
        assertTrue(name, name.matches("SamsungRemoteDiagnosis_\\d{6}_\\d{4}\\.png"));
    }
}
