package unnamed;

/**
 * Static server settings of the app: the support-server address, whether SSL is used for it and
 * whether that choice may be changed, and the "COUNTRY-language" code of the device.
 * IntroActivity and SettingActivity write them; GateInfo, WebUpdateManager and the screens read
 * them.
 */
public class AppConfig {

    /** Host (and optional ":port") of the support server, without scheme. */
    public static String serverAddress = "";

    /**
     * True when the SSL choice is taken from the "setting" preferences ("ssl"); false when
     * defaultSsl always applies.
     */
    public static boolean sslConfigurable = false;

    /** SSL for the support server when the preferences hold no choice. */
    public static boolean defaultSsl = true;

    /** "COUNTRY-language" code of the device, e.g. "KR-ko". */
    public static String countryCode = "";

    /** Tag reported in the device information; empty when the build has none. */
    public static String customTag = "";

    /** Whether the device information reports the rooting check result. */
    public static boolean showRootInfo = false;

    /** Server type logged by GatewayManager: the first server, or the retry after a failure. */
    public static final int SERVER_TYPE_DEFAULT = 0;
    public static final int SERVER_TYPE_RETRY = 1;
}
