// Stand-in for androidx.appcompat's AppCompatDelegate (not served here): the app-wide night mode, which follows the system.
package androidx.appcompat.app;

public abstract class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_NO = 1;

    /** The stand-in app follows the system's mode. */
    public static int getDefaultNightMode() {
        return MODE_NIGHT_FOLLOW_SYSTEM;
    }
}
