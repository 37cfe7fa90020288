package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Screen capture in a session, through the companion's capture service: the agent starting to
 * view the screen makes the virtual display on the capture surface, stopping removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenCaptureTest {

    @Test
    public void agentViewingCapturesTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(packageInfo(DeviceUtil.COMPANION_PACKAGE));
        assertFalse(DeviceUtil.useMediaProjection(app));
        DisplayManager displays = (DisplayManager) app.getSystemService(Context.DISPLAY_SERVICE);
        SessionChannel channel = ServiceBinder.getInstance(app).sessionHelper;

        channel.onMessage(new RcMessage(SessionChannel.TYPE_VIEWER, SessionChannel.IN_VIEW_START));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ProjectionDisplayManager.getCapturing());
        assertEquals(2, displays.getDisplays().length);

        channel.onMessage(new RcMessage(SessionChannel.TYPE_VIEWER, SessionChannel.IN_VIEW_END));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ProjectionDisplayManager.getCapturing());
        assertEquals(1, displays.getDisplays().length);
    }

    private static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}
