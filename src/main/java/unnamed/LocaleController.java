package unnamed;

import android.content.res.Configuration;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Changes the device's locale for the agent (QuickSettingController.setLocale) through the
 * activity manager's configuration calls. They are platform-internal and need the
 * CHANGE_CONFIGURATION permission that system apps hold; without it the change is logged and
 * nothing happens.
 */
public enum LocaleController {
    INSTANCE;

    public static final String TAG = "LocaleController";

    public Object activityManager() throws Exception {
        Method getService = Class.forName("android.app.ActivityManager").getMethod("getService");
        return getService.invoke(null);
    }

    public Configuration getConfiguration() {
        try {
            Object am = activityManager();
            return (Configuration) am.getClass().getMethod("getConfiguration").invoke(am);
        } catch (Exception e) {
            Logger.error(TAG, "getConfiguration : " + e);
            return new Configuration();
        }
    }

    public void updateLocale(Configuration configuration, Locale locale) {
        configuration.setLocale(locale);
    }

    public void applyConfiguration(Configuration configuration) {
        try {
            Object am = activityManager();
            am.getClass().getMethod("updatePersistentConfiguration", Configuration.class).invoke(am, configuration);
        } catch (Exception e) {
            Logger.error(TAG, "applyConfiguration : " + e);
        }
    }
}
