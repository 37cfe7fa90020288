package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.raltetix.rs.activity.raltetix.aas2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void showsTheFeedbackScreen() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.feedback_text), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }
}
