package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.raltetix.rsperm.SrnService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Screen capture through the companion's capture service: starting the display manager makes the
 * virtual display on the capture surface, finishing removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenCaptureTest {

    @Test
    public void captureMakesAndRemovesTheVirtualDisplay() {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).installPackage(packageInfo(DeviceUtil.COMPANION_PACKAGE));
        assertFalse(DeviceUtil.useMediaProjection(app));

        SrnService companion = new SrnService(app);
        ProjectionDisplayManager manager = new ProjectionDisplayManager(app);
        manager.setDisplayListener(companion);
        manager.startDisplay();
        assertTrue(ProjectionDisplayManager.getCapturing());
        assertTrue(companion.hasDisplay());

        manager.finishDisplay();
        assertFalse(ProjectionDisplayManager.getCapturing());
        assertFalse(companion.hasDisplay());
    }

    private static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}
