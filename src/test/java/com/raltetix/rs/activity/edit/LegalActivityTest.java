package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.raltetix.rs.activity.raltetix.aas2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LegalActivityTest {

    @Test
    public void showsTheLegalTextItIsGivenAndReturnsOk() {
        Intent intent = new Intent().putExtra(LegalActivity.EXTRA_LEGAL_INFO, "Privacy policy: see https://privacy.example");
        LegalActivity activity = Robolectric.buildActivity(LegalActivity.class, intent).setup().get();

        assertEquals("Privacy policy: see https://privacy.example", ((TextView) activity.findViewById(R.id.legal_info_textview)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        activity.findViewById(R.id.actionBarBackButton).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
