package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;

/**
 * What the agent's quick-settings view reads and changes on the device (QuickSettingController):
 * pages of settings as id/value triples (231/216), single settings, the locale list and language,
 * and opening a settings page.
 */
public interface SettingsProvider {
    SettingsProvider createInstance(Context context);

    byte[] getSettingStates(short page);

    void setConfig(short id, String value);

    byte[] getLanguageBytes();

    byte[] getLocaleList();

    void setLocale(String locale);

    boolean setSetting(short id, byte value);

    void close();

    void openSettingsPage(short page) throws ActivityNotFoundException;
}
