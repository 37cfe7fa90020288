package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.raltetix.rs.activity.raltetix.aas2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MainLooperWait;
import standin.ScreensServerRule;

@RunWith(RobolectricTestRunner.class)
public class CheckKeyActivityTest {
    @Rule
    public ScreensServerRule stand = new ScreensServerRule();

    @Test
    public void theShopPasswordIsRefusedAndTheKeyStaysUnverified() throws Exception {
        CheckKeyActivity activity = Robolectric.buildActivity(CheckKeyActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText password = dialog.findViewById(R.id.shop_passwd);

        // An empty password keeps OK disabled.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        password.setText("1234");
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooperWait.until(activity::isFinishing);

        assertEquals(activity.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        assertFalse(CheckKeyActivity.keyVerified);
    }
}
