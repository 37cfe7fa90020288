package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raltetix.rs.activity.diagnosis.DiagnosisResultActivity;
import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.sec_diagnosis_report.type.DiagnosisType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppState;
import unnamed.DataValue;

/** A diagnosis result in a session is kept, and the result button opens it on the result screen. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisResultButtonTest {

    static final class Result implements DataValue {
        final String result;

        Result(String result) {
            this.result = result;
        }
    }

    @After
    public void clear() {
        AppState.diagnosisResult = null;
        AppState.thirdPartyAppResult = null;
    }

    @Test
    public void diagnosisResultShowsTheButtonThatOpensTheResultScreen() {
        UserActionActivity activity = Robolectric.buildActivity(UserActionActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.btn_diagnosis_result).getVisibility());

        Map<String, DataValue> results = new HashMap<>();
        results.put("BF0", new Result("Pass"));
        activity.diagnosisCallback.onDiagnosisSuccess(results, Collections.singletonList(DiagnosisType.Rooting));
        ShadowLooper.idleMainLooper();

        assertEquals("{\"BF0\":{\"result\":\"Pass\"}}", AppState.diagnosisResult);
        assertTrue(AppState.receiveDiagnosisDate > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_diagnosis_result).getVisibility());

        activity.findViewById(R.id.btn_diagnosis_result).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiagnosisResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DiagnosisResultActivity.modeDefault, next.getIntExtra(DiagnosisResultActivity.modeExtra, 0));
    }

    @Test
    public void thirdPartyCheckFromThePostDiagnosisShowsItsButton() {
        UserActionActivity activity = Robolectric.buildActivity(UserActionActivity.class).setup().get();
        Map<String, DataValue> results = new HashMap<>();
        results.put("AC2", new Result("Pass"));
        activity.diagnosisCallback.onPostDiagnosisSuccess(results);
        ShadowLooper.idleMainLooper();

        assertEquals("{\"AC2\":{\"result\":\"Pass\"}}", AppState.thirdPartyAppResult);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_diagnosis_3rd_party_app_result).getVisibility());
    }
}
