package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.raltetix.rs.activity.raltetix.aas2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.MainLooperWait;
import standin.ScreensServerRule;
import unnamed.AgreementChecker;
import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class AgreePageTest {
    @Rule
    public ScreensServerRule stand = new ScreensServerRule();

    @Test
    public void agreeingToBothTextsGoesOnToTheCodeScreen() throws Exception {
        AgreePage page = Robolectric.buildActivity(AgreePage.class).setup().get();
        // The countries, then the chosen country's texts, come from the legal-notice pages.
        MainLooperWait.until(() -> page.binding.topEulaContext.getText().length() > 0);
        assertTrue(page.binding.countrySpinner.getCount() > 0);
        assertFalse(page.binding.agreeButton.isEnabled());

        page.binding.topCheckBox.setChecked(true);
        assertFalse(page.binding.agreeButton.isEnabled());
        page.binding.bottomCheckBox.setChecked(true);
        page.binding.agreeButton.performClick();

        assertTrue(AgreementChecker.isAgreed(page));
        assertEquals(ManualConnActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHelpRequestGoesOnToTheChoiceOfChatOrCode() {
        AppState.helpMode = true;
        try {
            AgreePage page = Robolectric.buildActivity(AgreePage.class).setup().get();
            page.agree();
            assertEquals(SelectActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        } finally {
            AppState.helpMode = false;
        }
    }

    @Test
    public void cancelLeavesWithoutAgreement() {
        AgreePage page = Robolectric.buildActivity(AgreePage.class).setup().get();
        page.findViewById(R.id.agree_cancel).performClick();

        assertTrue(page.isFinishing());
        assertFalse(AgreementChecker.isAgreed(page));
    }
}
