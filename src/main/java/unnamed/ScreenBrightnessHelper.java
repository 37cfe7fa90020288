package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;

import com.raltetix.util.RsupApplication;

/**
 * Screen brightness as the agent's quick settings see it (id 400): three steps, dim, medium and
 * bright, carried as two level digits ({0,0}, {1,0}, {1,1}) that QuickSettingController encodes.
 * Setting a step turns automatic brightness off.
 */
public enum ScreenBrightnessHelper {
    INSTANCE;

    public static final int[] STEP_VALUES = {30, 128, 255};

    public ContentResolver resolver() {
        return RsupApplication.context == null ? null : RsupApplication.context.getContentResolver();
    }

    public boolean isUnsupported() {
        return resolver() == null;
    }

    public float[] getBrightnessLevels() {
        ContentResolver resolver = resolver();
        if (resolver == null) {
            return null;
        }
        int value = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, STEP_VALUES[1]);
        int step = value >= STEP_VALUES[2] ? 2 : (value >= STEP_VALUES[1] ? 1 : 0);
        return new float[]{step >= 1 ? 1f : 0f, step == 2 ? 1f : 0f};
    }

    public void setBrightnessLevels(float[] levels) {
        ContentResolver resolver = resolver();
        if (resolver == null || levels == null) {
            return;
        }
        int step = 0;
        for (float level : levels) {
            step += Math.round(level);
        }
        step = Math.max(0, Math.min(2, step));
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, STEP_VALUES[step]);
    }
}
