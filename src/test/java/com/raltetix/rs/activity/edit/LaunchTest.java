package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.raltetix.rs.activity.raltetix.aas2.R;
import com.raltetix.util.RsupApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private AutoConnActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcher).setup().get();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(AutoConnActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AutoConnActivity.class, next).setup().get();
    }

    @Test
    public void launcherEndsOnTheMainScreenWithItsConnectButton() {
        AutoConnActivity main = launch();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(RuntimeEnvironment.getApplication() instanceof RsupApplication);
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel(RsupApplication.NOTI_CHANNEL_ID));
        Button connect = main.findViewById(R.id.connect);
        assertTrue(connect.isShown());
        assertEquals(main.getString(R.string.connect), connect.getText().toString());
    }

    @Test
    public void moreMenuOpensAbout() throws Exception {
        AutoConnActivity main = launch();
        main.findViewById(R.id.actionBarMoreButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View about = findText(popupRoot(), main.getString(R.string.menu_about));
        assertNotNull(about);
        ((View) about.getParent()).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertTrue(aboutScreen.findViewById(R.id.opensoruce_link).isShown());
    }

    @SuppressWarnings("unchecked")
    private static View popupRoot() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(instance);
        return roots.get(roots.size() - 1);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
