package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * What kind of device the session runs on: whether it is a phone (settings pages reached by
 * explicit component only exist there) and which settings screens the agent's settings commands
 * open by component. Phones use the floating button and chat popup during a session.
 */
public class PhoneTypeHelper {
    public static final String SETTINGS_PACKAGE = "com.android.settings";

    public static PhoneTypeHelper instance;

    /** Whether the session shows the floating button and chat popup instead of only the status line. */
    public boolean floatingView = true;

    public static PhoneTypeHelper getInstance() {
        if (instance == null) {
            instance = new PhoneTypeHelper();
        }
        return instance;
    }

    public boolean useFloatingView() {
        return floatingView;
    }

    public boolean isPhoneType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /** Settings page 1 of the agent (QuickSettingController page 2): mobile network settings. */
    public ComponentName getPrimaryActivity() {
        return new ComponentName(SETTINGS_PACKAGE, "com.android.settings.Settings$NetworkDashboardActivity");
    }

    /** QuickSettingController page 16, and the agent's settings:13: the device information page. */
    public ComponentName getSecondaryActivity() {
        return new ComponentName(SETTINGS_PACKAGE, "com.android.settings.Settings$MyDeviceInfoActivity");
    }

    public ComponentName getSettingsComponent() {
        return getPrimaryActivity();
    }

    public ComponentName getDeviceInfoComponent() {
        return getSecondaryActivity();
    }
}
