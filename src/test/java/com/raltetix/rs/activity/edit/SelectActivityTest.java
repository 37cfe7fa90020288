package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.raltetix.rs.activity.raltetix.aas2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {

    @Test
    public void chatAndCodeButtonsOpenTheirScreens() {
        SelectActivity activity = Robolectric.buildActivity(SelectActivity.class).setup().get();

        activity.findViewById(R.id.chat_btn).performClick();
        assertEquals(HelpConnActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.manualconn_btn).performClick();
        assertEquals(ManualConnActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
